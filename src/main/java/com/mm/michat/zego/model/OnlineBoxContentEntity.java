package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One prize of the online treasure box (handed to the box dialog in a Bundle).
 */
public class OnlineBoxContentEntity implements Serializable, Parcelable {

    private String name;
    private String num;
    private String img_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public OnlineBoxContentEntity() {
    }

    protected OnlineBoxContentEntity(Parcel in) {
        name = in.readString();
        num = in.readString();
        img_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(num);
        dest.writeString(img_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineBoxContentEntity> CREATOR = new Creator<OnlineBoxContentEntity>() {
        @Override
        public OnlineBoxContentEntity createFromParcel(Parcel in) {
            return new OnlineBoxContentEntity(in);
        }

        @Override
        public OnlineBoxContentEntity[] newArray(int size) {
            return new OnlineBoxContentEntity[size];
        }
    };
}
