/*
 * Carries two strings, the is_setinfo flag and a login mode, as a Parcelable so Android can pass
 * the value through intents or bundles; CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the strings back in the same order writeToParcel writes them.
 */
package com.mm.michat.login.event;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyPhonenumberEvent implements Parcelable {
    //是否是补充个人资料 1是 2否
    String is_setinfo = "2";

    String loginmode;

    public String getIs_setinfo() {
        return is_setinfo;
    }

    public void setIs_setinfo(String is_setinfo) {
        this.is_setinfo = is_setinfo;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    /**
     * The reads must keep the order writeToParcel uses, is_setinfo first and then loginmode, or
     * the two values come back swapped.
     */
    protected VerifyPhonenumberEvent(Parcel in) {
        is_setinfo = in.readString();
        loginmode = in.readString();
    }

    /**
     * With this constructor loginmode stays null until setLoginmode is called.
     */
    public VerifyPhonenumberEvent(String is_setinfo) {
        this.is_setinfo = is_setinfo;
    }

    public static final Creator<VerifyPhonenumberEvent> CREATOR = new Creator<VerifyPhonenumberEvent>() {
        @Override
        public VerifyPhonenumberEvent createFromParcel(Parcel in) {
            return new VerifyPhonenumberEvent(in);
        }

        @Override
        public VerifyPhonenumberEvent[] newArray(int size) {
            return new VerifyPhonenumberEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_setinfo);
        dest.writeString(loginmode);
    }
}
