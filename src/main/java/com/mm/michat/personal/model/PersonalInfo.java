/*
 * Holds a user's login details and profile as one flat record. Gson fills it from the JSON keys
 * named in each @SerializedName, it extends DBFlow's BaseModel, and Android can pass it between
 * components as a Parcelable. Login fields start as null, most profile fields start as empty
 * strings, and a few service and status flags start at fixed values. writeToParcel and the Parcel
 * constructor form a pair that must keep the same field order and types, because a Parcel stores
 * values by position and not by name. The nested LivePrivilegeData uses the same pattern for the
 * level data in level_info and is written inside the outer parcel.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 个人信息
 */
public class PersonalInfo extends BaseModel implements Parcelable {

    ///////////////////////  登录信息  ////////////////////////////////

    @SerializedName("udid")
    public String udid;     //用户唯一标识

    @SerializedName("sex")
    public String sex;  //用户的性别，1代表男，2代表女

    @SerializedName("imei")
    public String imei;    //用户唯一标识

    @SerializedName("mac")
    public String mac;   //用户唯一码

    @SerializedName("imsi")
    public String imsi;   //用户的标识

    @SerializedName("pwd")
    public String pwd;

    /**
     * 邀请码
     */
    @SerializedName("invite_num")
    public String invite_num;

    /**
     * 输入验证码
     */
    @SerializedName("code")
    public String code;

    /**
     * Gson maps the JSON key "t" to this field, so the annotation, not the field name, has to
     * match what the JSON carries.
     */
    @SerializedName("t")
    public String phone;

    @SerializedName("zone")
    public String zone;

    @SerializedName("token")
    public String token;

    @SerializedName("openid")
    public String openid;

    @SerializedName("userLoginMode")
    public String userLoginMode; //(1=oneKey 2=普通登录 3=wx登录 4=qq登录）

    @SerializedName("adolescentModel")
    public String adolescentModel;

    @SerializedName("shanyanOneKeyInfo")
    public String shanyanOneKeyInfo; //（是否闪验一键登录）

    @SerializedName("haveuserinfo")
    public String haveuserinfo; //1有 0无  用于 判断是否跳到设置个人信息页面，有则直接登录

    /**
     * Gson uses this no-arg constructor when one exists, so field initializers run and any key
     * missing from the JSON keeps its default. The login fields above have no initializer, so they
     * stay null.
     */
    public PersonalInfo() {
    }

    /**
     * Builds a partial profile with only the large avatar, nickname and memo text set. Every other
     * field keeps its initializer, so login fields stay null and flags such as canvideo stay "1".
     */
    public PersonalInfo(String headpho, String nickname, String memoText) {
        this.headpho = headpho;
        this.nickname = nickname;
        this.memoText = memoText;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them.
     * Reordering, adding or dropping a read without the matching write shifts every later value
     * into the wrong field or fails on a type mismatch. readString returns null for a string
     * written as null, so a null field comes back null rather than as its empty default.
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        mac = in.readString();
        imsi = in.readString();
        pwd = in.readString();
        invite_num = in.readString();
        code = in.readString();
        phone = in.readString();
        zone = in.readString();
        token = in.readString();
        openid = in.readString();
        userLoginMode = in.readString();
        adolescentModel = in.readString();
        shanyanOneKeyInfo = in.readString();
        haveuserinfo = in.readString();
        // id is read as a long between the login and profile strings, matching its place in
        // writeToParcel rather than its place among the field declarations.
        id = in.readLong();
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        bind_qq_nickname = in.readString();
        bind_wx_nickname = in.readString();
        label = in.readString();
        likelabel = in.readString();
        is_certified = in.readString();
        bind_phonenumber = in.readString();
        live_resolution = in.readString();
        // Rebuilds the cover list with the CoverPho creator. A list written as null by
        // writeTypedList comes back as null, not as an empty list.
        coverList = in.createTypedArrayList(SelfCoverlInfo.CoverPho.CREATOR);
        coverprompt = in.readString();
        umappkey = in.readString();
        // The nested class loader lets readParcelable resolve the class name that writeParcelable
        // stored. A null level_info is written as null and read back as null.
        level_info = in.readParcelable(LivePrivilegeData.class.getClassLoader());
        // This is the only value read with readInt, and it must stay last to match the final
        // writeInt. Reading it as a string or moving it would misalign the stream.
        show_reverse_call = in.readInt();
    }

