/*
 * Holds one honor entry, mapped by Gson from JSON keys to string fields plus a list of gift beans,
 * and passes it between Android components as a Parcelable. The parcel layout does not follow the
 * declaration order, so writeToParcel and the Parcel constructor must be edited together.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 *@description 仓库内荣耀
 */
public class OtherUserInfoHonors implements Parcelable {

    /**
     * id : 1
     * name : 黑科技
     * desc : 方法阿什
     * image : http://pic1.houdunwang.com/201512090315282.png
     * starttime : 2018.08.01
     * endtime : 2018.009.01
     * ishide : 0
     * expirytime : 有效期
     */

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("image")
    public String image;
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("endtime")
    public String endtime;
    /**
     * This flag is kept as raw text, such as "0" in the sample above, and not as a boolean.
     */
    @SerializedName("ishide")
    public String ishide;
    @SerializedName("expirytime")
    public String expirytime;//有效期

    @SerializedName("image_owner")
    public String image_owner;
    @SerializedName("reward_explain")
    public String reward_explain;
    /**
     * Each element is a GiftsListsInfo.GiftBean, and it travels through the parcel with that
     * class's own CREATOR.
     */
    @SerializedName("giftinfo")
    public List<GiftsListsInfo.GiftBean> giftinfo;

    @SerializedName("is_own")
    public String is_own;

    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel in) {
            return new OtherUserInfoHonors(in);
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };

    public OtherUserInfoHonors() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is desc, id, name, image, image_owner, starttime, endtime, ishide, expirytime,
        // is_own, reward_explain, then giftinfo last. Any change here must be made at the same
        // position in the Parcel constructor.
        dest.writeString(this.desc);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.image_owner);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.ishide);
        dest.writeString(this.expirytime);
        dest.writeString(this.is_own);
        dest.writeString(this.reward_explain);
        dest.writeTypedList(this.giftinfo);
    }

    protected OtherUserInfoHonors(Parcel in) {
        this.desc = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.image_owner = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.ishide = in.readString();
        this.expirytime = in.readString();
        this.is_own = in.readString();
        this.reward_explain = in.readString();
        // A null giftinfo is written as a null list and is read back as null.
        this.giftinfo = in.createTypedArrayList(GiftsListsInfo.GiftBean.CREATOR);
    }
}
