package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What the server gives to share a room, a video or a page: title, text, picture, link and the
 * WeChat/QQ app ids to share with.
 */
public class ShareInfo implements Parcelable, Serializable {

    public String title;
    public String body;
    public String imgurl;
    public String url;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        imgurl = in.readString();
        url = in.readString();
        wx_shareappid = in.readString();
        wx_shareapp_key = in.readString();
        qq_shareappid = in.readString();
        qq_shareapp_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imgurl);
        dest.writeString(url);
        dest.writeString(wx_shareappid);
        dest.writeString(wx_shareapp_key);
        dest.writeString(qq_shareappid);
        dest.writeString(qq_shareapp_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
