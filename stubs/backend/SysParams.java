package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the system parameters the app loads at
 * start (get_sys_param.php), held as Java values and turned into the reply that
 * SysParamBean.paseSysPamData and SplashActivity2.saveSysParam read.
 */
public class SysParams {

    /** Shown by the splash before first use (config.protocol_privacy_alert). */
    public String privacyAlert = "欢迎使用！我们非常重视您的个人信息和隐私保护。"
            + "在您使用前，请仔细阅读《用户协议》和《隐私政策》，了解我们会收集哪些信息、如何使用和保护这些信息，"
            + "以及您享有的权利。点击“同意”即表示您已阅读并同意上述协议；点击“暂不使用”将退出应用。";
    public String isAppCheck = "0";
    public String smsType = "1";
    public String isMobileLogin = "1";
    public String smsNum = "4";
    public String printLog = "N";
    public String goldName = "金币";
    public String systemUser = "1000";
    public String helpText = "视频通话按分钟计费，接通后开始计时。";
    public String videoChatTips = "请文明聊天，禁止发布违规内容。";
    public String rankingHelp = "排行榜按周统计，每周一零点更新。";
    public String trendsHelp = "动态发布后需审核，审核通过后展示。";
    public String payHelp = "充值到账后可在账单中查看记录。";
    public String isYoungMode = "0";
    /** The video-chat tab's two tip lines (video_chat_new_tips: text, colour, size, bold) and its rules text. */
    public List<String[]> videoChatNewTips = new ArrayList<String[]>(Arrays.asList(
            new String[]{"开启视频聊，等待有缘人来电", "#FFFFFF", "16", "bold"},
            new String[]{"接通后按分钟获得收益", "#FFCE21", "13", "normal"}));
    public String videoChatIntroduce = "开启后保持在视频聊页面，来电将自动接通。";
    /** The version check_upgrade.php offers (empty: none), its download path and notice. */
    public String upgradeVersion = "";
    public String upgradePath = "/file/get.php?name=michat.apk";
    public String upgradeMessage = "修复了一些问题，体验更流畅。";

    public int voiceV3 = 1;
    public int voiceV4 = 1;
    public int voiceV11 = 0;
    public int voiceV12 = 0;