    /**
     * Level record carried in level_info, with its own parcel format made only of strings. Only
     * the Parcel constructor is declared, so Gson has no no-arg constructor to call. It creates
     * instances without running the field initializers, so keys absent from the JSON leave fields
     * null instead of empty.
     */
    public static class LivePrivilegeData implements Parcelable {
        @SerializedName("lid")
        public String lid = "";
        @SerializedName("level")
        public String level = "";
        @SerializedName("friends_num")
        public String friends_num = "";
        @SerializedName("privilege")
        public String privilege = "";
        @SerializedName("describe")
        public String describe = "";
        @SerializedName("mounts")
        public String mounts = "";
        @SerializedName("bullet_screen_type")
        public String bullet_screen_type = "";
        @SerializedName("welcome_type")
        public String welcome_type = "";
        @SerializedName("credithigher")
        public String credithigher = "";
        @SerializedName("creditlower")
        public String creditlower = "";
        @SerializedName("exp")
        public String exp = "";
        @SerializedName("exp_per")
        public String exp_per = "";
        @SerializedName("img")
        public String img = "";

        /**
         * Reads all thirteen strings in the order writeToParcel writes them, so the two methods
         * must change together.
         */
        protected LivePrivilegeData(Parcel in) {
            lid = in.readString();
            level = in.readString();
            friends_num = in.readString();
            privilege = in.readString();
            describe = in.readString();
            mounts = in.readString();
            bullet_screen_type = in.readString();
            welcome_type = in.readString();
            credithigher = in.readString();
            creditlower = in.readString();
            exp = in.readString();
            exp_per = in.readString();
            img = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild instances. The outer
         * readParcelable uses it when it decodes level_info.
         */
        public static final Creator<LivePrivilegeData> CREATOR = new Creator<LivePrivilegeData>() {
            @Override
            public LivePrivilegeData createFromParcel(Parcel in) {
                return new LivePrivilegeData(in);
            }

            @Override
            public LivePrivilegeData[] newArray(int size) {
                return new LivePrivilegeData[size];
            }
        };

        /**
         * Returning 0 marks that the parcel carries no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes each field as a string, nulls included, in the same order the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lid);
            dest.writeString(level);
            dest.writeString(friends_num);
            dest.writeString(privilege);
            dest.writeString(describe);
            dest.writeString(mounts);
            dest.writeString(bullet_screen_type);
            dest.writeString(welcome_type);
            dest.writeString(credithigher);
            dest.writeString(creditlower);
            dest.writeString(exp);
            dest.writeString(exp_per);
            dest.writeString(img);
        }
    }

    ///////////////////////  个人信息  ////////////////////////////////

    /**
     * 用户ID
     */
    @SerializedName("userid")
    public String userid = "";

    @SerializedName("usersig")
    public String usersig = "";

    @SerializedName("usernum")
    public String usernum = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("birthday")
    public String birthday = "";

    /**
     * Gson reads the lowercase key "memotext" into this camel-case field.
     */
    @SerializedName("memotext")
    public String memoText = "";

    @SerializedName("memosound")
    public String memoSound = "";

    @SerializedName("age")
    public String age = "";

    /**
     * 地区
     */
    @SerializedName("area")
    public String area = "";

    /**
     * 爱好
     */
    @SerializedName("interest")
    public String interest = "";

    /**
     * 职业
     */
    @SerializedName("work")
    public String work = "";

    /**
     * 身高
     */
    @SerializedName("height")
    public String height = "";

    /**
     * 体重
     */
    @SerializedName("wc")
    public String wc = "";

    /**
     * 大头像
     */
    @SerializedName("headpho")
    public String headpho = "";

    /**
     * 中头像
     */
    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    /**
     * 小头像
     */
    @SerializedName("smallheadpho")
    public String smallheadpho = "";

    /**
     * 视频地址
     */
    @SerializedName("videourl")
    public String videourl = "";

    @SerializedName("verify")
    public String verify = "";

    /**
     * 审核头像信息
     */
    @SerializedName("checkheadpho")
    public String checkHeadpho = "";

    @SerializedName("checkvideourl")
    public String checkvideourl = "";

    /*  --------------------- 可提供服务 ： 0=无 1=有  ------------------- */

    /**
     * 是否可视频通话
     */
    @SerializedName("canvideo")
    public String canvideo = "1";

    /**
     * 是否可语音通话
     */
    @SerializedName("canvoice")
    public String canvoice = "1";

    @SerializedName("canxxoo")
    public String canxxoo = "1";

    /*  --------------------- 可提供服务 END ------------------- */

    /**
     * 婚姻状况 0=未婚 1=已婚
     */
    @SerializedName("married")
    public String married = "0";

    /**
     * 视频聊天收费
     */
    @SerializedName("videoprice")
    public String videoprice = "";

    /**
     * 单呼语音收费
     */
    @SerializedName("soundprice")
    public String soundprice = "";

    /**
     * 可接受的单聊用户的信誉值 0=靠谱 1=藐视 2=谨慎 3=不作要求
     */
    @SerializedName("assess")
    public String assess = "";

    /**
     * 活跃值
     */
    @SerializedName("plutevalue")
    public String plutevalue = "";

    /**
     * 魅力值
     */
    @SerializedName("charmvalue")
    public String charmvalue = "";

    /**
     * 音频最低价
     */
    @SerializedName("minsoundprice")
    public String minsoundprice = "";

    /**
     * 音频最高价
     */
    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";

    /**
     * 视频最低价
     */
    @SerializedName("minvideoprice")
    public String minvideoprice = "";

    /**
     * 视频最高价
     */
    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";

    /**
     * 价格说明
     */
    @SerializedName("pricedesc")
    public String pricedesc = "";

    /**
     * 更新个人信息时间
     */
    @SerializedName("memomemotime")
    public String memomemotime = "";

    /**
     * 充值米币
     */
    @SerializedName("rechargemoney")
    public String rechargemoney = "";

    /**
     * 充值说明
     */
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";

    /**
     * 收益米币
     */
    @SerializedName("earnedmoney")
    public String earnedmoney = "";

    /**
     * 收益说明
     */
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";

    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";

    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";

    /**
     *  标签
     */
    @SerializedName("label")
    public String label = "";

    @SerializedName("likelabel")
    public String likelabel = "";

    /**
     *  认证类型
     */
    @SerializedName("is_certified")
    public String is_certified = "";

    /**
     *  绑定手机号
     */
    @SerializedName("bind_phonenumber")
    public String bind_phonenumber = "";

    @SerializedName("live_resolution")
    public String live_resolution = "";

    /**
     * 相册列表
     */
    @SerializedName("cover_list")
    public List<SelfCoverlInfo.CoverPho> coverList;

    /**
     *  相册提示
     */
    @SerializedName("coverprompt")
    public String coverprompt = "";

    /**
     * Unlike most profile fields, umappkey has no initializer. It is null unless the JSON or a
     * parcel supplies a value.
     */
    @SerializedName("umappkey")
    public String umappkey;

    /**
     * Gson builds this from the nested level_info JSON object. When the key is absent the field
     * stays null, and writeParcelable and readParcelable carry that null through.
     */
    @SerializedName("level_info")
    public LivePrivilegeData level_info;

    /**
     * The only int field. It stays 0 when the JSON lacks the key and is parceled with writeInt and
     * readInt.
     */
    @SerializedName("show_reverse_call")
    public int show_reverse_call = 0;

    public long id;


    /**
     * Same meaning as in LivePrivilegeData. The nested level_info adds nothing that needs
     * flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: id goes in as a long right after haveuserinfo, the cover list as a typed
     * list, level_info as a nested Parcelable, and show_reverse_call last as an int. Any change
     * here needs the same change, at the same position, in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(imsi);
        dest.writeString(pwd);
        dest.writeString(invite_num);
        dest.writeString(code);
        dest.writeString(phone);
        dest.writeString(zone);
        dest.writeString(token);
        dest.writeString(openid);
        dest.writeString(userLoginMode);
        dest.writeString(adolescentModel);
        dest.writeString(shanyanOneKeyInfo);
        dest.writeString(haveuserinfo);
        dest.writeLong(id);
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(canxxoo);
        dest.writeString(married);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(bind_qq_nickname);
        dest.writeString(bind_wx_nickname);
        dest.writeString(label);
        dest.writeString(likelabel);
        dest.writeString(is_certified);
        dest.writeString(bind_phonenumber);
        dest.writeString(live_resolution);
        // writeTypedList records the count, or a null marker, and then calls each CoverPho's own
        // writeToParcel. This lets createTypedArrayList rebuild the same list.
        dest.writeTypedList(coverList);
        dest.writeString(coverprompt);
        dest.writeString(umappkey);
        // Stores the class name ahead of the contents and passes the incoming flags on to the
        // nested writeToParcel. The reader resolves that name with LivePrivilegeData's class
        // loader.
        dest.writeParcelable(level_info, flags);
        dest.writeInt(show_reverse_call);
    }

    /**
     * Android requires this public static CREATOR field to rebuild a PersonalInfo from a Parcel.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        // Called only by createFromParcel below. It forwards to the protected Parcel constructor,
        // so any change to how fields are read belongs in that constructor.
        public PersonalInfo parseFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        // Called only by newArray below. It returns an array of nulls of the requested length,
        // which the framework then fills.
        public PersonalInfo[] newPersonalInfoArray(int size) {
            return new PersonalInfo[size];
        }

        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return parseFromParcel(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return newPersonalInfoArray(size);
        }
    };
}
