/*
 * Holds a four-field JSON payload (status, mobile, pwd, content) that Gson fills through the
 * @SerializedName keys, and lets it pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: three strings first, then
 * the string list.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdolescentStatusBean implements Parcelable {

    public static final Creator<AdolescentStatusBean> CREATOR = new Creator<AdolescentStatusBean>() {
        @Override
        public AdolescentStatusBean createFromParcel(Parcel in) {
            return new AdolescentStatusBean(in);
        }

        @Override
        public AdolescentStatusBean[] newArray(int size) {
            return new AdolescentStatusBean[size];
        }
    };


    @Override
    public String toString() {
        return "AdolescentStatusBean{" +
                "isAdolescentStatus='" + isAdolescentStatus + '\'' +
                ", phonenumber='" + phonenumber + '\'' +
                ", password='" + password + '\'' +
                ", adolescentContent=" + adolescentContent +
                '}';
    }

    /**
     * The field keeps its own name while Gson reads and writes the JSON key "status", so renaming
     * the field does not change the wire format.
     */
    @SerializedName("status")
    public String isAdolescentStatus;
    @SerializedName("mobile")
    public String phonenumber;
    @SerializedName("pwd")
    public String password;
    @SerializedName("content")
    public ArrayList<String> adolescentContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isAdolescentStatus);
        dest.writeString(this.phonenumber);
        dest.writeString(this.password);
        // writeStringList pairs with createStringArrayList in the Parcel constructor; a null list
        // is written as a marker and read back as null, not as an empty list.
        dest.writeStringList(this.adolescentContent);
    }

    public AdolescentStatusBean() {
    }

    protected AdolescentStatusBean(Parcel in) {
        this.isAdolescentStatus = in.readString();
        this.phonenumber = in.readString();
        this.password = in.readString();
        this.adolescentContent = in.createStringArrayList();
    }
}
