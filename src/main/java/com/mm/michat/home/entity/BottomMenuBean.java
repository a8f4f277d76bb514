package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bottom tab of the main page from the server's bottom_menulist: icon urls (ico, ico_gray), key
 * and name. As a mount effect (LiveMountsEntity) it also carries murl, version and size.
 */
public class BottomMenuBean implements Parcelable {

    public String ico;
    public String ico_gray;
    public String key;
    public String name;
    public String murl;
    public String version;
    public String size;

    public BottomMenuBean() {
    }

    public BottomMenuBean(String ico, String ico_gray, String key, String name) {
        this.ico = ico;
        this.ico_gray = ico_gray;
        this.key = key;
        this.name = name;
    }

    protected BottomMenuBean(Parcel in) {
        ico = in.readString();
        ico_gray = in.readString();
        key = in.readString();
        name = in.readString();
        murl = in.readString();
        version = in.readString();
        size = in.readString();
    }

    public String getIco() {
        return ico;
    }

    public String getIco_gray() {
        return ico_gray;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getMurl() {
        return murl;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ico);
        dest.writeString(ico_gray);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(murl);
        dest.writeString(version);
        dest.writeString(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BottomMenuBean> CREATOR = new Creator<BottomMenuBean>() {
        @Override
        public BottomMenuBean createFromParcel(Parcel in) {
            return new BottomMenuBean(in);
        }

        @Override
        public BottomMenuBean[] newArray(int size) {
            return new BottomMenuBean[size];
        }
    };
}
