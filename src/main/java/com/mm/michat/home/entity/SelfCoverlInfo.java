/*
 * Holds the cover, voice and video details as Gson-mapped fields. The outer class is not
 * Parcelable; only its CoverPho entries can be parcelled. The video fields and id start as empty
 * strings and videoStatus as "0", while the cover and voice fields start as null. So an absent key
 * leaves a different default depending on the field.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *@description 自己认证的信息code == 0 视频信息
 */
public class SelfCoverlInfo {

    /**
     * cover_request : 上传一张封面，会显眼
     * coverexample_url : 展示一张你最得意的照片作为封面
     */

    @SerializedName("cover_request")
    public String coverRequest;
    @SerializedName("coverexample_url")
    public String coverExampleUrl;
    /**
     * Each entry carries its own cover_id and cover_url.
     */
    @SerializedName("cover_list")
    public List<CoverPho> coverList;
    @SerializedName("voice_request")
    public String voiceRequest;
    @SerializedName("voice_url")
    public String voiceUrl;
    @SerializedName("video_request")
    public String videoRequest="";//小视频的相关信息
    @SerializedName("videoexample_url")
    public String videoExampleUrl="";
    @SerializedName("videoexample_imgurl")
    public String videoExampleImgurl="";
    @SerializedName("video_url")
    public String videoUrl="";
    @SerializedName("video_imgurl")
    public String videoImgurl="";
    /**
     * Reads the same cover_id key as CoverPho.id, but at the top level of the response.
     */
    @SerializedName("cover_id")
    public String id="";

    @SerializedName("video_status")
    public String videoStatus="0";//审核状态


    public static class CoverPho implements Parcelable {

        @SerializedName("cover_id")
        public String id;
        @SerializedName("cover_url")
        public String coverpho;



        public static final Creator<CoverPho> CREATOR = new Creator<CoverPho>() {
            @Override
            public CoverPho createFromParcel(Parcel in) {
                return new CoverPho(in);
            }

            @Override
            public CoverPho[] newArray(int size) {
                return new CoverPho[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id then coverpho; the Parcel constructor reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.coverpho);
        }

        public CoverPho() {
        }

        protected CoverPho(Parcel in) {
            this.id = in.readString();
            this.coverpho = in.readString();
        }
    }
}
