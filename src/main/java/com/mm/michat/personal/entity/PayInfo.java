/*
 * Holds a payment order received as JSON and turns it into WeChat OpenSDK request objects. The
 * order carries a pay mode, a price, signed order fields (appid, noncestr, partnerid, prepayid,
 * timestamp, sign), a web URL and mini program launch parameters. getWeixinPayReq builds a PayReq
 * for in-app payment, and getwxXiaochengxuPayReq builds a WXLaunchMiniProgram.Req. Both read the
 * fields directly. Parcel support writes and reads in a fixed order that the writer and the Parcel
 * constructor share.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayInfo implements Parcelable {
    @SerializedName("data")
    public String data;

    @SerializedName("paymode")
    public String paymode;
    /**
     * Defaults to "" so a response without "price" still gives a non-null string; an explicit JSON
     * null still overwrites it.
     */
    @SerializedName("price")
    public String price = "";
    @SerializedName("appid")
    public String appid;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("packagevalue")
    public String packagevalue;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * Kept as an int in JSON and in the parcel. getWeixinPayReq turns it into a decimal string for
     * PayReq's String timeStamp field: 12345 becomes "12345", and a missing key gives "0".
     */
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("sign")
    public String sign;
    @SerializedName("mweb_url")
    public String mweb_url;
    @SerializedName("out_trade_no")
    public String out_trade_no;
    @SerializedName("referrer")
    public String referrer;

    //小程序唤起参数
    @SerializedName("userName")
    public String userName;
    @SerializedName("path")
    public String path;
    @SerializedName("miniprogramType")
    public int miniprogramType;


    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("imgurl")
    public String imgurl;
    @SerializedName("url")
    public String url;


    public PayInfo() {
    }


    protected PayInfo(Parcel in) {
        data = in.readString();
        paymode = in.readString();
        price = in.readString();
        appid = in.readString();
        noncestr = in.readString();
        packagevalue = in.readString();
        partnerid = in.readString();
        prepayid = in.readString();
        // Read with readInt to match the writeInt between prepayid and sign; every read after it
        // depends on this staying an int.
        timestamp = in.readInt();
        sign = in.readString();
        mweb_url = in.readString();
        out_trade_no = in.readString();
        referrer = in.readString();
        userName = in.readString();
        path = in.readString();
    }


    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    /**
     * Copies the seven order fields one-to-one into a new PayReq. sign is passed on as received,
     * not computed here. A null argument throws NullPointerException on the first field access.
     */
    public static PayReq getWeixinPayReq(PayInfo data) {
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = data.packagevalue;
        req.nonceStr = data.noncestr;
        req.timeStamp = String.valueOf(data.timestamp);
        req.sign = data.sign;
        return req;
    }


    /**
     * Builds the launch request from userName, path and miniprogramType only; the other payment
     * fields play no part here.
     */
    public static WXLaunchMiniProgram.Req getwxXiaochengxuPayReq(PayInfo data) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.userName;                                          // 填小程序原始id
        req.path = data.path;                                                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = data.miniprogramType;
        return req;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(paymode);
        dest.writeString(price);
        dest.writeString(appid);
        dest.writeString(noncestr);
        dest.writeString(packagevalue);
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeInt(timestamp);
        dest.writeString(sign);
        dest.writeString(mweb_url);
        dest.writeString(out_trade_no);
        dest.writeString(referrer);
        dest.writeString(userName);
        dest.writeString(path);
    }
}
