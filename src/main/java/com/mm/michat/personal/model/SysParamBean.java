/*
 * Holds a bundle of server-supplied configuration (menus, ad carousels, labels, live-list
 * settings, gift options and a large ConfigBean) and lets it travel between Android components as
 * a Parcelable. The static paseSysPamData builds an instance from a raw response string. It asks
 * BaseApi to parse the envelope and, only on success, walks the raw JSON object key by key,
 * filling each field either through Gson or by copying named properties by hand. Absent keys leave
 * a field at its initial value (null, zero, or the defaults given in the declarations), while any
 * exception during parsing makes the method return null instead of a partial object. Each nested
 * bean follows the same Parcelable pattern: its parcel constructor must read values in exactly the
 * order its writeToParcel wrote them.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean.CarouselContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;

public class SysParamBean implements Parcelable {
    /**
     * Private and set only inside paseSysPamData from the parsed envelope, then carried through
     * the parcel. A bean built from empty or unsuccessful input keeps 0 here.
     */
    @SerializedName("errno")
    private int errno;
    /**
     * Starts as an empty ConfigBean, so config is non-null even when the response lacks a config
     * key or the input is empty. Only a present config object replaces it.
     */
    @SerializedName("config")
    public ConfigBean config = new ConfigBean();
    /**
     * Stays null unless the response has an upgrade object. writeToParcel passes a null through as
     * a null marker, so it also comes back null after unparceling.
     */
    @SerializedName("upgrade")
    public Upgrade upgrade;
    @SerializedName("defaultmessage")
    public DefaultmessageInfo defaultmessage;
    /**
     * Lists such as this one stay null, not empty, when their key is absent, because
     * paseSysPamData assigns them only inside its has checks.
     */
    @SerializedName("nearlist")
    public List<NearlistBean> nearlist;
    @SerializedName("hallmenu")
    public List<MenuBean> hallmenu;
    @SerializedName("rankmenu")
    public List<MenuBean> rankmenu;
    @SerializedName("shortvideomenu")
    public List<NearlistBean> shortvideolist;
    @SerializedName("messagemenu")
    public List<MenuBean> messagemenu;
    /**
     * The JSON key voiceAdapter is mixed-case while the field is lower-case. paseSysPamData looks
     * the key up by its literal string, so that string must match the server's spelling.
     */
    @SerializedName("voiceAdapter")
    public voiceAdapter voiceadapter;
    @SerializedName("reportlist")
    public List<String> reportlist;
    @SerializedName("label")
    public Label label;
    /**
     * Declared as ArrayList rather than List, matching the ArrayList that paseSysPamData builds by
     * hand and the typed list the parcel constructor creates.
     */
    @SerializedName("bottom_menulist")
    public ArrayList<BottomMenuBean> bottomMenuList;
    @SerializedName("livemenu")
    public List<NearlistBean> livemenu;
    @SerializedName("new_livemenu")
    public List<NewLiveListBean> new_livemenu;
    @SerializedName("home_ad_list")
    public List<CarouselContent> homeAdContent;
    @SerializedName("msg_ad_list")
    public List<CarouselContent> msgAdContent;
    @SerializedName("trend_ad_list")
    public List<CarouselContent> trendAdContent;
    @SerializedName("livingmenu")
    public LiveRankListBean livingmenu;
    /**
     * appid, key and the domain string start as empty strings, so readers get "" rather than null
     * when the response omits them. A parcel round trip keeps whatever string was written,
     * including null if a caller set one.
     */
    @SerializedName("appid")
    public String appid = "";
    @SerializedName("key")
    public String key = "";
    @SerializedName("zego_init_domain_name")
    public String zego_init_domain_name = "";
    /**
     * Read with getAsInt when present; stays 0 when the response leaves it out.
     */
    @SerializedName("new_ad")
    public int new_ad;
    @SerializedName("search_label")
    public List<SearchLableBean> search_label;
    @SerializedName("search_age")
    public SearchAgeBean search_age;
    /**
     * Both refresh intervals are seconds according to the parsing comments. They stay 0 when the
     * response does not supply them, so 0 cannot be told apart from an explicit zero.
     */
    @SerializedName("live_list_refresh_time")
    public int live_list_refresh_time;
    @SerializedName("live_room_refresh_time")
    public int live_room_refresh_time;
    @SerializedName("seng_gift_num")
    public List<ChooseGiftCountBean> seng_gift_num;

    /**
     * Used by paseSysPamData; the field initializers give config, appid, key and the domain string
     * their non-null defaults.
     */
    public SysParamBean() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so moving, adding or removing one read without the matching write shifts every later
     * value into the wrong field. Nested objects use each class's own loader or CREATOR. A value
     * written as null comes back null, which overrides initializers such as the empty ConfigBean.
     */
    protected SysParamBean(Parcel in) {
        errno = in.readInt();
        config = in.readParcelable(ConfigBean.class.getClassLoader());
        upgrade = in.readParcelable(Upgrade.class.getClassLoader());
        defaultmessage = in.readParcelable(DefaultmessageInfo.class.getClassLoader());
        nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        hallmenu = in.createTypedArrayList(MenuBean.CREATOR);
        rankmenu = in.createTypedArrayList(MenuBean.CREATOR);
        shortvideolist = in.createTypedArrayList(NearlistBean.CREATOR);
        messagemenu = in.createTypedArrayList(MenuBean.CREATOR);
        voiceadapter = in.readParcelable(voiceAdapter.class.getClassLoader());
        reportlist = in.createStringArrayList();
        label = in.readParcelable(Label.class.getClassLoader());
        bottomMenuList = in.createTypedArrayList(BottomMenuBean.CREATOR);
        livemenu = in.createTypedArrayList(NearlistBean.CREATOR);
        new_livemenu = in.createTypedArrayList(NewLiveListBean.CREATOR);
        homeAdContent = in.createTypedArrayList(CarouselContent.CREATOR);
        msgAdContent = in.createTypedArrayList(CarouselContent.CREATOR);
        trendAdContent = in.createTypedArrayList(CarouselContent.CREATOR);
        livingmenu = in.readParcelable(LiveRankListBean.class.getClassLoader());
        appid = in.readString();
        key = in.readString();
        zego_init_domain_name = in.readString();
        new_ad = in.readInt();
        search_label = in.createTypedArrayList(SearchLableBean.CREATOR);
        search_age = in.readParcelable(SearchAgeBean.class.getClassLoader());
        live_list_refresh_time = in.readInt();
        live_room_refresh_time = in.readInt();
        seng_gift_num = in.createTypedArrayList(ChooseGiftCountBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and arrays through
     * newArray. It must stay public, static and named CREATOR for the framework to find it.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return new SysParamBean(source);
        }


        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };


    /**
     * Turns a raw response string into a bean with three kinds of outcome. Null or empty input,
     * and any response that BaseApi reports as unsuccessful, give a default bean: errno 0, config
     * an empty ConfigBean, lists null. A successful response gives a bean filled from every
     * recognised key that is present. Any exception thrown while parsing discards the partly
     * filled bean and returns null. Callers therefore have to handle both a null result and a
     * default bean carrying no server data.
     */
    public static SysParamBean paseSysPamData(String data) {
        // Created before the checks so that the early-exit paths still return a bean with default
        // values.
        SysParamBean bean = new SysParamBean();
        // One Gson instance is shared by every fromJson call below.
        Gson gson = new Gson();
        // The try covers the envelope parse and every key below. A failure in any one key, such as
        // a missing property inside a menu item, loses the whole result rather than just that key.
        try {
            // TextUtils.isEmpty is true for both null and "", so neither reaches BaseApi and the
            // default bean is returned.
            if (!TextUtils.isEmpty(data)) {
                // The envelope is parsed by BaseApi, and its success flag, errno and raw JSON
                // object drive everything below. An exception from this call is caught like any
                // other.
                ApiResponse apiResponse = BaseApi.parseResponse(data);
                // Only a successful envelope is read; otherwise the default bean falls through to
                // the return.
                if (apiResponse.isSuccess()) {
                    bean.errno = apiResponse.getErrno();
                    // Each key is guarded with has, so an absent key leaves its field untouched. A
                    // present key whose value is not an object, for example JSON null, makes
                    // getAsJsonObject throw and the method return null.
                    if (apiResponse.getRawJson().has("upgrade")) {//升级
                        bean.upgrade = gson.fromJson(apiResponse.getRawJson().get("upgrade").getAsJsonObject(), Upgrade.class);
                    }

                    // Gson builds ConfigBean through its no-argument constructor, so properties
                    // missing from the config object keep their declared defaults. For example,
                    // sms_num stays "2" and print_log stays "N".
                    if (apiResponse.getRawJson().has("config")) {//系统配置
                        bean.config = gson.fromJson(apiResponse.getRawJson().get("config").getAsJsonObject(), ConfigBean.class);
                    }
                    if (apiResponse.getRawJson().has("livingmenu")) {//直播榜单
                        bean.livingmenu = gson.fromJson(apiResponse.getRawJson().get("livingmenu").getAsJsonObject(), LiveRankListBean.class);
                    }
                    if (apiResponse.getRawJson().has("voiceAdapter")) {
                        bean.voiceadapter = gson.fromJson(apiResponse.getRawJson().get("voiceAdapter").getAsJsonObject(), voiceAdapter.class);
                    }
                    // The anonymous TypeToken subclass captures List<NearlistBean> so Gson knows
                    // the element type. Passing a raw List type instead would give a list of
                    // generic maps.
                    if (apiResponse.getRawJson().has("nearlist")) {//附近数据
                        bean.nearlist = gson.fromJson(apiResponse.getRawJson().get("nearlist").getAsJsonArray(), new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }
                    if (apiResponse.getRawJson().has("livemenu")) {//直播列表
                        bean.livemenu = gson.fromJson(apiResponse.getRawJson().get("livemenu").getAsJsonArray(), new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }

                    // new_livemenu is parsed separately from livemenu, into NewLiveListBean, which
                    // carries show_ad where NearlistBean carries in.
                    if (apiResponse.getRawJson().has("new_livemenu")) {//直播列表
                        bean.new_livemenu = gson.fromJson(apiResponse.getRawJson().get("new_livemenu").getAsJsonArray(), new TypeToken<List<NewLiveListBean>>() {
                        }.getType());

                    }
                    // Hall menu items are copied by hand rather than through Gson. titlename,
                    // type, adurl and adheight must each be present and non-null in every element:
                    // get returns null for a missing name, the getAsString call on it throws, and
                    // the parse ends with a null result. summenu alone is optional.
                    if (apiResponse.getRawJson().has("hallmenu")) {//大厅菜单
                        // getAsJsonArray throws if hallmenu is present but is not an array, which
                        // also ends in a null result.
                        JsonArray hallmenuArray =apiResponse.getRawJson().get("hallmenu").getAsJsonArray();
                        bean.hallmenu = new ArrayList<>();
                        // Elements keep their JSON order, and each one must be a JSON object or
                        // getAsJsonObject throws.
                        for(JsonElement element:hallmenuArray){
                            MenuBean  menu = new MenuBean();
                            menu.titlename = element.getAsJsonObject().get("titlename").getAsString();
                            menu.type = element.getAsJsonObject().get("type").getAsString();
                            menu.adurl= element.getAsJsonObject().get("adurl").getAsString();
                            menu.adheight = element.getAsJsonObject().get("adheight").getAsString();
                            // Only the sub-menu array goes through Gson, with a TypeToken for
                            // List<MenuBean.SumMenu>. An item without summenu keeps a null list.
                            if(element.getAsJsonObject().has("summenu")) {
                                menu.summenu = gson.fromJson(element.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                            }
                            bean.hallmenu.add(menu);
                        }
                    }
                    // Rank menu items follow the same manual rules as the hall menu, into a fresh
                    // ArrayList, so an empty JSON array yields an empty list rather than null.
                    if (apiResponse.getRawJson().has("rankmenu")) {    //排行榜菜单
                        JsonArray rankmenuArray =apiResponse.getRawJson().get("rankmenu").getAsJsonArray();
                        bean.rankmenu = new ArrayList<>();
                        for(JsonElement element:rankmenuArray){
                            MenuBean  menu = new MenuBean();
                            menu.titlename = element.getAsJsonObject().get("titlename").getAsString();
                            menu.type = element.getAsJsonObject().get("type").getAsString();
                            menu.adurl= element.getAsJsonObject().get("adurl").getAsString();
                            menu.adheight= element.getAsJsonObject().get("adheight").getAsString();
                            if(element.getAsJsonObject().has("summenu")) {
                                menu.summenu = gson.fromJson(element.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {}.getType());
                            }
                            bean.rankmenu.add(menu);
                        }
                    }
                    // The JSON key is shortvideomenu while the field is shortvideolist. The lookup
                    // uses the key string, not the field name.
                    if (apiResponse.getRawJson().has("shortvideomenu")) {//视频短视频
                        bean.shortvideolist = gson.fromJson(apiResponse.getRawJson().get("shortvideomenu").getAsJsonArray(), new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }
                    // Unlike hall and rank menus, message menu items go through Gson directly.
                    // Missing properties therefore stay null instead of failing the parse.
                    if (apiResponse.getRawJson().has("messagemenu")) {//消息页面
                        bean.messagemenu = gson.fromJson(apiResponse.getRawJson().get("messagemenu").getAsJsonArray(), new TypeToken<List<MenuBean>>() {
                        }.getType());
                    }
                    // defaultmessage holds two string lists, filled in one Gson call into
                    // DefaultmessageInfo.
                    if (apiResponse.getRawJson().has("defaultmessage")) {//默认消息
                        bean.defaultmessage = gson.fromJson(apiResponse.getRawJson().get("defaultmessage").getAsJsonObject(), DefaultmessageInfo.class);
                    }
                    if (apiResponse.getRawJson().has("reportlist")) {//举报列表
                        bean.reportlist = gson.fromJson(apiResponse.getRawJson().get("reportlist").getAsJsonArray(), new TypeToken<List<String>>() {
                        }.getType());
                    }

                    // The label object must contain both girl and boy arrays. If either is
                    // missing, get returns null, getAsJsonArray throws and the whole parse yields
                    // null. The Label is created only after both arrays are fetched.
                    if (apiResponse.getRawJson().has("label")) {//标签
                        JsonObject labelInfo = apiResponse.getRawJson().get("label").getAsJsonObject();
                        JsonArray girl = labelInfo.get("girl").getAsJsonArray();
                        JsonArray boy = labelInfo.get("boy").getAsJsonArray();
                        bean.label = new Label();
                        bean.label.girl = gson.fromJson(girl, new TypeToken<List<String>>() {
                        }.getType());
                        bean.label.boy = gson.fromJson(boy, new TypeToken<List<String>>() {
                        }.getType());
                    }

                    // Bottom menu entries are copied by hand and need ico, ico_gray, key and name
                    // in every element. The JSON order is kept, so the first element stays first
                    // in bottomMenuList.
                    if (apiResponse.getRawJson().has("bottom_menulist")) {//底部菜单列表
                        JsonArray bottom_menulistArray =apiResponse.getRawJson().get("bottom_menulist").getAsJsonArray();
                        bean.bottomMenuList = new ArrayList<>();
                        for(JsonElement element:bottom_menulistArray){
                            BottomMenuBean  menu = new BottomMenuBean();
                            menu.ico = element.getAsJsonObject().get("ico").getAsString();
                            menu.ico_gray = element.getAsJsonObject().get("ico_gray").getAsString();
                            menu.key= element.getAsJsonObject().get("key").getAsString();
                            menu.name = element.getAsJsonObject().get("name").getAsString();
                            bean.bottomMenuList.add(menu);
                        }
                    }

                    // Home ad entries map JSON names onto differently named CarouselContent
                    // fields: img_url to carouselImg, jump_url to carouselUrl, title to title, and
                    // slideimg_url to slideImg. All four must be present in each element. This
                    // manual mapping, not any annotation on CarouselContent, decides which
                    // properties are read.
                    if (apiResponse.getRawJson().has("home_ad_list")) {//首页广告列表
                        JsonArray home_ad_list =apiResponse.getRawJson().get("home_ad_list").getAsJsonArray();
                        bean.homeAdContent = new ArrayList<>();
                        for(JsonElement element:home_ad_list){
                            CarouselContent  content = new CarouselContent();
                            content.carouselImg = element.getAsJsonObject().get("img_url").getAsString();
                            content.carouselUrl= element.getAsJsonObject().get("jump_url").getAsString();
                            content.title = element.getAsJsonObject().get("title").getAsString();
                            content.slideImg = element.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.homeAdContent.add(content);
                        }
                    }

                    // Trend ads use the same four-property mapping as the home ads, with the same
                    // rule that all four are required.
                    if (apiResponse.getRawJson().has("trend_ad_list")) {//动态广告列表
                        JsonArray trend_ad_list =apiResponse.getRawJson().get("trend_ad_list").getAsJsonArray();
                        bean.trendAdContent = new ArrayList<>();
                        for(JsonElement element:trend_ad_list){
                            CarouselContent  content = new CarouselContent();
                            content.carouselImg = element.getAsJsonObject().get("img_url").getAsString();
                            content.carouselUrl= element.getAsJsonObject().get("jump_url").getAsString();
                            content.title = element.getAsJsonObject().get("title").getAsString();
                            content.slideImg = element.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.trendAdContent.add(content);
                        }
                    }
                    // Message ads repeat the same mapping into their own list. Each of the three
                    // ad blocks writes only its own field, so their order here does not matter.
                    if (apiResponse.getRawJson().has("msg_ad_list")) {//消息广告列表
                        JsonArray msg_ad_list =apiResponse.getRawJson().get("msg_ad_list").getAsJsonArray();
                        bean.msgAdContent = new ArrayList<>();
                        for(JsonElement element:msg_ad_list){
                            CarouselContent  content = new CarouselContent();
                            content.carouselImg = element.getAsJsonObject().get("img_url").getAsString();
                            content.carouselUrl= element.getAsJsonObject().get("jump_url").getAsString();
                            content.title = element.getAsJsonObject().get("title").getAsString();
                            content.slideImg = element.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.msgAdContent.add(content);
                        }
                    }
                    // A present appid replaces the empty-string default. getAsString on a JSON
                    // number returns its text form, and on JSON null it throws.
                    if (apiResponse.getRawJson().has("appid")) {
                        bean.appid = apiResponse.getRawJson().get("appid").getAsString();
                    }

                    if (apiResponse.getRawJson().has("key")) {
                        bean.key = apiResponse.getRawJson().get("key").getAsString();
                    }

                    if (apiResponse.getRawJson().has("zego_init_domain_name")) {
                        bean.zego_init_domain_name = apiResponse.getRawJson().get("zego_init_domain_name").getAsString();
                    }

                    // getAsInt accepts a JSON number, or a string that parses as an integer such
                    // as "1". Any other value throws and the method returns null.
                    if (apiResponse.getRawJson().has("new_ad")) {
                        bean.new_ad = apiResponse.getRawJson().get("new_ad").getAsInt();
                    }

                    // The value is taken as-is: 30 in the JSON becomes 30 here, with no unit
                    // conversion.
                    if (apiResponse.getRawJson().has("live_list_refresh_time")) {//直播列表刷新间隔（秒数）
                        bean.live_list_refresh_time = apiResponse.getRawJson().get("live_list_refresh_time").getAsInt();
                    }

                    if (apiResponse.getRawJson().has("live_room_refresh_time")) {//直播房间刷新间隔（秒数）
                        bean.live_room_refresh_time = apiResponse.getRawJson().get("live_room_refresh_time").getAsInt();
                    }

                    // Search labels are copied by hand, and each element needs both key and name.
                    if (apiResponse.getRawJson().has("search_label")) {//搜索标签列表
                        JsonArray searchLableArray =apiResponse.getRawJson().get("search_label").getAsJsonArray();
                        bean.search_label = new ArrayList<>();
                        for(JsonElement element:searchLableArray){
                            SearchLableBean  searchLableBean = new SearchLableBean();
                            searchLableBean.key = element.getAsJsonObject().get("key").getAsString();
                            searchLableBean.name= element.getAsJsonObject().get("name").getAsString();
                            bean.search_label.add(searchLableBean);
                        }
                    }

                    // One Gson call fills SearchAgeBean. A missing min or max stays null.
                    if (apiResponse.getRawJson().has("search_age")) {//搜索年龄范围
                        bean.search_age=gson.fromJson(apiResponse.getRawJson().get("search_age").getAsJsonObject(), SearchAgeBean.class);
                    }
                    // Gift count options go through Gson with a TypeToken, so missing properties
                    // stay null rather than failing the parse.
                    if (apiResponse.getRawJson().has("seng_gift_num")) {//送礼数量选项
                        bean.seng_gift_num = gson.fromJson(apiResponse.getRawJson().get("seng_gift_num").getAsJsonArray(), new TypeToken<List<ChooseGiftCountBean>>() {
                        }.getType());
                    }

                }
            }
        } catch (Exception e) {
            // Any exception from the envelope parse or from any key above lands here and replaces
            // the whole bean with null, discarding fields already filled. Nothing is logged.
            bean = null;
        }

        // Null comes only from the catch; both skipped branches return the default bean.
        return bean;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the parcel constructor reads back one for one. Any
     * change here needs the same change, at the same position, there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errno);
        // Nested Parcelables are written with their class name, so the reader can pick the right
        // CREATOR. Null values are written as a null marker and read back as null.
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.upgrade, flags);
        dest.writeParcelable(this.defaultmessage, flags);
        // writeTypedList writes a length and then each element through its own writeToParcel. A
        // null list is written as length -1 and restored as null by createTypedArrayList.
        dest.writeTypedList(this.nearlist);
        dest.writeTypedList(this.hallmenu);
        dest.writeTypedList(this.rankmenu);
        dest.writeTypedList(this.shortvideolist);
        dest.writeTypedList(this.messagemenu);
        dest.writeParcelable(this.voiceadapter, flags);
        // Plain string lists use writeStringList, matched by createStringArrayList on the read
        // side.
        dest.writeStringList(this.reportlist);
        dest.writeParcelable(this.label, flags);
        dest.writeTypedList(this.bottomMenuList);
        dest.writeTypedList(this.livemenu);
        dest.writeTypedList(this.new_livemenu);
        dest.writeTypedList(this.homeAdContent);
        dest.writeTypedList(this.msgAdContent);
        dest.writeTypedList(this.trendAdContent);
        dest.writeParcelable(this.livingmenu, flags);
        dest.writeString(this.appid);
        dest.writeString(this.key);
        dest.writeString(this.zego_init_domain_name);
        dest.writeInt(this.new_ad);
        dest.writeTypedList(this.search_label);
        dest.writeParcelable(this.search_age, flags);
        dest.writeInt(this.live_list_refresh_time);
        dest.writeInt(this.live_room_refresh_time);
        dest.writeTypedList(this.seng_gift_num);
    }

    /**
     * Two string lists, girl and boy, filled by paseSysPamData from the label object and written
     * to the parcel girl first.
     */
    public static class Label implements Parcelable {

        @SerializedName("girl")
        public List<String> girl;

        @SerializedName("boy")
        public List<String> boy;

        public Label() {
        }

        /**
         * Reads girl then boy, the order writeToParcel uses.
         */
        protected Label(Parcel in) {
            this.girl = in.createStringArrayList();
            this.boy = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.girl);
            dest.writeStringList(this.boy);
        }

        /**
         * Each nested class has its own CREATOR like this one; the typed-list and readParcelable
         * calls in the enclosing classes depend on it.
         */
        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }


            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };
    }

    /**
     * A styled text item: text, color, a numeric size and a bold value kept as a string.
     * ConfigBean holds a list of these under video_chat_new_tips.
     */
    public static class VideoTipsBean implements Parcelable {
        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String color;
        @SerializedName("size")
        public int size;
        @SerializedName("bold")
        public String bold;

        public VideoTipsBean() {

        }

        /**
         * The int size sits between strings in the parcel, so reads must keep the string, string,
         * int, string order.
         */
        protected VideoTipsBean(Parcel in) {
            text = in.readString();
            color = in.readString();
            size = in.readInt();
            bold = in.readString();
        }

        public static final Creator<VideoTipsBean> CREATOR = new Creator<VideoTipsBean>() {
            @Override
            public VideoTipsBean createFromParcel(Parcel source) {
                return new VideoTipsBean(source);
            }


            @Override
            public VideoTipsBean[] newArray(int size) {
                return new VideoTipsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.color);
            dest.writeInt(this.size);
            dest.writeString(this.bold);
        }
    }

    /**
     * Four int values parcelled in the order v3, v4, v11, v12. The lower-case class name is
     * referenced by that exact spelling in the field type, the parcel constructor and
     * paseSysPamData.
     */
    public static class voiceAdapter implements Parcelable {

        @SerializedName("v3")
        public int v3;
        @SerializedName("v4")
        public int v4;
        @SerializedName("v11")
        public int v11;
        @SerializedName("v12")
        public int v12;

        public voiceAdapter() {

        }

        /**
         * Reads the four ints in the order they are written.
         */
        protected voiceAdapter(Parcel in) {
            v3 = in.readInt();
            v4 = in.readInt();
            v11 = in.readInt();
            v12 = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.v3);
            dest.writeInt(this.v4);
            dest.writeInt(this.v11);
            dest.writeInt(this.v12);
        }

        public static final Creator<voiceAdapter> CREATOR = new Creator<voiceAdapter>() {
            @Override
            public voiceAdapter createFromParcel(Parcel source) {
                return new voiceAdapter(source);
            }


            @Override
            public voiceAdapter[] newArray(int size) {
                return new voiceAdapter[size];
            }
        };
    }

    /**
     * One menu entry: title, type, an ad URL and an ad height kept as a string, plus an optional
     * list of sub-menu entries. paseSysPamData builds these by hand for hall and rank menus and
     * through Gson for the message menu.
     */
    public static class MenuBean implements Parcelable {
        @SerializedName("titlename")
        public String titlename;
        @SerializedName("adurl")
        public String adurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("type")
        public String type;
        @SerializedName("summenu")
        public List<SumMenu> summenu;

        public MenuBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.titlename);
            dest.writeString(this.adurl);
            dest.writeString(this.adheight);
            dest.writeString(this.type);
            // The sub-menu list is written last, after the four strings, and the parcel
            // constructor reads it last.
            dest.writeTypedList(this.summenu);
        }

        protected MenuBean(Parcel in) {
            this.titlename = in.readString();
            this.adurl = in.readString();
            this.adheight = in.readString();
            this.type = in.readString();
            this.summenu = in.createTypedArrayList(SumMenu.CREATOR);
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel source) {
                return new MenuBean(source);
            }


            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };

        /**
         * A sub-menu entry of three strings. It is nested in MenuBean, so it is referenced as
         * MenuBean.SumMenu in the TypeToken that paseSysPamData uses.
         */
        public static class SumMenu implements Parcelable {
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;
            @SerializedName("icon")
            public String icon;

            public SumMenu() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeString(this.icon);
            }

            protected SumMenu(Parcel in) {
                this.name = in.readString();
                this.type = in.readString();
                this.icon = in.readString();
            }

            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel source) {
                    return new SumMenu(source);
                }


                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };
        }
    }

    /**
     * Same shape as NearlistBean except that the last int is show_ad instead of in. Both are
     * parcelled as six strings followed by one int.
     */
    public static class NewLiveListBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public String type;
        /**
         * Defaults to 0 when the JSON omits it, because Gson leaves primitive fields at their
         * initial value.
         */
        @SerializedName("show_ad")
        public int show_ad;

        public NewLiveListBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.mainadurl);
            dest.writeString(this.adheight);
            dest.writeString(this.url);
            dest.writeString(this.type);
            dest.writeInt(this.show_ad);
        }

        protected NewLiveListBean(Parcel in) {
            this.key = in.readString();
            this.title = in.readString();
            this.mainadurl = in.readString();
            this.adheight = in.readString();
            this.url = in.readString();
            this.type = in.readString();
            this.show_ad = in.readInt();
        }

        public static final Creator<NewLiveListBean> CREATOR = new Creator<NewLiveListBean>() {
            @Override
            public NewLiveListBean createFromParcel(Parcel source) {
                return new NewLiveListBean(source);
            }

            @Override
            public NewLiveListBean[] newArray(int size) {
                return new NewLiveListBean[size];
            }
        };
    }

    /**
     * Item type for the nearlist, livemenu and shortvideolist fields. These are parsed only
     * through Gson, so each property is optional.
     */
    public static class NearlistBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public String type;
        /**
         * A field named in shares its name with the Parcel parameter of the constructor below.
         */
        @SerializedName("in")
        public int in;

        public NearlistBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.mainadurl);
            dest.writeString(this.adheight);
            dest.writeString(this.url);
            dest.writeString(this.type);
            dest.writeInt(this.in);
        }

        protected NearlistBean(Parcel in) {
            this.key = in.readString();
            this.title = in.readString();
            this.mainadurl = in.readString();
            this.adheight = in.readString();
            this.url = in.readString();
            this.type = in.readString();
            // Here in on the right is the Parcel parameter and this.in is the int field. Without
            // this., the int would be assigned to the Parcel parameter, which does not compile.
            this.in = in.readInt();
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel source) {
                return new NearlistBean(source);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }


    /**
     * Two lists of default message texts, one per JSON key, parsed together by Gson.
     */
    public static class DefaultmessageInfo implements Parcelable {
        @SerializedName("hi_message")
        public List<String> hi_message;//默认打招呼信息
        @SerializedName("refuse_message")
        public List<String> refuse_message;//拉黑反馈信息

        public DefaultmessageInfo() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.hi_message);
            dest.writeStringList(this.refuse_message);
        }

        protected DefaultmessageInfo(Parcel in) {
            this.hi_message = in.createStringArrayList();
            this.refuse_message = in.createStringArrayList();
        }

        public static final Creator<DefaultmessageInfo> CREATOR = new Creator<DefaultmessageInfo>() {
            @Override
            public DefaultmessageInfo createFromParcel(Parcel source) {
                return new DefaultmessageInfo(source);
            }

            @Override
            public DefaultmessageInfo[] newArray(int size) {
                return new DefaultmessageInfo[size];
            }
        };
    }

    /**
     * One gift-count option made of count, meaning and type, all strings, parsed through Gson from
     * seng_gift_num.
     */
    public static class ChooseGiftCountBean implements Parcelable {
        @SerializedName("gift_count")
        public String gift_count;
        @SerializedName("gift_mean")
        public String gift_mean;
        @SerializedName("type")
        public String type;

        public ChooseGiftCountBean(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gift_count);
            dest.writeString(this.gift_mean);
            dest.writeString(this.type);
        }

        protected ChooseGiftCountBean(Parcel in) {
            this.gift_count=in.readString();
            this.gift_mean=in.readString();
            this.type=in.readString();
        }

        public static final Creator<ChooseGiftCountBean> CREATOR = new Creator<ChooseGiftCountBean>() {
            @Override
            public ChooseGiftCountBean createFromParcel(Parcel source) {
                return new ChooseGiftCountBean(source);
            }

            @Override
            public ChooseGiftCountBean[] newArray(int size) {
                return new ChooseGiftCountBean[size];
            }
        };
    }

    /**
     * A large flat set of configuration values, almost all strings, including flag-like values
     * such as sms_type and print_log. The defaults set here survive Gson parsing when the config
     * object omits a key, because Gson starts from this class's no-argument constructor.
     */
    public static class ConfigBean implements Parcelable {
        @SerializedName("isappcheck")
        public String isappcheck = "";
        @SerializedName("protocol_url")
        public String protocol_url;
        @SerializedName("is_young_mode")
        public String is_young_mode = "";
        @SerializedName("qq_appid")
        public String qq_appid;
        @SerializedName("qq_appsecret")
        public String qq_appsecret;
        @SerializedName("wx_appid")
        public String wx_appid;
        @SerializedName("wx_appsecret")
        public String wx_appsecret;
        /**
         * The field names differ from their JSON keys wx_payappid and wx_payappsecret. Gson
         * matches on the annotation, so renaming the field does not change parsing.
         */
        @SerializedName("wx_payappid")
        public String wx_tixianappid;
        @SerializedName("wx_payappsecret")
        public String wx_tixianappsecret;
        @SerializedName("face_compare_value")
        public String face_compare_value;//人脸比对值
        @SerializedName("face_compare_dif")
        public String face_compare_dif = "";//人脸比对相似度
        @SerializedName("wxx_fc")
        public String wxx_fc = "";
        @SerializedName("showGuard")
        public String showGuard = "";//是否显示守护之神
        @SerializedName("photo_price")
        public String photo_price = "";//相册权限
        @SerializedName("showLocation")
        public String showLocation = "";//显示详细地址
        @SerializedName("new_my_menu")
        public String new_my_menu = "";//新个人页
        @SerializedName("ranking_help")
        public String ranking_help = "";//排行榜规则
        @SerializedName("trends_help")
        public String trends_help = "";//动态规则
        @SerializedName("pay_help")
        public String pay_help = "";//充值规则
        @SerializedName("systemUser")
        public String systemUser = "";//系统消息UID
        @SerializedName("systemBill")
        public String systemBill = "";//系统账单
        @SerializedName("billUrl")
        public String billUrl = "";//账单跳转URL
        @SerializedName("upload_callvoice")
        public String upload_callvoice = "";//是否上传通话录音
        @SerializedName("show_video_chat")
        public String show_video_chat = "";//是否有视频聊天
        @SerializedName("show_video_rule")
        public String show_video_rule = "";//是否显示视频聊天规则
        @SerializedName("video_chat_fee")
        public String video_chat_fee = "";//视频聊天收费金额
        @SerializedName("free_video_chat")
        public String free_video_chat = "";//视频聊天是否免费
        @SerializedName("help_text")
        public String help_text = "";//视频通话说明
        @SerializedName("goldName")
        public String goldName = "";//虚拟币名称
        @SerializedName("video_chat_tips")
        public String video_chat_tips = "";//视频聊天滚动条说明
        @SerializedName("video_chat_introduce")
        public String video_chat_introduce = "";//视频聊天说明介绍
        /**
         * The defaults "2", "0" and "1" apply when the config object omits sms_num, sms_type or
         * is_mobilelogin.
         */
        @SerializedName("sms_num")//短信登录验证码个数
        public String sms_num = "2";
        @SerializedName("sms_type")//是否开启短信登录验证
        public String sms_type = "0";
        @SerializedName("is_mobilelogin")//短信登录是否在登录页
        public String is_mobilelogin = "1";
        @SerializedName("default_bottom_select")
        public String default_bottom_select = "";//默认底部菜单
        /**
         * Starts as an empty list rather than null, so a config without video_chat_new_tips still
         * yields a list. An explicit JSON null, or a parcel written from a null list, leaves it
         * null.
         */
        @SerializedName("video_chat_new_tips")
        public List<VideoTipsBean> videoTipsBeanList = new ArrayList<>();
        @SerializedName("print_log")//是否打印日志
        public String print_log = "N";
        @SerializedName("i_list")
        public String iList;
        @SerializedName("d_list")
        public String dList;
        @SerializedName("show_live_protocol")//是否显示视频直播列表协议
        public String show_live_protocol;
        @SerializedName("is_open_live")//是否放开直播
        public String is_open_live;
        /**
         * The field name cmcc_bindmobile differs from its JSON key cmccBindMobile; only the
         * annotation decides the match.
         */
        @SerializedName("cmccBindMobile")
        public String cmcc_bindmobile;//是否要绑定手机号
        @SerializedName("miss_call_tips")
        public String miss_call_tips;//未接来电界面昵称的显示
        @SerializedName("miss_call_url")
        public String miss_call_url;
        @SerializedName("umappkey")
        public String umappkey;
        @SerializedName("pushchannel")//推送渠道
        public String pushchannel = "";
        @SerializedName("pushappid")//推送AppId
        public String pushappid = "";
        @SerializedName("pushappkey")//推送AppKey
        public String pushappkey = "";
        @SerializedName("protocol_privacy_alert")//隐私协议弹框
        public String protocolPrivacyAlert = "";
        @SerializedName("privacy_policy_url")//隐私政策地址
        public String privacy_policy_url = "";
        @SerializedName("helps_url")//用户帮助地址
        public String helps_url = "";
        /**
         * The only nested object in ConfigBean, parsed by Gson into QuickReply and parcelled last.
         */
        @SerializedName("quick_reply")//快速回复
        public QuickReply quick_reply;

        public ConfigBean() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is not the declaration order: protocol_url is written before isappcheck,
         * and the sms_num, sms_type and is_mobilelogin strings come near the end, just before
         * quick_reply. The parcel constructor mirrors this order exactly, so a new field must be
         * added to both methods at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.protocol_url);
            dest.writeString(this.isappcheck);
            dest.writeString(this.is_young_mode);
            dest.writeString(this.qq_appid);
            dest.writeString(this.qq_appsecret);
            dest.writeString(this.wx_appid);
            dest.writeString(this.wx_appsecret);
            dest.writeString(this.wx_tixianappid);
            dest.writeString(this.wx_tixianappsecret);
            dest.writeString(this.face_compare_value);
            dest.writeString(this.face_compare_dif);
            dest.writeString(this.wxx_fc);
            dest.writeString(this.showGuard);
            dest.writeString(this.photo_price);
            dest.writeString(this.showLocation);
            dest.writeString(this.new_my_menu);
            dest.writeString(this.ranking_help);
            dest.writeString(this.trends_help);
            dest.writeString(this.pay_help);
            dest.writeString(this.systemUser);
            dest.writeString(this.systemBill);
            dest.writeString(this.billUrl);
            dest.writeString(this.upload_callvoice);
            dest.writeString(this.show_video_chat);
            dest.writeString(this.show_video_rule);
            dest.writeString(this.video_chat_fee);
            dest.writeString(this.free_video_chat);
            dest.writeString(this.help_text);
            dest.writeString(this.goldName);
            dest.writeString(this.video_chat_tips);
            dest.writeString(this.video_chat_introduce);
            dest.writeString(this.default_bottom_select);
            // The tips list sits between strings and is written as a typed list, so the reader
            // must use VideoTipsBean.CREATOR at the same point.
            dest.writeTypedList(this.videoTipsBeanList);
            dest.writeString(this.print_log);
            dest.writeString(this.iList);
            dest.writeString(this.dList);
            dest.writeString(this.show_live_protocol);
            dest.writeString(this.is_open_live);
            dest.writeString(this.cmcc_bindmobile);
            dest.writeString(this.miss_call_tips);
            dest.writeString(this.miss_call_url);
            dest.writeString(this.umappkey);
            dest.writeString(this.pushchannel);
            dest.writeString(this.pushappid);
            dest.writeString(this.pushappkey);
            dest.writeString(this.protocolPrivacyAlert);
            dest.writeString(this.privacy_policy_url);
            dest.writeString(this.helps_url);
            dest.writeString(this.sms_num);
            dest.writeString(this.sms_type);
            dest.writeString(this.is_mobilelogin);
            dest.writeParcelable(this.quick_reply, flags);
        }

        /**
         * Field initializers run before this body, so every default declared above is overwritten
         * by the parcelled value, including a null if one was written.
         */
        protected ConfigBean(Parcel in) {
            this.protocol_url = in.readString();
            this.isappcheck = in.readString();
            this.is_young_mode = in.readString();
            this.qq_appid = in.readString();
            this.qq_appsecret = in.readString();
            this.wx_appid = in.readString();
            this.wx_appsecret = in.readString();
            this.wx_tixianappid = in.readString();
            this.wx_tixianappsecret = in.readString();
            this.face_compare_value = in.readString();
            this.face_compare_dif = in.readString();
            this.wxx_fc = in.readString();
            this.showGuard = in.readString();
            this.photo_price = in.readString();
            this.showLocation = in.readString();
            this.new_my_menu = in.readString();
            this.ranking_help = in.readString();
            this.trends_help = in.readString();
            this.pay_help = in.readString();
            this.systemUser = in.readString();
            this.systemBill = in.readString();
            this.billUrl = in.readString();
            this.upload_callvoice = in.readString();
            this.show_video_chat = in.readString();
            this.show_video_rule = in.readString();
            this.video_chat_fee = in.readString();
            this.free_video_chat = in.readString();
            this.help_text = in.readString();
            this.goldName = in.readString();
            this.video_chat_tips = in.readString();
            this.video_chat_introduce = in.readString();
            this.default_bottom_select = in.readString();
            this.videoTipsBeanList = in.createTypedArrayList(VideoTipsBean.CREATOR);
            this.print_log = in.readString();
            this.iList = in.readString();
            this.dList = in.readString();
            this.show_live_protocol = in.readString();
            this.is_open_live = in.readString();
            this.cmcc_bindmobile = in.readString();
            this.miss_call_tips = in.readString();
            this.miss_call_url = in.readString();
            this.umappkey = in.readString();
            this.pushchannel = in.readString();
            this.pushappid = in.readString();
            this.pushappkey = in.readString();
            this.protocolPrivacyAlert = in.readString();
            this.privacy_policy_url = in.readString();
            this.helps_url = in.readString();
            // These three are read late to match their late position in writeToParcel, not their
            // position among the declarations.
            this.sms_num = in.readString();
            this.sms_type = in.readString();
            this.is_mobilelogin = in.readString();
            // Read with QuickReply's class loader, so the class named in the parcel can be loaded
            // and its CREATOR found.
            this.quick_reply = in.readParcelable(QuickReply.class.getClassLoader());
        }

        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel source) {
                return new ConfigBean(source);
            }


            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };
    }

    /**
     * Two string lists, top and content, kept private behind getters and setters, unlike the
     * public fields of the other beans. Its only constructor takes a Parcel and is protected.
     */
    public static class QuickReply implements Parcelable {

        @SerializedName("top")
        private List<String> top;
        @SerializedName("content")
        private List<String> content;

        protected QuickReply(Parcel in) {
            top = in.createStringArrayList();
            content = in.createStringArrayList();
        }

        public static final Creator<QuickReply> CREATOR = new Creator<QuickReply>() {
            @Override
            public QuickReply createFromParcel(Parcel in) {
                return new QuickReply(in);
            }

            @Override
            public QuickReply[] newArray(int size) {
                return new QuickReply[size];
            }
        };

        /**
         * Returns the stored list itself, so changes a caller makes to it change this object.
         */
        public List<String> getTop() {
            return top;
        }

        /**
         * Stores the given reference without copying. A null is accepted and is later written to
         * the parcel as a null list.
         */
        public void setTop(List<String> top) {
            this.top = top;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(top);
            dest.writeStringList(content);
        }
    }

    /**
     * Holds two ranking lists whose entry classes have identical fields and an identical parcel
     * order. Both are filled by Gson from the livingmenu object.
     */
    public static class LiveRankListBean implements Parcelable {

        @SerializedName("anchor_ranklist")
        public List<AuchorListBean> anchor_ranklist;

        public static class AuchorListBean implements Parcelable {

            @SerializedName("mainadurl")
            public String mainadurl;

            /**
             * adheight is an int here, whereas MenuBean, NearlistBean and NewLiveListBean keep it
             * as a String. The parcel writes it with writeInt, between two strings.
             */
            @SerializedName("adheight")
            public int adheight;

            @SerializedName("title")
            public String title;

            @SerializedName("key")
            public String key;

            @SerializedName("type")
            public String type;

            public AuchorListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mainadurl);
                dest.writeInt(this.adheight);
                dest.writeString(this.title);
                dest.writeString(this.key);
                dest.writeString(this.type);
            }

            protected AuchorListBean(Parcel in) {
                this.mainadurl = in.readString();
                this.adheight = in.readInt();
                this.title = in.readString();
                this.key = in.readString();
                this.type = in.readString();
            }

            public static final Creator<AuchorListBean> CREATOR = new Creator<AuchorListBean>() {
                @Override
                public AuchorListBean createFromParcel(Parcel source) {
                    return new AuchorListBean(source);
                }


                @Override
                public AuchorListBean[] newArray(int size) {
                    return new AuchorListBean[size];
                }
            };
        }

        /**
         * This list field is declared after the nested entry class, but writeToParcel still writes
         * anchor_ranklist first and user_ranklist second.
         */
        @SerializedName("user_ranklist")
        public List<UserRankListBean> user_ranklist;

        public static class UserRankListBean implements Parcelable {

            @SerializedName("mainadurl")
            public String mainadurl;

            @SerializedName("adheight")
            public int adheight;

            @SerializedName("title")
            public String title;

            @SerializedName("key")
            public String key;

            @SerializedName("type")
            public String type;

            public UserRankListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mainadurl);
                dest.writeInt(this.adheight);
                dest.writeString(this.title);
                dest.writeString(this.key);
                dest.writeString(this.type);
            }

            protected UserRankListBean(Parcel in) {
                this.mainadurl = in.readString();
                this.adheight = in.readInt();
                this.title = in.readString();
                this.key = in.readString();
                this.type = in.readString();
            }

            public static final Creator<UserRankListBean> CREATOR = new Creator<UserRankListBean>() {
                @Override
                public UserRankListBean createFromParcel(Parcel source) {
                    return new UserRankListBean(source);
                }


                @Override
                public UserRankListBean[] newArray(int size) {
                    return new UserRankListBean[size];
                }
            };
        }

        public LiveRankListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.anchor_ranklist);
            dest.writeTypedList(this.user_ranklist);
        }

        /**
         * Reads anchor_ranklist before user_ranklist, each with its own CREATOR, matching
         * writeToParcel.
         */
        protected LiveRankListBean(Parcel in) {
            this.anchor_ranklist = in.createTypedArrayList(AuchorListBean.CREATOR);
            this.user_ranklist = in.createTypedArrayList(UserRankListBean.CREATOR);
        }

        public static final Creator<LiveRankListBean> CREATOR = new Creator<LiveRankListBean>() {
            @Override
            public LiveRankListBean createFromParcel(Parcel source) {
                return new LiveRankListBean(source);
            }


            @Override
            public LiveRankListBean[] newArray(int size) {
                return new LiveRankListBean[size];
            }
        };
    }

    /**
     * Age bounds kept as strings. Gson's string handling turns a JSON number such as 18 into "18".
     */
    public static class SearchAgeBean implements Parcelable {
        @SerializedName("min")
        public String min;
        @SerializedName("max")
        public String max;

        public SearchAgeBean(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.min);
            dest.writeString(this.max);
        }

        protected SearchAgeBean(Parcel in) {
            min = in.readString();
            max = in.readString();
        }

        public static final Creator<SearchAgeBean> CREATOR = new Creator<SearchAgeBean>() {
            @Override
            public SearchAgeBean createFromParcel(Parcel source) {
                return new SearchAgeBean(source);
            }

            @Override
            public SearchAgeBean[] newArray(int size) {
                return new SearchAgeBean[size];
            }
        };
    }

    /**
     * A search label pairs a key with a display name. paseSysPamData copies both by hand, so each
     * must be present in the JSON.
     */
    public static class SearchLableBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;

        public SearchLableBean(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
        }

        /**
         * Reads key then name, the order writeToParcel writes them.
         */
        protected SearchLableBean(Parcel in) {
            key = in.readString();
            name = in.readString();
        }

        public static final Creator<SearchLableBean> CREATOR = new Creator<SearchLableBean>() {
            @Override
            public SearchLableBean createFromParcel(Parcel source) {
                return new SearchLableBean(source);
            }


            @Override
            public SearchLableBean[] newArray(int size) {
                return new SearchLableBean[size];
            }
        };
    }
}
