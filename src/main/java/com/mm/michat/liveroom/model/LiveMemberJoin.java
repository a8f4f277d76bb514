/*
 * Holds room, member, medal, treasure-chest, PK and link values as private fields with one getter
 * and one setter each, plus five nested static beans for quick replies, the linked user, sharing,
 * floating windows and history messages. No method computes, checks or copies anything: getters
 * return the stored reference and setters replace it, so a list passed in or read out stays shared
 * with its holder. Fields sit before, between and after their accessors, which Java permits. It
 * neither implements Serializable nor carries @SerializedName, so writing an instance with Java
 * serialization throws NotSerializableException and a name-based JSON mapper would key on the
 * field names.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

public class LiveMemberJoin {
    /**
     * mount_name and fans_medal_unparalleled_name are plain Strings with no default; they read
     * null until set.
     */
    private String mount_name;
    private String fans_medal_unparalleled_name;

    /**
     * Null until set; the setter keeps the given list object and the getter hands it back
     * unchanged, so edits through either reference show up in both.
     */
    private List<OnlineBoxContentEntity> online_treasure_content;
    private int online_treasuer_id;
    private int online_count_down;
    /**
     * An int like LiveListInfo.gethongbao, so it reads 0 when never set rather than null.
     */
    private int gethongbao;
    private QuickReply quick_reply;
    /**
     * quick_reply and share point to the nested QuickReply and ShareBean types; both are null
     * until set, so reading through them needs a null check.
     */
    private ShareBean share;
    private String saymsg_prompt;
    private String is_say;
    /**
     * Like every list field here, this has no default and is not copied; check for null before
     * iterating.
     */
    private List<String> treasure_chest_mark;
    private List<FloatBean> float_window;
    /**
     * The explicit 0 equals Java's default for an int field, so an instance built without calling
     * setGoldcoin reads 0 either way.
     */
    private int goldcoin=0;

    public int getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(int goldcoin) {
        this.goldcoin = goldcoin;
    }

    public int getGethongbao() {
        return gethongbao;
    }

    public void setGethongbao(int gethongbao) {
        this.gethongbao = gethongbao;
    }
    /**
     * The guard_info field these accessors use is declared just below them; Java resolves fields
     * regardless of where they appear in the class body.
     */
    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(AnchorGuardEntity guard_info) {
        this.guard_info = guard_info;
    }
    private AnchorGuardEntity guard_info;

    public int getOnline_treasuer_id() {
        return online_treasuer_id;
    }

    public void setOnline_treasuer_id(int online_treasuer_id) {
        this.online_treasuer_id = online_treasuer_id;
    }

    public int getOnline_count_down() {
        return online_count_down;
    }

    public void setOnline_count_down(int online_count_down) {
        this.online_count_down = online_count_down;
    }

    public List<OnlineBoxContentEntity> getOnline_treasure_content() {
        return online_treasure_content;
    }

    public void setOnline_treasure_content(List<OnlineBoxContentEntity> online_treasure_content) {
        this.online_treasure_content = online_treasure_content;
    }

    public String getMount_name() {
        return mount_name;
    }

    public void setMount_name(String mount_name) {
        this.mount_name = mount_name;
    }

    public String getFans_medal_unparalleled_name() {
        return fans_medal_unparalleled_name;
    }

    public void setFans_medal_unparalleled_name(String fans_medal_unparalleled_name) {
        this.fans_medal_unparalleled_name = fans_medal_unparalleled_name;
    }

    /**
     * fans_medal_min is an int while fans_medal_level is a String, so any comparison between the
     * two must first convert the level text.
     */
    public int getFans_medal_min() {
        return fans_medal_min;
    }

    public void setFans_medal_min(int fans_medal_min) {
        this.fans_medal_min = fans_medal_min;
    }

    private int fans_medal_min;

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    /**
     * svga_url is a plain String with no format check; it is stored and returned exactly as set.
     */
    private String svga_url;

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    private String fans_medal_level;
    private String fans_medal_name;
    /**
     * float_window holds FloatBean entries, the nested type near the end of this class, stored as
     * given without copying.
     */
    public List<FloatBean> getFloat_window() {
        return float_window;
    }

    public void setFloat_window(List<FloatBean> float_window) {
        this.float_window = float_window;
    }

    /**
     * Stores treasure-chest marks as a list of Strings; treasure_chest_url beside it is a separate
     * single String, and nothing here ties the two together.
     */
    public List<String> getTreasure_chest_mark() {
        return treasure_chest_mark;
    }

    public void setTreasure_chest_mark(List<String> treasure_chest_mark) {
        this.treasure_chest_mark = treasure_chest_mark;
    }

    public String getTreasure_chest_url() {
        return treasure_chest_url;
    }

    public void setTreasure_chest_url(String treasure_chest_url) {
        this.treasure_chest_url = treasure_chest_url;
    }

    private String treasure_chest_url;

    public QuickReply getQuick_reply() {
        return quick_reply;
    }

    public void setQuick_reply(QuickReply quick_reply) {
        this.quick_reply = quick_reply;
    }

    /**
     * is_say, like is_out, is_guard, is_housekeeper and is_follow, is a String rather than a
     * boolean, so callers compare its text and must allow for null when it was never set.
     */
    public String getIs_say() {
        return is_say;
    }

    public void setIs_say(String is_say) {
        this.is_say = is_say;
    }

    /**
     * saymsg_prompt and out_prompt are text fields paired by name with is_say and is_out; no
     * method here reads one to decide the other.
     */
    public String getSaymsg_prompt() {
        return saymsg_prompt;
    }

    public void setSaymsg_prompt(String saymsg_prompt) {
        this.saymsg_prompt = saymsg_prompt;
    }

    public String getIs_out() {
        return is_out;
    }

    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public String getOut_prompt() {
        return out_prompt;
    }

    public void setOut_prompt(String out_prompt) {
        this.out_prompt = out_prompt;
    }

    private String is_out;
    private String out_prompt;
    private String is_guard;
    private String is_housekeeper;

    public String getIs_guard() {
        return is_guard;
    }

    public void setIs_guard(String is_guard) {
        this.is_guard = is_guard;
    }

    public String getIs_housekeeper() {
        return is_housekeeper;
    }

    public void setIs_housekeeper(String is_housekeeper) {
        this.is_housekeeper = is_housekeeper;
    }

    /**
     * LiveListInfo has a similarly named isfollow field; the differing names mean no name-based
     * copy moves one into the other.
     */
    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    private String is_follow;

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    private String push_url;

    /**
     * start_time is an int here but a long in LiveListInfo, so passing that long to setStart_time
     * needs a narrowing cast, which keeps only the low 32 bits.
     */
    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    private int start_time;

    private String first_pay_medal;

    /**
     * first_pay_medal is a single String, not a list, so it holds at most one value.
     */
    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public void setFirst_pay_medal(String first_pay_medal) {
        this.first_pay_medal = first_pay_medal;
    }

    /**
     * room_id and group_id are both Strings with no link enforced between them; setting one never
     * changes the other.
     */
    private String room_id;

     public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getGroup_id() {
         return this.group_id;
     }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchor_area() {
        return anchor_area;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public String getIs_ture_member() {
        return is_ture_member;
    }

    public void setIs_ture_member(String is_ture_member) {
        this.is_ture_member = is_ture_member;
    }

    /**
     * sum_money and sum_member are held as Strings, so arithmetic on them needs parsing first,
     * which throws NumberFormatException on non-numeric text.
     */
    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getSum_member() {
        return sum_member;
    }

    public void setSum_member(String sum_member) {
        this.sum_member = sum_member;
    }

    private String group_id;
    private String anchor;
    private String anchor_area;
    private String is_ture_member;
    private String sum_money;
    private String sum_member;
    /**
     * introduce_id and official_say are independent Strings; both stay null until their setters
     * run.
     */
    private String introduce_id;
    private String official_say;

    public String getIntroduce_id() {
        return introduce_id;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * These PK and link values are separate ints that start at 0 with no range or consistency
     * checks; pkPrize and otherPkPrize are stored side by side and no difference or winner is
     * derived from them here.
     */
    private int pkTime;//PK时间
    private int pkPuniTime;//PK惩罚时长
    private int pkPrize;//本方PK值
    private int otherPkPrize;//对方PK值
    private int pkStatus;//PK结果
    /**
     * status is a String while pkStatus and linkStatus are ints, so the three cannot be compared
     * directly.
     */
    private String status;//状态
    private int linkStatus;//连麦状态
    private int linkTime;//连麦展示时间
    private int linkTimeOut;//连麦自动断开时间
    private int linkFee;//连麦金币
    /**
     * anchorLinkSwitch is a String, not a boolean, so its state is whatever text was set, or null.
     */
    private String anchorLinkSwitch;//开关

    /**
     * Null until setLinkUser runs; callers reading its fields must check for null first.
     */
    private LinkUserBean linkUser;//连麦用户

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public int getPkPrize() {
        return pkPrize;
    }

    public void setPkPrize(int pkPrize) {
        this.pkPrize = pkPrize;
    }

    public int getOtherPkPrize() {
        return otherPkPrize;
    }

    public void setOtherPkPrize(int otherPkPrize) {
        this.otherPkPrize = otherPkPrize;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }

    public int getLinkTimeOut() {
        return linkTimeOut;
    }

    public void setLinkTimeOut(int linkTimeOut) {
        this.linkTimeOut = linkTimeOut;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getLinkFee() {
        return linkFee;
    }

    public void setLinkFee(int linkFee) {
        this.linkFee = linkFee;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public LinkUserBean getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(LinkUserBean linkUser) {
        this.linkUser = linkUser;
    }

    public String getIs_emoticon() {
        return is_emoticon;
    }

    public void setIs_emoticon(String is_emoticon) {
        this.is_emoticon = is_emoticon;
    }

    /**
     * is_emoticon is another String flag with no default; it is null until set.
     */
    private String is_emoticon;

    public List<HistoryMessageBean> getHistory_message() {
        return history_message;
    }

    public void setHistory_message(List<HistoryMessageBean> history_message) {
        this.history_message = history_message;
    }

    /**
     * Null until set; each entry is a HistoryMessageBean, and the list is stored by reference in
     * the order given.
     */
    private List<HistoryMessageBean> history_message;

    /**
     * Holds two independent String lists, top and content; both are null until set and are stored
     * without copying.
     */
    public static class QuickReply {
        public List<String> getTop() {
            return top;
        }

        public void setTop(List<String> top) {
            this.top = top;
        }

        private List<String> top;
        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        private List<String> content;
    }

    /**
     * Describes the linked user with five Strings; userid and usernum are both text, so neither is
     * range-checked.
     */
    public static class LinkUserBean{
        private String userid;
        private String usernum;
        private String nickname;
        private String headpho;
        /**
         * StreamId starts with a capital letter; setStreamId assigns it without this because its
         * parameter is named streamId, and a name-based JSON mapper would expect the key StreamId.
         */
        private String StreamId;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getStreamId() {
            return StreamId;
        }

        public void setStreamId(String streamId) {
            StreamId = streamId;
        }
    }

    /**
     * Carries eight share Strings, body, title, imgurl, url and id/key pairs prefixed wx_ and qq_,
     * declared after their accessors and returned exactly as set.
     */
    public static class ShareBean {
        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public void setWx_shareappid(String wx_shareappid) {
            this.wx_shareappid = wx_shareappid;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public void setWx_shareapp_key(String wx_shareapp_key) {
            this.wx_shareapp_key = wx_shareapp_key;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public void setQq_shareappid(String qq_shareappid) {
            this.qq_shareappid = qq_shareappid;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }

        public void setQq_shareapp_key(String qq_shareapp_key) {
            this.qq_shareapp_key = qq_shareapp_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String title;
        private String imgurl;
        private String wx_shareappid;
        private String wx_shareapp_key;
        private String qq_shareappid;
        private String qq_shareapp_key;
        private String url;
    }

    /**
     * type is an int, so it reads 0 when never set; title, img_url and url are Strings that stay
     * null.
     */
    public static class FloatBean {

        private int type;
        private String title;
        private String img_url;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds one history entry; messageId is a long, so it reads 0 when unset, while level and
     * is_guard are Strings.
     */
    public static class HistoryMessageBean {

        private String username;
        private String nickname;
        private String userid;
        /**
         * A long rather than an int, so identifiers above 2147483647 fit without overflow.
         */
        private long messageId;
        private String message;
        private String level;
        private String is_guard;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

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

        public long getMessageId() {
            return messageId;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIs_guard() {
            return is_guard;
        }

        public void setIs_guard(String is_guard) {
            this.is_guard = is_guard;
        }
    }

}
