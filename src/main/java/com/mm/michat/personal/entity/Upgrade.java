package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A new version offered by the server (the "upgrade" object of the system parameters or the
 * upgrade check): the download url of the package and the title and message the upgrade dialog
 * shows.
 */
public class Upgrade implements Parcelable {

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            return new Upgrade(in);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };

    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;

    public Upgrade() {
    }

    protected Upgrade(Parcel in) {
        url = in.readString();
        title = in.readString();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(message);
    }
}
