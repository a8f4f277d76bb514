package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat user info (sns/userinfo): nickname, sex (1 male, 2 female), head image, city.
 */
public class WxUserInfo implements Parcelable {

    public String openid;
    @SerializedName("access_token")
    public String accessToken;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String city;
    public String province;
    public String country;
    public String unionid;

    public WxUserInfo() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WxUserInfo> CREATOR = new Creator<WxUserInfo>() {
        @Override
        public WxUserInfo createFromParcel(Parcel in) {
            WxUserInfo value = new Gson().fromJson(in.readString(), WxUserInfo.class);
            return value != null ? value : new WxUserInfo();
        }

        @Override
        public WxUserInfo[] newArray(int size) {
            return new WxUserInfo[size];
        }
    };

}
