/*
 * Describes a purchasable product from JSON: ids, a URL, modes, money, two title blocks and a list
 * of payment options, with every level parcelable. A title block holds two lists of LineParam
 * entries, and each payment option is a Modeschong with a name, type and image string.
 * writeToParcel hands title1 and title2 to writeParcelable and the option list to writeTypedList,
 * so the nested classes' own writeToParcel methods run inside the outer one. The Parcel
 * constructor mirrors each step with the matching reader and CREATOR.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayProductsInfo implements Parcelable {

    @SerializedName("productid")
    public String productid;
    @SerializedName("url")
    public String url;
    @SerializedName("appstoreid")
    public String appstoreid;
    @SerializedName("modes")
    public String modes;
    @SerializedName("title1")
    public Title1 title1;
    /**
     * Typed as Title1, like title1, so Gson parses the "title2" object into a Title1 instance and
     * the Parcel constructor reads it back with Title1's class loader.
     */
    @SerializedName("title2")
    public Title1 title2;
    @SerializedName("money")
    public String money;
    @SerializedName("modeschong")
    public List<Modeschong> modeschong;


    public PayProductsInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(url);
        dest.writeString(appstoreid);
        dest.writeString(modes);
        // writeParcelable records the object's class name before its fields, so readParcelable can
        // find its CREATOR. A null title is written as a null marker and read back as null.
        dest.writeParcelable(title1, flags);
        dest.writeParcelable(title2, flags);
        dest.writeString(money);
        dest.writeTypedList(modeschong);
    }

    protected PayProductsInfo(Parcel in) {
        productid = in.readString();
        url = in.readString();
        appstoreid = in.readString();
        modes = in.readString();
        // The class loader passed here resolves the class name stored by writeParcelable. title1
        // and title2 must be read in the same order they were written.
        title1 = in.readParcelable(Title1.class.getClassLoader());
        title2 = in.readParcelable(Title1.class.getClassLoader());
        money = in.readString();
        // Rebuilds the option list with Modeschong.CREATOR; a null list written by writeTypedList
        // comes back as null.
        modeschong = in.createTypedArrayList(Modeschong.CREATOR);
    }

    public static final Creator<PayProductsInfo> CREATOR = new Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel in) {
            return new PayProductsInfo(in);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    /**
     * One payment option; its three strings are parceled in declaration order by both
     * writeToParcel and the Parcel constructor.
     */
    public static class Modeschong implements Parcelable {
        @SerializedName("chong_name")
        public String chongName;
        @SerializedName("chong_type")
        public String chongType;
        @SerializedName("chong_img")
        public String chongImg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chongName);
            dest.writeString(chongType);
            dest.writeString(chongImg);
        }

        public Modeschong() {
        }

        protected Modeschong(Parcel in) {
            chongName = in.readString();
            chongType = in.readString();
            chongImg = in.readString();
        }

        public static final Creator<Modeschong> CREATOR = new Creator<Modeschong>() {
            @Override
            public Modeschong createFromParcel(Parcel in) {
                return new Modeschong(in);
            }

            @Override
            public Modeschong[] newArray(int size) {
                return new Modeschong[size];
            }
        };
    }

    /**
     * Same fields, JSON keys and parcel layout as Title1: two LineParam lists written with
     * writeTypedList and rebuilt with LineParam.CREATOR.
     */
    public static class Title2 implements Parcelable {
        @SerializedName("line1")
        public List<LineParam> line1;
        @SerializedName("line2")
        public List<LineParam> line2;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(line1);
            dest.writeTypedList(line2);
        }

        public Title2() {
        }

        protected Title2(Parcel in) {
            line1 = in.createTypedArrayList(LineParam.CREATOR);
            line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        public static final Creator<Title2> CREATOR = new Creator<Title2>() {
            @Override
            public Title2 createFromParcel(Parcel in) {
                return new Title2(in);
            }

            @Override
            public Title2[] newArray(int size) {
                return new Title2[size];
            }
        };
    }

    /**
     * A title block made of two lists, line1 and line2, of LineParam entries, parceled one list
     * after the other. A null list comes back as null.
     */
    public static class Title1 implements Parcelable {
        @SerializedName("line1")
        public List<LineParam> line1;
        @SerializedName("line2")
        public List<LineParam> line2;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(line1);
            dest.writeTypedList(line2);
        }

        public Title1() {
        }

        protected Title1(Parcel in) {
            line1 = in.createTypedArrayList(LineParam.CREATOR);
            line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        public static final Creator<Title1> CREATOR = new Creator<Title1>() {
            @Override
            public Title1 createFromParcel(Parcel in) {
                return new Title1(in);
            }

            @Override
            public Title1[] newArray(int size) {
                return new Title1[size];
            }
        };
    }


    /**
     * Three values under the JSON keys "s", "c" and "t". The int goes first in the parcel, so
     * readInt must stay first in the Parcel constructor, followed by the two strings in the same
     * order.
     */
    public static class LineParam implements Parcelable {
        @SerializedName("s")
        public int s;
        @SerializedName("c")
        public String c;
        @SerializedName("t")
        public String t;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(s);
            dest.writeString(c);
            dest.writeString(t);
        }

        public LineParam() {
        }

        protected LineParam(Parcel in) {
            s = in.readInt();
            c = in.readString();
            t = in.readString();
        }

        public static final Creator<LineParam> CREATOR = new Creator<LineParam>() {
            @Override
            public LineParam createFromParcel(Parcel in) {
                return new LineParam(in);
            }

            @Override
            public LineParam[] newArray(int size) {
                return new LineParam[size];
            }
        };
    }
}
