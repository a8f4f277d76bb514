/*
 * Holds basic profile data for a newly registered user. Gson fills it from the JSON keys named in
 * the annotations, and Parcelable lets it be passed between Android components.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewUserInfo implements Parcelable {

    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    @SerializedName("smallheadpho")
    public String smallheadpho = "";

    @SerializedName("sex")
    public String sex = "";


    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("city")
    public String city = "";

    @SerializedName("invite_num")
     public String invite_num = "";

    public NewUserInfo() {

    }

    /**
     * Sets five fields only, so midleheadpho and smallheadpho keep their empty-string defaults.
     */
    public NewUserInfo(String headpho, String sex, String nickname,String city,String invite_num) {
        this.headpho = headpho;
        this.sex = sex;
        this.nickname = nickname;
        this.city = city;
        this.invite_num = invite_num;
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Adding or reordering
     * a field in one method without the other would shift every later value.
     */
    protected NewUserInfo(Parcel in) {
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        sex = in.readString();
        nickname = in.readString();
        city = in.readString();
        invite_num = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(sex);
        dest.writeString(nickname);
        dest.writeString(city);
        dest.writeString(invite_num);
    }

    /**
     * Android uses this factory to rebuild instances and arrays when the object is read back from
     * a Parcel.
     */
    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel in) {
            return new NewUserInfo(in);
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };
}
