/*
 * Holds a list of users, a list of greeting strings and a message text, and passes them between
 * Android components as a Parcelable. The outer bean parcels willmsg and its two lists through
 * writeList and readList. Each RandSendUser parcels its own strings and three boolean flags via
 * its CREATOR. type is not part of the parcel, so it is null on the receiving side.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RandSendUserBean implements Parcelable {
    public static final String SHOWTYPE="2";//   1:底下没按钮 2:下面三个按钮

    /**
     * content : {"btn1":"谢谢，再聊会天", "btn2":"生成头像", "btn3":"羞涩改名", "msg": "喜欢写点什么???"}
     */
    public String type;
    public String willmsg;
    public List<String> ofter_hello_msg=null;

    public List<RandSendUser> data;

    /**
     * Replaces the null initializer with an empty list, so an instance built by this constructor
     * starts with a non-null ofter_hello_msg.
     */
    public RandSendUserBean() {
        if (ofter_hello_msg == null) {
            ofter_hello_msg = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is willmsg, data, ofter_hello_msg, and the Parcel constructor reads them in
        // that same order.
        dest.writeString(willmsg);
        dest.writeList(data);
        dest.writeList(ofter_hello_msg);
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };
    protected RandSendUserBean(Parcel in) {
        willmsg = in.readString();
        // Both lists are created first because readList appends into an existing list. If a null
        // list was written, nothing is appended, so the field ends up as an empty list rather than
        // null.
        data = new ArrayList<RandSendUser>();
        ofter_hello_msg = new ArrayList<>();
        // The RandSendUser class loader lets readList find RandSendUser.CREATOR for each element
        // that writeList wrote as a Parcelable.
        in.readList(data, RandSendUser.class.getClassLoader());
        in.readList(ofter_hello_msg, RandSendUser.class.getClassLoader());
    }

    public static class RandSendUser implements Parcelable {
        /**
         * age : 22
         * memotext : 第一
         * sex : 0
         */

        @SerializedName("smallheadpho")
        public String smallheadpho;
        @SerializedName("age")
        public String age;
        @SerializedName("area")
        public String area;
        @SerializedName("memotext")
        public String memotext;
        @SerializedName("sex")
        public String sex;
        @SerializedName("userid")
        public String userid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("usernum")
        public String usernum;
        public boolean isselect;

        public boolean isCurrent;//item的当前正在显示的状态
        public boolean isEndUser;//是否是最后一个用户

        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel in) {
                return new RandSendUser(in);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings first, then isselect, isCurrent and isEndUser as one byte each,
         * 1 for true and 0 for false. The Parcel constructor reads them in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userid);
            dest.writeString(this.usernum);
            dest.writeString(this.nickname);
            dest.writeString(this.smallheadpho);
            dest.writeString(this.sex);
            dest.writeString(this.age);
            dest.writeString(this.memotext);
            dest.writeString(this.area);
            dest.writeByte(isselect ? (byte) 1 : (byte) 0);
            dest.writeByte(isCurrent ? (byte) 1 : (byte) 0);
            dest.writeByte(isEndUser == false? (byte) 0 : (byte) 1);

        }

        public RandSendUser() {
        }

        protected RandSendUser(Parcel in) {
            this.userid = in.readString();
            this.usernum = in.readString();
            this.nickname = in.readString();
            this.smallheadpho = in.readString();
            this.sex = in.readString();
            this.age = in.readString();
            this.memotext = in.readString();
            this.area = in.readString();
            // Any nonzero byte reads back as true.
            this.isselect = in.readByte() != 0;
            this.isCurrent = in.readByte() != 0;
            this.isEndUser = in.readByte() != 0;


        }
    }


}
