/*
 * Carries account binding data, all as strings, from JSON keys such as qq_nickname, bindmobile and
 * is_bindmobile, and parcels it for passing between Android components. The parcel order is its
 * own: tips and showBind are written before destoryUrl, unlike the declaration order. The Parcel
 * constructor reads in that same sequence.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BindInfoBean implements Parcelable {
    @SerializedName("qq_nickname")
    public String qq_nickname;
    @SerializedName("wx_nickname")
    public String wx_nickname;
    @SerializedName("bindmobile")
    public String bindmobile;
    /**
     * Bound to the JSON key "t"; the field name does not match the key, so searches by key will
     * not find it.
     */
    @SerializedName("t")
    public String tmob;
    @SerializedName("is_bindmobile")
    public String is_bindmobile;
    @SerializedName("destoryUrl")
    public String destoryUrl;
    @SerializedName("tips")
    public String tips;
    @SerializedName("showBind")
    public String showBind;
    @SerializedName("mm")
    public String mm;


    public BindInfoBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qq_nickname);
        dest.writeString(wx_nickname);
        dest.writeString(bindmobile);
        dest.writeString(tmob);
        dest.writeString(is_bindmobile);
        // Any change here needs the same change at the matching readString in the Parcel
        // constructor. Reads are positional, so swapping two writes silently swaps those two
        // values after unparceling.
        dest.writeString(tips);
        dest.writeString(showBind);
        dest.writeString(destoryUrl);
        dest.writeString(mm);
    }

    protected BindInfoBean(Parcel in) {
        qq_nickname = in.readString();
        wx_nickname = in.readString();
        bindmobile = in.readString();
        tmob = in.readString();
        is_bindmobile = in.readString();
        tips = in.readString();
        showBind = in.readString();
        destoryUrl = in.readString();
        mm = in.readString();
    }

    public static final Creator<BindInfoBean> CREATOR = new Creator<BindInfoBean>() {
        @Override
        public BindInfoBean createFromParcel(Parcel in) {
            return new BindInfoBean(in);
        }

        @Override
        public BindInfoBean[] newArray(int size) {
            return new BindInfoBean[size];
        }
    };
}
