package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message of the live room chat (text, gift, notice, mount entry, warning...). Room messages
 * carry it as compact JSON with short keys (see LiveRoomMessageSender.buildMessageJson), which
 * the @SerializedName names below read back.
 */
public class ChatEntity implements Serializable {

    @SerializedName("g")
    private String nickname;
    @SerializedName("h")
    private String userid;
    @SerializedName("i")
    private String headpho;
    @SerializedName("j")
    private String msgContent;
    @SerializedName("k")
    private int type;
    @SerializedName("l")
    private String pointid;
    @SerializedName("m")
    private String user_level;
    @SerializedName("n")
    private String pointnickname;
    @SerializedName("o")
    private String guard_id;
    @SerializedName("p")
    private String guard_days;
    @SerializedName("q")
    private String mounts_name;
    @SerializedName("t")
    private String usernum;
    @SerializedName("u")
    private GiftdataBean giftdata;
    @SerializedName("v")
    private int dan_dazzle;
    @SerializedName("w")
    private String envelopes_id;
    @SerializedName("x")
    private String first_punch;
    @SerializedName("y")
    private String fans_medal_name;
    @SerializedName("z")
    private String fans_medal_level;
    @SerializedName("a1")
    private String mount_url;
    @SerializedName("c_is")
    private String is_close;
    @SerializedName("c_room")
    private String close_liveroom;
    @SerializedName("cc")
    private WarningMsgBean warningMsg;
    @SerializedName("msgid")
    private long msg_id;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /** The sender's head url (same value as {@link #getHeadpho()}). */
    public String getHeadurl() {
        return headpho;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPointid() {
        return pointid;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getPointnickname() {
        return pointnickname;
    }

    public void setPointnickname(String pointnickname) {
        this.pointnickname = pointnickname;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getGuard_days() {
        return guard_days;
    }

    public void setGuard_days(String guard_days) {
        this.guard_days = guard_days;
    }

    public String getMounts_name() {
        return mounts_name;
    }

    public void setMounts_name(String mounts_name) {
        this.mounts_name = mounts_name;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public GiftdataBean getGiftdata() {
        return giftdata;
    }

    public void setGiftdata(GiftdataBean giftdata) {
        this.giftdata = giftdata;
    }

    public int getDan_dazzle() {
        return dan_dazzle;
    }

    public void setDan_dazzle(int dan_dazzle) {
        this.dan_dazzle = dan_dazzle;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public String getFirst_punch() {
        return first_punch;
    }

    public void setFirst_punch(String first_punch) {
        this.first_punch = first_punch;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public String getMount_url() {
        return mount_url;
    }

    public void setMount_url(String mount_url) {
        this.mount_url = mount_url;
    }

    public String getIs_close() {
        return is_close;
    }

    public void setIs_close(String is_close) {
        this.is_close = is_close;
    }

    public String getClose_liveroom() {
        return close_liveroom;
    }

    public void setClose_liveroom(String close_liveroom) {
        this.close_liveroom = close_liveroom;
    }

    public WarningMsgBean getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(WarningMsgBean warningMsg) {
        this.warningMsg = warningMsg;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    /** The gift of a gift message ("u"). */
    public static class GiftdataBean implements Serializable {
        @SerializedName("a")
        private String gifturl;
        @SerializedName("b")
        private String userid;
        @SerializedName("c")
        private int count;
        @SerializedName("d")
        private String giftid;
        @SerializedName("e")
        private String name;
        @SerializedName("f")
        private String animaltype;
        @SerializedName("g")
        private long gift_price;
        @SerializedName("a2")
        private String desc;
        @SerializedName("a3")
        private String svg_url;
        @SerializedName("a5")
        private int doubleHintCount;

        public String getGifturl() {
            return gifturl;
        }

        public void setGifturl(String gifturl) {
            this.gifturl = gifturl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAnimaltype() {
            return animaltype;
        }

        public void setAnimaltype(String animaltype) {
            this.animaltype = animaltype;
        }

        public long getGift_price() {
            return gift_price;
        }

        public void setGift_price(long gift_price) {
            this.gift_price = gift_price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSvg_url() {
            return svg_url;
        }

        public void setSvg_url(String svg_url) {
            this.svg_url = svg_url;
        }

        public int getDoubleHintCount() {
            return doubleHintCount;
        }

        public void setDoubleHintCount(int doubleHintCount) {
            this.doubleHintCount = doubleHintCount;
        }

    }

    /** The warning shown to users ("cc"), copied from the anchor's warning. */
    public static class WarningMsgBean implements Serializable {
        @SerializedName("cc1")
        private String usertitle;
        @SerializedName("cc2")
        private String usertitlecolor;
        @SerializedName("cc3")
        private String userdescribe;
        @SerializedName("cc4")
        private String userdescribecolor;
        @SerializedName("cc5")
        private String userbutton;
        @SerializedName("cc6")
        private String userbuttoncolor;
        @SerializedName("cc7")
        private String userbuttonbackgroundcolor;

        public String getUsertitle() {
            return usertitle;
        }

        public void setUsertitle(String usertitle) {
            this.usertitle = usertitle;
        }

        public String getUsertitlecolor() {
            return usertitlecolor;
        }

        public void setUsertitlecolor(String usertitlecolor) {
            this.usertitlecolor = usertitlecolor;
        }

        public String getUserdescribe() {
            return userdescribe;
        }

        public void setUserdescribe(String userdescribe) {
            this.userdescribe = userdescribe;
        }

        public String getUserdescribecolor() {
            return userdescribecolor;
        }

        public void setUserdescribecolor(String userdescribecolor) {
            this.userdescribecolor = userdescribecolor;
        }

        public String getUserbutton() {
            return userbutton;
        }

        public void setUserbutton(String userbutton) {
            this.userbutton = userbutton;
        }

        public String getUserbuttoncolor() {
            return userbuttoncolor;
        }

        public void setUserbuttoncolor(String userbuttoncolor) {
            this.userbuttoncolor = userbuttoncolor;
        }

        public String getUserbuttonbackgroundcolor() {
            return userbuttonbackgroundcolor;
        }

        public void setUserbuttonbackgroundcolor(String userbuttonbackgroundcolor) {
            this.userbuttonbackgroundcolor = userbuttonbackgroundcolor;
        }

    }
}
