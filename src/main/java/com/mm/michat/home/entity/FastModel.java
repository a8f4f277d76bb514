package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One product of a quick-pay list (in://fast link data).
 */
public class FastModel implements Parcelable {

    public String productid;
    public String title;
    public String money;
    public String price;
    public String desc;
    public String img;
    public String tag;
    public String pay_type;

    public FastModel() {
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel in) {
            FastModel value = new Gson().fromJson(in.readString(), FastModel.class);
            return value != null ? value : new FastModel();
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };

}
