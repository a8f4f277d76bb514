package com.mm.michat.impush;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a tapped push notification: a chat peer (userid) or a link (short_link) to open.
 */
public class PushBean implements Parcelable {

    public String userid;
    public String short_link;
    public String title;
    public String content;

    public PushBean() {
    }

    protected PushBean(Parcel in) {
        userid = in.readString();
        short_link = in.readString();
        title = in.readString();
        content = in.readString();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShortLink() {
        return short_link;
    }

    public void setShortLink(String shortLink) {
        this.short_link = shortLink;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(short_link);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