    public List<String> hiMessages = new ArrayList<String>(Arrays.asList(
            "你好，很高兴认识你", "在吗？想和你聊聊天", "看了你的资料，感觉我们很合得来"));
    public List<String> refuseMessages = new ArrayList<String>(Arrays.asList(
            "骚扰信息", "广告推销", "不想聊天"));
    public List<String> reportList = new ArrayList<String>(Arrays.asList(
            "色情低俗", "政治敏感", "广告骚扰", "诈骗信息", "其他"));
    public List<String> girlTags = new ArrayList<String>(Arrays.asList("温柔", "可爱", "文艺", "爱笑", "御姐"));
    public List<String> boyTags = new ArrayList<String>(Arrays.asList("阳光", "幽默", "成熟", "运动", "暖男"));
    public List<String[]> searchLabels = new ArrayList<String[]>(Arrays.asList(
            new String[]{"online", "在线"}, new String[]{"new", "新人"}, new String[]{"video", "可视频"}));
    /** Home page tabs (nearlist): key, title. */
    public List<String[]> homeTabs = new ArrayList<String[]>(Arrays.asList(
            new String[]{"recommend", "推荐"}, new String[]{"new", "新人"}, new String[]{"nearlist", "附近"}));
    /** Short video tabs (shortvideomenu): key, title. */
    public List<String[]> shortVideoTabs = new ArrayList<String[]>(Arrays.asList(
            new String[]{"recomm", "推荐"}, new String[]{"follow", "关注"}));
    /** Live list tabs (new_livemenu): key, title; each shown as a list ("line"; "box" is a grid). */
    public List<String[]> liveTabs = new ArrayList<String[]>(Arrays.asList(
            new String[]{"hot", "热门"}, new String[]{"new", "新秀"}, new String[]{"follow", "关注"}));
    /** Rank page tabs (rankmenu): type, title. */
    public List<String[]> rankTabs = new ArrayList<String[]>(Arrays.asList(
            new String[]{"charm", "魅力榜"}, new String[]{"rich", "富豪榜"}));
    /** A live room's rank dialog tabs (livingmenu; user_ranklist, and anchor_ranklist with the anchor ranks): key (the time type), title, type ("live" this live's contributions, "star" the star ranking, else the list's ranking). */
    public List<String[]> roomUserRanks = new ArrayList<String[]>(Arrays.asList(new String[]{"live", "本场", "live"},
            new String[]{"day", "日榜", "rank"}, new String[]{"week", "周榜", "rank"}, new String[]{"total", "总榜", "rank"}));
    public List<String[]> roomAnchorRanks = new ArrayList<String[]>(Arrays.asList(new String[]{"day", "日榜", "rank"},
            new String[]{"week", "周榜", "rank"}, new String[]{"total", "总榜", "rank"}, new String[]{"week", "周星", "star"}));
    /** Gift count choices (seng_gift_num): count, meaning. */
    public List<String[]> giftCounts = new ArrayList<String[]>(Arrays.asList(
            new String[]{"1", "一心一意"}, new String[]{"10", "十全十美"}, new String[]{"66", "一切顺利"},
            new String[]{"99", "长长久久"}, new String[]{"520", "我爱你"}));
    /** Main page bottom tabs (bottom_menulist): key, name; every key HomeActivity's adapter maps. */
    public List<String[]> bottomMenu = new ArrayList<String[]>(Arrays.asList(
            new String[]{"first", "首页"}, new String[]{"trends", "动态"}, new String[]{"videochat", "视频聊"},
            new String[]{"message", "消息"}, new String[]{"shortvideo", "小视频"}, new String[]{"rank", "榜单"},
            new String[]{"me", "我"}, new String[]{"live", "直播"}));
    /** An upgrade offer (url, title, message) served with the parameters; null for none. */
    public String[] upgrade;
    public String ageMin = "18";
    public String ageMax = "60";
    /** The live-room SDK's app id and sign key (the Zego stand-in accepts any non-empty key). */
    public String liveAppId = "1000001";
    public String liveSignKey = "0x11,0x22,0x33,0x44,0x55,0x66,0x77,0x08,0x19,0x2a,0x3b,0x4c,0x5d,0x6e,0x7f,0x01";
    /** Minutes between live list refreshes and live room heartbeats. */
    public int liveListRefreshTime = 5;
    public int liveRoomRefreshTime = 1;

