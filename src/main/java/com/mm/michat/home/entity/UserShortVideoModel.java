/*
 * Holds short-video data as Gson-mapped fields: prompt texts, count and heat strings, a
 * video_title list, a ShortVideoModel list and upload limits. It passes this data between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor share one order: five
 * strings, then the ShortVideoModel list, then maxSize, maxTime and compressLevel.
 * shortVideoListBeans is not parcelled, so a received copy has it as null.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 *@description    个人页的小视频信息
 */
public class UserShortVideoModel implements Parcelable {


    /**
     * shortvideo_request : 第一次发布短视频前的提示语
     * shortvideoexample_url : 第一次发布短视频后的提示语
     * shortvideoexample_imgurl : 第一次发布短视频后的提示封面图链接
     * video_count : 他的视频
     * video_heat : 这些视频的总热度
     * shortvideo_list : [{"video_url":"小视频链接","video_imgurl":"小视频封面链接","sh_id":"小视频id","status":"1","hot_num":"20"}]
     */

    @SerializedName("shortvideo_request")
    public String shortVideoRequest = "";
    @SerializedName("shortvideoexample_url")
    public String shortVideoExampleUrl = "";
    @SerializedName("shortvideoexample_imgurl")
    public String shortVideoExampleImgurl = "";
    @SerializedName("video_count")
    public String videoCount = "";
    @SerializedName("video_heat")
    public String videoHeat = "";

    /**
     * Mapped from the video_title key and left out of the parcel, so it is null after a parcel
     * round trip.
     */
    @SerializedName("video_title")
    public List<ShortVideoListBean> shortVideoListBeans;


    /**
     * Rebuilt by createTypedArrayList with ShortVideoModel.CREATOR, and a null list comes back as
     * null.
     */
    @SerializedName("shortvideo_list")
    public ArrayList<ShortVideoModel> shortVideoModelList;


    /**
     * Starts at 20, maxTime at 180 and compressLevel at 2 unless the JSON supplies other values.
     */
    @SerializedName("max_size")
    public int maxSize=20;//发布小视频的尺寸限制 默认20M
    @SerializedName("max_time")
    public int maxTime=180;//发布小视频的时间限制 单位 s
    @SerializedName("compress_level")
    public int compressLevel=2;//发布小视频的上传等级  1：高质量    2：平衡    3：压缩

    public UserShortVideoModel() {
    }

    protected UserShortVideoModel(Parcel in) {
        shortVideoRequest = in.readString();
        shortVideoExampleUrl = in.readString();
        shortVideoExampleImgurl = in.readString();
        videoCount = in.readString();
        videoHeat = in.readString();
        shortVideoModelList = in.createTypedArrayList(ShortVideoModel.CREATOR);
        // These three ints come after the list. Any change to the list slot must be made on both
        // sides, or these values would be read from the wrong positions.
        this.maxSize = in.readInt();
        this.maxTime = in.readInt();
        this.compressLevel = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortVideoRequest);
        dest.writeString(shortVideoExampleUrl);
        dest.writeString(shortVideoExampleImgurl);
        dest.writeString(videoCount);
        dest.writeString(videoHeat);
        dest.writeTypedList(shortVideoModelList);
        dest.writeInt(this.maxSize);
        dest.writeInt(this.maxTime);
        dest.writeInt(this.compressLevel);

    }

    public static final Creator<UserShortVideoModel> CREATOR = new Creator<UserShortVideoModel>() {
        @Override
        public UserShortVideoModel createFromParcel(Parcel in) {
            return new UserShortVideoModel(in);
        }

        @Override
        public UserShortVideoModel[] newArray(int size) {
            return new UserShortVideoModel[size];
        }
    };


    /**
     * One video_title entry made of a name, a type string and an int count.
     */
    public static class ShortVideoListBean implements Parcelable {
        /**
         * name : 勇敢牛牛
         * type : inuse
         * count : 8
         */

        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("count")
        public int count;

        public ShortVideoListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeInt(this.count);
        }

        public static final Creator<ShortVideoListBean> CREATOR = new Creator<ShortVideoListBean>() {
            @Override
            public ShortVideoListBean createFromParcel(Parcel in) {
                return new ShortVideoListBean(in);
            }

            @Override
            public ShortVideoListBean[] newArray(int size) {
                return new ShortVideoListBean[size];
            }
        };

        /**
         * Reads name, type and count in the order writeToParcel writes them.
         */
        protected ShortVideoListBean(Parcel in) {
            this.name = in.readString();
            this.type = in.readString();
            this.count = in.readInt();
        }
    }
}
