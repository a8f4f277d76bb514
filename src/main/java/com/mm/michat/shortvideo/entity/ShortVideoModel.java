/*
 * Holds one short video's data as decoded from JSON by Gson, plus local upload state, and passes
 * it between Android components as a Parcelable. Gson fills each annotated field from the JSON key
 * named in its @SerializedName. The accessors set progress and isUpload, which have no annotation.
 * writeToParcel and the Parcel constructor must handle every field in the same order and with the
 * same type, because a Parcel is read back by position. Android uses CREATOR to rebuild instances.
 */
package com.mm.michat.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;

public class ShortVideoModel implements Parcelable {

    @SerializedName("video_id")
    public String videoid;
    @SerializedName("video_url")
    public String videourl;
    @SerializedName("video_imgurl")
    public String videoimgurl;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    /**
     * The JSON key "gender" fills sex. The "0" default stays when the key is absent, because Gson
     * builds the object through the no-arg constructor, so field initializers run.
     */
    @SerializedName("gender")
    public String sex = "0";
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("top")
    public String top = "0";
    @SerializedName("is_up")
    public String isUp;
    @SerializedName("praise")
    public int praise;
    @SerializedName("views")
    public int views;
    @SerializedName("shares")
    public int shares;
    @SerializedName("heat")
    public int heat;
    @SerializedName("call_num")
    public int callcount;
    @SerializedName("prices_prompt")
    public String pricesPrompt;
    @SerializedName("prompt")
    public String prompt;
    @SerializedName("time_tip")
    public String timeTip;
    @SerializedName("title")
    public String title;
    @SerializedName("status")
    public String status = "";
    public int progress;
    public boolean isUpload = false;
    @SerializedName("is_simulation_video")
    public String isSimulationVideo = "0";
    @SerializedName("liveinfo")
    public String LiveInfo = "";
    @SerializedName("user_status")
    public String user_status = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("share")
    public ShareInfo share;

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public ShortVideoModel() {
    }


    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so adding, removing or reordering a field on one side shifts every later read onto the wrong
     * value. A string written as null reads back as null, replacing initializers such as sex =
     * "0".
     */
    protected ShortVideoModel(Parcel in) {
        videoid = in.readString();
        videourl = in.readString();
        videoimgurl = in.readString();
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        sex = in.readString();
        isfollow = in.readString();
        smallheadpho = in.readString();
        top = in.readString();
        isUp = in.readString();
        praise = in.readInt();
        views = in.readInt();
        shares = in.readInt();
        heat = in.readInt();
        callcount = in.readInt();
        pricesPrompt = in.readString();
        prompt = in.readString();
        timeTip = in.readString();
        title = in.readString();
        status = in.readString();
        isSimulationVideo = in.readString();
        LiveInfo = in.readString();
        progress = in.readInt();
        // The boolean travels as a byte, and any non-zero value reads back as true.
        isUpload = in.readByte() != 0;
        user_status = in.readString();
        age = in.readString();
        // The ShareInfo class loader is passed so the nested object's class can be resolved. A
        // share written as null reads back as null.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a model from parcelled data, and newArray to
     * allocate a typed array of the requested size.
     */
    public static final Creator<ShortVideoModel> CREATOR = new Creator<ShortVideoModel>() {
        @Override
        public ShortVideoModel createFromParcel(Parcel in) {
            return new ShortVideoModel(in);
        }

        @Override
        public ShortVideoModel[] newArray(int size) {
            return new ShortVideoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(videourl);
        dest.writeString(videoimgurl);
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(isfollow);
        dest.writeString(smallheadpho);
        dest.writeString(top);
        dest.writeString(isUp);
        dest.writeInt(praise);
        dest.writeInt(views);
        dest.writeInt(shares);
        dest.writeInt(heat);
        dest.writeInt(callcount);
        dest.writeString(pricesPrompt);
        dest.writeString(prompt);
        dest.writeString(timeTip);
        dest.writeString(title);
        dest.writeString(status);
        dest.writeString(isSimulationVideo);
        dest.writeString(LiveInfo);
        dest.writeInt(progress);
        // Encodes true as 1 and false as 0, mirroring the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeString(user_status);
        dest.writeString(age);
        // Passes the same flags on, so ShareInfo writes itself under the caller's write mode.
        dest.writeParcelable(share, flags);
    }
}
