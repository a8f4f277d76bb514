/*
 * Holds money, friendliness and level values mapped by Gson and passes them between Android
 * components as a Parcelable. The two value constructors fill the same fields except gift_price.
 * The parcel carries only six of the eight fields, so level and show_message fall back to their
 * initializers on the receiving side.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SendGiftBean implements Parcelable {
    /**
     * money : 100
     * friendly : 42
     * friendlytitle : 铁杆
     * difffriendly : 80
     * nextname : 挚友
     */
    @SerializedName("money")
    public String money;
    @SerializedName("friendly")
    public String friendly="";
    @SerializedName("friendlytitle")
    public String friendlytitle="";
    /**
     * This is an int, unlike friendly, which is a String; it is parcelled with writeInt and
     * readInt.
     */
    @SerializedName("difffriendly")
    public int difffriendly=0;
    @SerializedName("nextname")
    public String nextname="";
    @SerializedName("gift_price")
    public long gift_price=0;
    @SerializedName("level")
    public String level="";
    @SerializedName("show_message")
    public int show_message=1;//1:弹出提醒 0：没有提醒

    public SendGiftBean() {
    }

    public SendGiftBean(String money, String friendly, String friendlytitle, int difffriendly, String nextname, long gift_price) {
        this.money = money;
        this.friendly = friendly;
        this.friendlytitle = friendlytitle;
        this.difffriendly = difffriendly;
        this.nextname = nextname;
        this.gift_price = gift_price;
    }

    /**
     * Leaves gift_price at its initializer 0, and level and show_message keep "" and 1.
     */
    public SendGiftBean(String money, String friendly, String friendlytitle, int difffriendly, String nextname) {
        this.money = money;
        this.friendly = friendly;
        this.friendlytitle = friendlytitle;
        this.difffriendly = difffriendly;
        this.nextname = nextname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * level and show_message are not written. A sender whose show_message is 0 therefore yields a
     * copy with show_message 1 after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.friendly);
        dest.writeString(this.friendlytitle);
        dest.writeInt(this.difffriendly);
        dest.writeString(this.nextname);
        dest.writeLong(this.gift_price);
    }

    public static final Creator<SendGiftBean> CREATOR = new Creator<SendGiftBean>() {
        @Override
        public SendGiftBean createFromParcel(Parcel in) {
            return new SendGiftBean(in);
        }

        @Override
        public SendGiftBean[] newArray(int size) {
            return new SendGiftBean[size];
        }
    };

    /**
     * Reads the same six values in write order; gift_price uses readLong to match writeLong.
     */
    protected SendGiftBean(Parcel in) {
        this.money = in.readString();
        this.friendly = in.readString();
        this.friendlytitle = in.readString();
        this.difffriendly = in.readInt();
        this.nextname = in.readString();
        this.gift_price = in.readLong();
    }
}
