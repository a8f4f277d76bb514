/*
 * Carries a set of text fields, a time and a web width and height, filled by Gson and passed
 * between Android components as a Parcelable. Gson sets the public fields by the JSON names in the
 * SerializedName annotations, while the no-argument constructor leaves them null or zero.
 * writeToParcel and the Parcel constructor move all nineteen fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserUpgradeEntity implements Parcelable {

    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("middleName")
    public String middleName;
    @SerializedName("middleShortLink")
    public String middleShortLink;
    @SerializedName("webRightLink")
    public String webRightLink;
    @SerializedName("webRightName")
    public String webRightName;
    @SerializedName("webTitle")
    public String webTitle;
    @SerializedName("hintTitle")
    public String hintTitle;
    /**
     * The field name differs from its JSON key "hintTitleUrl"; Gson matches by the annotation, so
     * renaming the field keeps the key.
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
    /**
     * Written with writeLong and read with readLong; a type change must update both sides.
     */
    @SerializedName("time")
    public long time;
    @SerializedName("webUrl")
    public String webUrl;
    /**
     * The JSON keys are camel case while the fields are lower case; the annotations link them.
     */
    @SerializedName("webWidth")
    public int webwidth;
    @SerializedName("webHeight")
    public int webheight;

    public UserUpgradeEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this order must match the reads in the Parcel
        // constructor exactly; swapping two writeString calls would silently swap those values,
        // and moving writeLong or writeInt would misread everything after it.
        dest.writeString(this.imgUrl);
        dest.writeString(this.middleName);
        dest.writeString(this.middleShortLink);
        dest.writeString(this.webRightLink);
        dest.writeString(this.webRightName);
        dest.writeString(this.webTitle);
        dest.writeString(this.hintTitle);
        dest.writeString(this.hintTitleImg);
        dest.writeString(this.hintContent);
        dest.writeString(this.hintUrl);
        dest.writeString(this.imgJumpUrl);
        dest.writeString(this.positiveName);
        dest.writeString(this.positiveShortLink);
        dest.writeString(this.negativeName);
        dest.writeString(this.negativeShortLink);
        dest.writeLong(this.time);
        dest.writeString(this.webUrl);
        dest.writeInt(this.webwidth);
        dest.writeInt(this.webheight);
    }

    /**
     * Reads in the same order writeToParcel writes; a field added to one side must be added at the
     * same place on the other.
     */
    protected UserUpgradeEntity(Parcel in) {
        this.imgUrl = in.readString();
        this.middleName = in.readString();
        this.middleShortLink = in.readString();
        this.webRightLink = in.readString();
        this.webRightName = in.readString();
        this.webTitle = in.readString();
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
    }

    public static final Parcelable.Creator<UserUpgradeEntity> CREATOR = new Parcelable.Creator<UserUpgradeEntity>() {
        @Override
        public UserUpgradeEntity createFromParcel(Parcel source) {
            return new UserUpgradeEntity(source);
        }

        @Override
        public UserUpgradeEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new UserUpgradeEntity[size];
        }
    };
}
