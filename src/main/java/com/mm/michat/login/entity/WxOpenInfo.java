package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat sign-in: the access token and openid from the code exchange; the server's login reply for it (account, bound phone, analytics key) uses the same object.
 */
public class WxOpenInfo implements Parcelable {

    @SerializedName("access_token")
    public String accessToken;
    public String openid;
    public String unionid;
    @SerializedName("refresh_token")
    public String refreshToken;
    public String nickname;
    public String headimgurl;
    public String city;
    public String sex;
    public String userid;
    public String usersig;
    public String usernum;
    public String pwd;
    public String phone;
    public String umappkey;
    public int isNewUser;

    public WxOpenInfo() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUmappkey() {
        return umappkey;
    }

    public void setUmappkey(String umappkey) {
        this.umappkey = umappkey;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WxOpenInfo> CREATOR = new Creator<WxOpenInfo>() {
        @Override
        public WxOpenInfo createFromParcel(Parcel in) {
            WxOpenInfo value = new Gson().fromJson(in.readString(), WxOpenInfo.class);
            return value != null ? value : new WxOpenInfo();
        }

        @Override
        public WxOpenInfo[] newArray(int size) {
            return new WxOpenInfo[size];
        }
    };

}
