/*
 * Builds a detail record from the JSON data of a server response and carries it between Android
 * components as a Parcelable. paseJsonData copies each known key into a field by hand and uses
 * Gson only for the link array, which becomes Link objects through Link's @SerializedName keys.
 * writeToParcel and the Parcel constructor, reached through CREATOR, depend on one fixed field
 * order. The nested Link class follows the same pattern for its three strings.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ApiResponse;

public class GuardDetailInfo implements Parcelable {

    /**
     * Reads responseResult.getData() as a JSON object and fills a fresh instance key by key. Any
     * exception is printed and the partly filled instance is returned, so the caller still gets a
     * non-null object whose unset fields stay null. Such an exception comes, for example, from
     * data that is not an object or from a non-primitive value under a string key.
     */
    public static GuardDetailInfo paseJsonData(ApiResponse responseResult){
        GuardDetailInfo info = new GuardDetailInfo();
        Gson gson = new Gson();
        try {
            JsonObject object = responseResult.getData().getAsJsonObject();

            // img, friendly_img and names skip JSON null and keep their Java null default.
            if(object.has("img")&&!object.get("img").isJsonNull()){
                info.img = object.get("img").getAsString();
            }if(object.has("friendly_img")&&!object.get("friendly_img").isJsonNull()){
                info.friendlyimg = object.get("friendly_img").getAsString();
            }
            if (object.has("names")&&!object.get("names").isJsonNull()){
                info.names = object.get("names").getAsString();
            }
            // getAsString turns a JSON number into its text, so a friendly of 50 is stored as
            // "50".
            if(object.has("friendly")&&!object.get("friendly").isJsonNull()){
                info.friendly = object.get("friendly").getAsString();
            }
            if(object.has("relation")&&!object.get("relation").isJsonNull()){
                info.relation = object.get("relation").getAsString();
            }
            if(object.has("nexttitle")&&!object.get("nexttitle").isJsonNull()){
                info.nexttitle = object.get("nexttitle").getAsString();
            }
            if(object.has("userid")&&!object.get("userid").isJsonNull()){
                info.userid = object.get("userid").getAsString();
            }
            if(object.has("link")&&!object.get("link").isJsonNull()){
                // A link value that is not an array throws here and is caught below, so link stays
                // null.
                JsonArray array = object.get("link").getAsJsonArray();
                // Gson maps each array element to Link through Link's @SerializedName keys.
                info.link = gson.fromJson(array, new TypeToken<List<GuardDetailInfo.Link>>() {
                }.getType());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * names : "哈哈啊喝喝喝"
     * friendly : 50
     * relation : 亲友
     * nexttitle : 挚友
     * link : [{"button_name":"赠送礼物","button_type":"send_gift","url":""},
     * {"button_name":"邀请升级","button_type":"invite_gift","url":""},
     * {"button_name":"放弃挚友地位","button_type":"give_up","url":"http:\/\/www.baidu.com"},
     * {"button_name":"如何升级","button_type":"relieve_friendly","url":"http:\/\/www.baidu.com"}]
     */
    @SerializedName("friendly_img")
    public String friendlyimg;

    /**
     * These keys are the same ones paseJsonData reads by hand, so a direct Gson mapping of this
     * class fills the same fields.
     */
    @SerializedName("names")
    public String names;
    @SerializedName("userid")
    public String userid;
    @SerializedName("img")
    public String img;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("relation")
    public String relation;
    @SerializedName("nexttitle")
    public String nexttitle;
    /**
     * Stays null until a non-null link array is parsed; a null list goes through the parcel and
     * comes back as null.
     */
    @SerializedName("link")
    public List<Link> link;

    public static final Creator<GuardDetailInfo> CREATOR = new Creator<GuardDetailInfo>() {
        @Override
        public GuardDetailInfo createFromParcel(Parcel in) {
            return new GuardDetailInfo(in);
        }

        @Override
        public GuardDetailInfo[] newArray(int size) {
            return new GuardDetailInfo[size];
        }
    };

    public GuardDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write order must match the Parcel constructor exactly: img, friendly, relation,
     * nexttitle, userid, friendlyimg, names, link.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.friendly);
        dest.writeString(this.relation);
        dest.writeString(this.nexttitle);
        dest.writeString(this.userid);
        dest.writeString(this.friendlyimg);
        dest.writeString(this.names);
        dest.writeTypedList(this.link);
    }

    /**
     * All of the first seven slots are strings, so reading them in a different order would
     * silently swap field values instead of failing.
     */
    protected GuardDetailInfo(Parcel in) {
        this.img = in.readString();
        this.friendly = in.readString();
        this.relation = in.readString();
        this.nexttitle = in.readString();
        this.userid = in.readString();
        this.friendlyimg = in.readString();
        this.names = in.readString();
        // Rebuilds each element with Link.CREATOR and returns null if a null list was written.
        this.link = in.createTypedArrayList(Link.CREATOR);
    }

    /**
     * One action button, made of a label, a button_type to match against the constants below, and
     * a url.
     */
    public static class Link implements Parcelable {
        /**
         * button_name : 赠送礼物
         * button_type : send_gift
         * url :
         */

        @SerializedName("button_name")
        public String button_name;
        @SerializedName("button_type")
        public String button_type;
        @SerializedName("url")
        public String url;

        /**
         * These are the known button_type values; they come from parsed JSON, so compare them with
         * equals.
         */
        public static final String HIDE_FRIENDLY = "hide_friendly";
        public static final String GIVE_UP = "give_up";
        public static final String SEND_GIFT = "send_gift";
        public static final String RELIEVE_FRIENDLY = "relieve_friendly";
        public static final String INVIET_GIFT = "invite_gift";
        public static final Creator<Link> CREATOR = new Creator<Link>() {
            @Override
            public Link createFromParcel(Parcel in) {
                return new Link(in);
            }

            @Override
            public Link[] newArray(int size) {
                return new Link[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name, type and url; the Parcel constructor below reads them back in that same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.button_name);
            dest.writeString(this.button_type);
            dest.writeString(this.url);
        }

        public Link() {
        }

        protected Link(Parcel in) {
            this.button_name = in.readString();
            this.button_type = in.readString();
            this.url = in.readString();
        }

    }
}