    /** The whole reply; baseUrl ("http://127.0.0.1:port") gives the agreement page addresses. */
    public Map<String, Object> toReply(String baseUrl) {
        Map<String, Object> config = Json.obj(
                "isappcheck", isAppCheck,
                "is_young_mode", isYoungMode,
                "show_video_chat", "Y",
                "upload_callvoice", "0",
                "default_bottom_select", "first",
                "protocol_url", baseUrl + "/web/protocol.php",
                "privacy_policy_url", baseUrl + "/web/privacy.php",
                "helps_url", baseUrl + "/web/help.php",
                "show_live_protocol", baseUrl + "/web/live_protocol.php",
                "protocol_privacy_alert", privacyAlert,
                "umappkey", "",
                "sms_type", smsType,
                "is_mobilelogin", isMobileLogin,
                "sms_num", smsNum,
                "d_list", "",
                "i_list", "",
                "ranking_help", rankingHelp,
                "trends_help", trendsHelp,
                "pay_help", payHelp,
                "systemUser", systemUser,
                "help_text", helpText,
                "video_chat_tips", videoChatTips,
                "video_chat_introduce", videoChatIntroduce,
                "print_log", printLog,
                "goldName", goldName,
                "qq_appid", "",
                "qq_appsecret", "",
                "wx_appid", "",
                "wx_appsecret", "",
                "wx_payappid", "",
                "wx_payappsecret", "");
        List<Object> tips = new ArrayList<Object>();
        for (String[] tip : videoChatNewTips) {
            tips.add(Json.obj("text", tip[0], "color", tip[1], "size", Integer.valueOf(tip[2]), "bold", tip[3]));
        }
        config.put("video_chat_new_tips", tips);
        List<Object> labels = new ArrayList<Object>();
        for (String[] label : searchLabels) {
            labels.add(Json.obj("key", label[0], "name", label[1]));
        }
        List<Object> nearlist = new ArrayList<Object>();
        for (String[] tab : homeTabs) {
            nearlist.add(Json.obj("key", tab[0], "title", tab[1], "mainadurl", "", "adheight", "0", "url", "",
                    "type", "list", "in", 0));
        }
        List<Object> shortVideoMenu = new ArrayList<Object>();
        for (String[] tab : shortVideoTabs) {
            shortVideoMenu.add(Json.obj("key", tab[0], "title", tab[1], "mainadurl", "", "adheight", "0", "url", "",
                    "type", "shortvideo", "in", 0));
        }
        List<Object> bottomMenuList = new ArrayList<Object>();
        for (String[] tab : bottomMenu) {
            bottomMenuList.add(Json.obj("ico", "", "ico_gray", "", "key", tab[0], "name", tab[1]));
        }
        List<Object> liveMenu = new ArrayList<Object>();
        for (String[] tab : liveTabs) {
            liveMenu.add(Json.obj("key", tab[0], "title", tab[1], "mainadurl", "", "adheight", "0", "url", "",
                    "type", "line", "show_ad", "new".equals(tab[0]) ? 1 : 0));   // the newcomers list carries the ad banner
        }
        List<Object> rankMenu = new ArrayList<Object>();
        for (String[] tab : rankTabs) {
            rankMenu.add(Json.obj("titlename", tab[1], "type", tab[0], "adurl", "", "adheight", "0", "summenu", Json.list(
                    Json.obj("name", "日榜", "type", "day", "icon", ""), Json.obj("name", "周榜", "type", "week", "icon", ""),
                    Json.obj("name", "总榜", "type", "all", "icon", ""))));
        }
        List<Object> userRanks = new ArrayList<Object>();
        List<Object> anchorRanks = new ArrayList<Object>();
        for (String[] tab : roomUserRanks) {
            userRanks.add(Json.obj("key", tab[0], "title", tab[1], "type", tab[2], "mainadurl", "", "adheight", 0));
        }
        for (String[] tab : roomAnchorRanks) {
            anchorRanks.add(Json.obj("key", tab[0], "title", tab[1], "type", tab[2], "mainadurl", "", "adheight", 0));
        }
        List<Object> giftNum = new ArrayList<Object>();
        for (String[] count : giftCounts) {
            giftNum.add(Json.obj("gift_count", count[0], "gift_mean", count[1], "type", "0"));
        }
        Map<String, Object> reply = Json.obj(
                "errno", 0,
                "content", "",
                "config", config,
                "voiceAdapter", Json.obj("v3", voiceV3, "v4", voiceV4, "v11", voiceV11, "v12", voiceV12),
                "defaultmessage", Json.obj("hi_message", hiMessages, "refuse_message", refuseMessages),
                "reportlist", reportList,
                "label", Json.obj("girl", girlTags, "boy", boyTags),
                "search_label", labels,
                "search_age", Json.obj("min", ageMin, "max", ageMax),
                "nearlist", nearlist,
                "shortvideomenu", shortVideoMenu,
                "bottom_menulist", bottomMenuList,
                "new_livemenu", liveMenu,
                "rankmenu", rankMenu,
                "livingmenu", Json.obj("user_ranklist", userRanks, "anchor_ranklist", anchorRanks),
                "seng_gift_num", giftNum,
                "appid", liveAppId,
                "key", liveSignKey,
                "zego_init_domain_name", "",
                "live_list_refresh_time", liveListRefreshTime,
                "live_room_refresh_time", liveRoomRefreshTime);
        if (upgrade != null) {
            reply.put("upgrade", Json.obj("url", upgrade[0], "title", upgrade[1], "message", upgrade[2]));
        }
        return reply;
    }
}
