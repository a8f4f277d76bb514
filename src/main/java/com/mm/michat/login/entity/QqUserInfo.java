package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * QQ user info (get_user_info): ret 0 = ok, nickname, gender, head image, city.
 */
public class QqUserInfo implements Parcelable {

    public int ret;
    public String nickname;
    public String gender;
    public String figureurl_qq_2;
    public String city;

    public QqUserInfo() {
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<QqUserInfo> CREATOR = new Creator<QqUserInfo>() {
        @Override
        public QqUserInfo createFromParcel(Parcel in) {
            QqUserInfo value = new Gson().fromJson(in.readString(), QqUserInfo.class);
            return value != null ? value : new QqUserInfo();
        }

        @Override
        public QqUserInfo[] newArray(int size) {
            return new QqUserInfo[size];
        }
    };

}
