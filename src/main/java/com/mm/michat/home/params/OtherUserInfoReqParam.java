package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * A user's profile as the user-info request sends it and the server answers it: the request
 * flags (get*header = "Y" asks for that part) and the profile fields, with the cover photos,
 * album, intimacy with the viewer and share data. Field names are the JSON names.
 * It travels in intents as its JSON text.
 */
public class OtherUserInfoReqParam implements Parcelable {

    public String userid;
    public String nickname;
    public String usernum;
    public String smallheadpho;
    public String midleheadpho;
    public String headpho;
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;
    public String getevalheader;
    public String getfriendly;
    public String age;
    public String sex;
    public String married;
    public String area;
    public String isfollow;
    public String height;
    public String work;
    public String verify;
    public String photoscount;
    public String memotext;
    public String canxxoo;
    public String bind_phonenumber;
    public String cancel_report;
    public String wc;
    public String videourl;
    public String videoprice;
    public String soundprice;
    public String show_reverse_call;
    public String pricedesc;
    public String plutevalue;
    public String live_resolution;
    public String likelabel;
    public String label;
    public String is_certified;
    public String canvoice;
    public String canvideo;
    public String level_info;
    public String lady_verify;
    public String online_status;
    public String distance;
    public String vip;
    public List<SelfCoverlInfo.CoverPho> coverList;
    public List<PhotoModel> photosList;
    public FriendInfo friendInfo;
    public ShareInfo share;

    /** Intimacy between the viewer and this user. */
    public static class FriendInfo {
        public int kickingvalue;
        public String otherfriendtitle;
        public String friendlyvalue;
        public String friendtitle;
    }

    public OtherUserInfoReqParam() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            OtherUserInfoReqParam param = new Gson().fromJson(in.readString(), OtherUserInfoReqParam.class);
            return param != null ? param : new OtherUserInfoReqParam();
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
