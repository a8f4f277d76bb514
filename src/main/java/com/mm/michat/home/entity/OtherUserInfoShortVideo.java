/*
 * Carries one short-video entry as Gson-mapped string fields and passes it between Android
 * components as a Parcelable, writing and reading the first eight fields in declaration order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherUserInfoShortVideo implements Parcelable {

    /**
     * id : 1
     * url : http://pic1.houdunwang.com/201512090315282.png
     * num : 1
     * name : 拉拉多省
     * mark : 十多万
     * price : 12
     * headpho : http://pic1.houdunwang.com/201512090315282.png
     * nickname : 大法师
     */

    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("mark")
    public String mark;
    /**
     * Kept as text, for example "12", so arithmetic needs parsing first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("nickname")
    public String nickname;
    /**
     * Not written to the parcel. The field initializer runs again in the Parcel constructor, so a
     * received copy always has converurl "" whatever the sender held.
     */
    @SerializedName("converurl")
    public String converurl="";
    public static final Creator<OtherUserInfoShortVideo> CREATOR = new Creator<OtherUserInfoShortVideo>() {
        @Override
        public OtherUserInfoShortVideo createFromParcel(Parcel in) {
            return new OtherUserInfoShortVideo(in);
        }

        @Override
        public OtherUserInfoShortVideo[] newArray(int size) {
            return new OtherUserInfoShortVideo[size];
        }
    };

    public OtherUserInfoShortVideo() {
    }

    /**
     * Reads id through nickname in the same order writeToParcel writes them; converurl keeps its
     * initializer value.
     */
    protected OtherUserInfoShortVideo(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.num = in.readString();
        this.name = in.readString();
        this.mark = in.readString();
        this.price = in.readString();
        this.headpho = in.readString();
        this.nickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.num);
        dest.writeString(this.name);
        dest.writeString(this.mark);
        dest.writeString(this.price);
        dest.writeString(this.headpho);
        dest.writeString(this.nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
