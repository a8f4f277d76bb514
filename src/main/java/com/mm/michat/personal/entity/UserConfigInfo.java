package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The user configuration the server keeps for the signed-in user: profile summary, call prices
 * and switches, the setting rows (newlistparam) of the settings screen, and links.
 */
public class UserConfigInfo {

    public String userid;
    public String usernum;
    public String nickname;
    public String sex;
    public String area;
    public String headpho;
    public String smallheadpho;
    public String invite_num;
    public String bind_phonenumber;
    public String canvideo;
    public String canvoice;
    public String is_certified;
    public String level_info;
    public String live_resolution;
    public String pricedesc;
    public String show_reverse_call;
    public String soundprice;
    public String videoprice;
    public String verify;
    public String popup_notice;
    public String bindstr;
    public String destoryUrl;
    public List<NewListparamBean> newlistparam;

    /** Parses a stored user-config JSON text; null when it can't be read. */
    public static UserConfigInfo PaseJsonData(String json) {
        try {
            return new Gson().fromJson(json, UserConfigInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One row of the settings screen: a switch (key, value "1" on, vip level needed) or a page
     * with sub-rows (lists).
     */
    public static class NewListparamBean implements Parcelable {
        public String key;
        public String name;
        public String desc;
        public String value;
        public String viplevle;
        public String type;
        public String url;
        public List<NewListparamBean> lists;

        public NewListparamBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel in) {
                NewListparamBean bean = new Gson().fromJson(in.readString(), NewListparamBean.class);
                return bean != null ? bean : new NewListparamBean();
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }
}
