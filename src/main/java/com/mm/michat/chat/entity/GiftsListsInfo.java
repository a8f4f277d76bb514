/*
 * Models the gift catalogue a server returns: the user's money, base, custom gift and explanation
 * fields, plus gifts grouped by category name in allgifts. PaseJsonData builds it by reading the
 * data object by hand, using Gson only for each category's gift array. As side effects, it stores
 * the explanation and the price table in preferences. Both the outer class and GiftBean are
 * Parcelable and read fields back in exactly the order they were written; GiftBean is also
 * Serializable, so allgifts can be parcelled as one Serializable map.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.PrefsNames;
import unnamed.PrefStore;
import unnamed.StringUtils4;

public class GiftsListsInfo implements Parcelable {

    /**
     * One gift from a category array. isSelected has no annotation and holds selection state, but
     * it is still parcelled as a byte.
     */
    public static class GiftBean implements Parcelable, Serializable {
        //礼物ID
        @SerializedName("id")
        public String id;
        //礼物图片地址
        @SerializedName("url")
        public String url;
        //动画类型
        @SerializedName("anim_type")
        public String anim_type;
        //礼物价格
        @SerializedName("price")
        public String price;
        @SerializedName("mark")
        public String mark;
        //礼物描述
        @SerializedName("desc")
        public String desc;
        //礼物名称
        @SerializedName("name")
        public String name;
        //提示信息
        @SerializedName("hint")
        public String hint;
        // 默认送礼数量
        @SerializedName("defaultnum")
        public String defaultnum;
        //礼物动画地址
        @SerializedName("svga_url")
        public String svg_url;
        //是否选中
        public boolean isSelected;
        //数量
        @SerializedName("num")
        public String num = "";
        /**
         * These counters default to 0 and num defaults to an empty string; Gson keeps these
         * initial values when a key is absent, because the class has a no-argument constructor.
         */
        @SerializedName("is_show")
        public int is_show = 0;
        @SerializedName("fans_is_show")
        public int fans_is_show = 0;
        @SerializedName("show_num")
        public int show_num = 0;
        @SerializedName("needcount")
        public int needcount = 0;
        @SerializedName("usercount")
        public int usercount = 0;


        public GiftBean() {
        }

        protected GiftBean(Parcel in) {
            id = in.readString();
            url = in.readString();
            anim_type = in.readString();
            price = in.readString();
            mark = in.readString();
            desc = in.readString();
            // svg_url is read before name, matching the write order below. This order differs from
            // the field declarations, so keep both methods in step when editing.
            svg_url = in.readString();
            name = in.readString();
            hint = in.readString();
            defaultnum = in.readString();
            needcount = in.readInt();
            usercount = in.readInt();
            is_show = in.readInt();
            fans_is_show = in.readInt();
            show_num = in.readInt();
            num = in.readString();
            // The boolean travels as a byte: 1 for true, 0 for false.
            isSelected = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(anim_type);
            dest.writeString(price);
            dest.writeString(mark);
            dest.writeString(desc);
            dest.writeString(svg_url);
            dest.writeString(name);
            dest.writeString(hint);
            dest.writeString(defaultnum);
            dest.writeInt(needcount);
            dest.writeInt(usercount);
            dest.writeInt(is_show);
            dest.writeInt(fans_is_show);
            dest.writeInt(show_num);
            dest.writeString(num);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        /**
         * A raw Creator whose standard methods delegate to parseBean and newBeanArray, so the
         * results are GiftBean objects despite the Object signatures.
         */
        public static final Parcelable.Creator<GiftBean> CREATOR = new Creator() {
            public GiftBean parseBean(Parcel source) {
                return new GiftBean(source);
            }

            public GiftBean[] newBeanArray(int size) {
                return new GiftBean[size];
            }

            @Override
            public Object[] newArray(int size) {
                return this.newBeanArray(size);
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return this.parseBean(source);
            }
        };

    }

    @SerializedName("money")
    public String money;


    /**
     * Defaults to an empty string.
     */
    @SerializedName("base")
    public String base = "";

    // 自定义礼物
    @SerializedName("custom")
    public String custom;

    // 自定义礼物提示语
    @SerializedName("explain")
    public String explain;


    /**
     * Bound by the annotation when Gson parses the whole object. PaseJsonData does not fill it; it
     * builds only allgifts from the same key.
     */
    @SerializedName("gifts")
    public List<GiftBean> GiftsLists;
    //全部礼物，按分类名称分组
    public LinkedHashMap<String, List<GiftBean>> allgifts;

    public GiftsListsInfo() {
    }

    protected GiftsListsInfo(Parcel in) {
        money = in.readString();
        custom = in.readString();
        explain = in.readString();
        GiftsLists = in.createTypedArrayList(GiftBean.CREATOR);
        // The whole map is read as one Serializable, which relies on GiftBean being Serializable.
        allgifts = (LinkedHashMap<String, List<GiftBean>>) in.readSerializable();
    }

    public static final Creator<GiftsListsInfo> CREATOR = new Creator<GiftsListsInfo>() {
        @Override
        public GiftsListsInfo createFromParcel(Parcel in) {
            return new GiftsListsInfo(in);
        }

        @Override
        public GiftsListsInfo[] newArray(int size) {
            return new GiftsListsInfo[size];
        }
    };

    /*
     * 解析礼物列表数据，解析失败时返回 null
     * */
    public static GiftsListsInfo PaseJsonData(String datajson) {
        // Returns null for empty input and whenever any parsing step throws. A response without
        // data yields an object holding only defaults.
        if (StringUtils4.isEmpty(datajson)) return null;
        GiftsListsInfo info = new GiftsListsInfo();
        try {
            Gson gson = new Gson();
            JSONObject respJSONObject = new JSONObject(datajson);
            if (respJSONObject.has("data")) {
                JSONObject jsondata = respJSONObject.getJSONObject("data");
                if (jsondata.has("money"))
                    info.money = jsondata.getString("money");
                if (jsondata.has("base"))
                    info.base = jsondata.getString("base");
                if (jsondata.has("custom"))
                    info.custom = jsondata.getString("custom");
                if (jsondata.has("explain")) {
                    info.explain = jsondata.getString("explain");
                    // The explanation is also stored under tailorgift_url in the common
                    // preferences. This write happens before later steps, so it stays even if a
                    // later exception makes the method return null.
                    new PrefStore(PrefStore.COMMON_PREFS).putString("tailorgift_url", jsondata.getString("explain"));
                }
                if (jsondata.has("gifts")) {
                    JSONObject gifts = jsondata.getJSONObject("gifts");
                    // Keys are copied into a list first so the loop can pair index i with a
                    // category name. The key count equals gifts.length(), so each category is
                    // visited once: keys hot and new yield two entries, each parsed from its JSON
                    // array text into a list of GiftBean.
                    Iterator iterator = gifts.keys();
                    List<String> iteratells = new ArrayList<>();
                    while (iterator.hasNext()) {
                        iteratells.add((String) iterator.next());
                    }
                    // A LinkedHashMap keeps categories in the order the keys were iterated.
                    LinkedHashMap<String, List<GiftBean>> linkedHashMap = new LinkedHashMap<>();
                    for (int i = 0; i < gifts.length(); i++) {
                        @SuppressWarnings("rawtypes")
                        List<GiftBean> gaList = gson.fromJson(gifts.optString(iteratells.get(i)), new TypeToken<List<GiftBean>>() {
                        }.getType());
                        linkedHashMap.put(iteratells.get(i), gaList);
                    }
                    info.allgifts = linkedHashMap;
                }

                if (jsondata.has("prices")) {
                    JSONObject prices = jsondata.getJSONObject("prices");
                    String pricestsg = prices.toString();

                    // The whole prices object is saved as JSON text under giftprice; it is not
                    // parsed here.
                    new PrefStore(PrefsNames.GIFT_PREFS).putString("giftprice", pricestsg);
                }
            }
        } catch (Exception e) {
            info = null;
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(money);
        dest.writeString(custom);
        dest.writeString(explain);
        dest.writeTypedList(GiftsLists);
        dest.writeSerializable(allgifts);
    }
}
