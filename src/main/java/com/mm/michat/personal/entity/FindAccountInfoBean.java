/*
 * Holds ten string fields parsed from JSON, with a getter and setter for nine of them, and parcels
 * all ten. Every field starts as "" except is_setinfo, which starts as "2". Gson keeps these
 * defaults for keys missing from the JSON because the class has a no-argument constructor. The
 * Parcel constructor reads the ten strings in exactly the order writeToParcel writes them.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FindAccountInfoBean implements Parcelable {

    /**
     * These fields are package-private, so code outside this package reaches them only through the
     * accessors below.
     */
    @SerializedName("userid")
    String userid = "";

    @SerializedName("password")
    String password = "";

    @SerializedName("headpho")
    String headpho = "";

    @SerializedName("nickname")
    String nickname = "";

    @SerializedName("usersig")
    String usersig = "";

    @SerializedName("username")
    String username = "";

    @SerializedName("sex")
    String sex = "";

    @SerializedName("age")
    String age = "";

    @SerializedName("t")
    String t = "";

    /**
     * Unlike the other fields it is public and has no getter or setter, so callers read and assign
     * it directly. Its "2" default applies only when the JSON omits the key or the object is built
     * in code; an explicit JSON null overwrites it.
     */
    @SerializedName("is_setinfo")
    public String is_setinfo = "2";


    /**
     * Values come back exactly as written. An empty default survives the round trip, while a field
     * set to null before writing comes back as null instead of its default.
     */
    protected FindAccountInfoBean(Parcel in) {
        userid = in.readString();
        password = in.readString();
        headpho = in.readString();
        nickname = in.readString();
        usersig = in.readString();
        username = in.readString();
        sex = in.readString();
        age = in.readString();
        t = in.readString();
        is_setinfo = in.readString();
    }

    /**
     * Gson uses this constructor, so the field initializers run before JSON values are applied.
     */
    public FindAccountInfoBean() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public static final Creator<FindAccountInfoBean> CREATOR = new Creator<FindAccountInfoBean>() {
        @Override
        public FindAccountInfoBean createFromParcel(Parcel in) {
            return new FindAccountInfoBean(in);
        }

        @Override
        public FindAccountInfoBean[] newArray(int size) {
            return new FindAccountInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(password);
        dest.writeString(headpho);
        dest.writeString(nickname);
        dest.writeString(usersig);
        dest.writeString(username);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(t);
        dest.writeString(is_setinfo);
    }
}
