/*
 * Holds the fields of one hint prompt: a title with an image, content, links, a positive and a
 * negative button (each with a name and a short link), a time, and a web page with its size. Gson
 * fills it from the JSON keys named in the annotations, and it moves between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the same fourteen fields in the
 * same order, because parcelled values are read back by position. needClose has no annotation but
 * is parcelled like the other fields.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommonHintBean implements Parcelable {
    @SerializedName("hintTitle")
    public String hintTitle;
    /**
     * Filled from the JSON key hintTitleUrl, not from a key matching the field name hintTitleImg.
     */
    @SerializedName("hintTitleUrl")
    public String hintTitleImg;
    @SerializedName("hintContent")
    public String hintContent;
    @SerializedName("hintUrl")
    public String hintUrl;
    @SerializedName("imgJumpUrl")
    public String imgJumpUrl;
    @SerializedName("positiveName")
    public String positiveName;
    @SerializedName("positiveShortLink")
    public String positiveShortLink;
    @SerializedName("negativeName")
    public String negativeName;
    @SerializedName("negativeShortLink")
    public String negativeShortLink;
    @SerializedName("time")
    public long time;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("webWidth")
    public int webwidth;
    @SerializedName("webHeight")
    public int webheight;

    //传参关闭页面
    public int needClose;

    public CommonHintBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the read order in the Parcel constructor, so a new field has
        // to go in at the same position in both methods.
        dest.writeString(this.hintTitle);
        dest.writeString(this.hintTitleImg);
        dest.writeString(this.hintContent);
        dest.writeString(this.hintUrl);
        dest.writeString(this.imgJumpUrl);
        dest.writeString(this.positiveName);
        dest.writeString(this.positiveShortLink);
        dest.writeString(this.negativeName);
        dest.writeString(this.negativeShortLink);
        // time is a long, so it is written with writeLong and must be read back with readLong; a
        // size mismatch would shift every value after it.
        dest.writeLong(this.time);
        dest.writeString(this.webUrl);
        dest.writeInt(this.webwidth);
        dest.writeInt(this.webheight);
        dest.writeInt(this.needClose);
    }

    protected CommonHintBean(Parcel in) {
        this.hintTitle = in.readString();
        this.hintTitleImg = in.readString();
        this.hintContent = in.readString();
        this.hintUrl = in.readString();
        this.imgJumpUrl = in.readString();
        this.positiveName = in.readString();
        this.positiveShortLink = in.readString();
        this.negativeName = in.readString();
        this.negativeShortLink = in.readString();
        this.time = in.readLong();
        this.webUrl = in.readString();
        this.webwidth = in.readInt();
        this.webheight = in.readInt();
        this.needClose = in.readInt();
    }

    public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
        @Override
        public CommonHintBean createFromParcel(Parcel source) {
            return new CommonHintBean(source);
        }

        @Override
        public CommonHintBean[] newArray(int size) {
            return new CommonHintBean[size];
        }
    };
}
