package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One photo (or video) of a user's album: its id, the full url, the small cover url shown in
 * lists, and whether it is a video ("1").
 */
public class PhotoModel implements Parcelable {

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("isvideo")
    public String isvideo;

    public PhotoModel() {
    }

    protected PhotoModel(Parcel in) {
        id = in.readString();
        url = in.readString();
        converurl = in.readString();
        isvideo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(converurl);
        dest.writeString(isvideo);
    }
}
