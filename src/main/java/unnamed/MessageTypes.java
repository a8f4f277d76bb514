/*
 * Holds the numeric codes and string type tags used to tell message kinds apart. Each int
 * constant's name is its own value (CODE_800 is 800), so the name adds nothing beyond the number.
 * The String constants hold literal tags, some with a note on their kind. All of them are
 * compile-time constants, so Java copies their values into the code that uses them; a changed
 * value reaches that code only after it is recompiled.
 */
package unnamed;

public class MessageTypes {
  public final static int CODE_136 = 136;
  /**
   * CallInviteManager.makeCall compares callType with this code: a match sends the check tag Y and
   * opens the bind-mobile flow with type=makevideo, and any other callType sends N and makeaudio.
   */
  public final static int CODE_1000 = 1000;
  public final static int CODE_1001 = 1001;
  /**
   * Codes run in unbroken blocks: 800 to 821, 8885 to 8895, 1200 to 1203 and 8896 to 8903. Java
   * accepts duplicate constant values without complaint, so a new code has to be checked against
   * every block.
   */
  public final static int CODE_800 = 800;
  public final static int CODE_801 = 801;
  public final static int CODE_802 = 802;
  public final static int CODE_803 = 803;
  public final static int CODE_804 = 804;
  public final static int CODE_805 = 805;
  public final static int CODE_806 = 806;
  public final static int CODE_807 = 807;
  public final static int CODE_808 = 808;
  public final static int CODE_809 = 809;
  public final static int CODE_810 = 810;
  public final static int CODE_811 = 811;
  public final static int CODE_812 = 812;
  public final static int CODE_813 = 813;
  public final static int CODE_814 = 814;
  public final static int CODE_815 = 815;
  public final static int CODE_816 = 816;
  public final static int CODE_817 = 817;
  public final static int CODE_818 = 818;
  public final static int CODE_819 = 819;
  public final static int CODE_820 = 820;
  public final static int CODE_821 = 821;
  public final static int CODE_8885 = 8885;
  public final static int CODE_8886 = 8886;
  public final static int CODE_8887 = 8887;
  public final static int CODE_8888 = 8888;
  public final static int CODE_8889 = 8889;
  public final static int CODE_8890 = 8890;
  public final static int CODE_8891 = 8891;
  public final static int CODE_8892 = 8892;
  public final static int CODE_8893 = 8893;
  public final static int CODE_8894 = 8894;
  public final static int CODE_8895 = 8895;
  public final static int CODE_1200 = 1200;
  public final static int CODE_1201 = 1201;
  public final static int CODE_1202 = 1202;
  public final static int CODE_1203 = 1203;
  public final static int CODE_8896 = 8896;
  public final static int CODE_8897 = 8897;
  public final static int CODE_8898 = 8898;
  public final static int CODE_8899 = 8899;
  public final static int CODE_8900 = 8900;
  public final static int CODE_8901 = 8901;
  public final static int CODE_8902 = 8902;
  public final static int CODE_8903 = 8903;

  /**
   * The 10000-range codes skip 10001 and 10002.
   */
  public final static int CODE_10000 = 10000;
  public final static int CODE_10003 = 10003;
  public final static int CODE_10004 = 10004;


  //普通消息
  public final static String COMMON_MSG_TYPE = "common_msg";
  //通话消息
  public final static String CALL_MSG_TYPE = "call_msg";
  //撤回消息
  public static final String REVOKE_MSG_TYPE = "RevokeMsg";
  //付费消息
  public static final String PAY_MSG_TYPE = "MsgPay";
  //保活
  public static final String KEEP_ALIVE_TYPE = "keep_alive";
  //语音识别
  public static final String VOICE_RECOG_TYPE = "voice_recog";
  /**
   * This tag and the next carry an ext_ prefix the others lack. Tags are case-sensitive and mixed
   * in style, as RevokeMsg and MsgPay show next to snake_case ones, so each must be matched
   * exactly as its value stands.
   */
  public static final String SMALL_GAME_TYPE = "ext_SmallGame";
  public static final String LOCATION_DATA_TYPE = "ext_LocationData";
  public static final String ASK_PHOTO_PAY_TYPE = "askPhotoPay";
  /**
   * askPhoto is a prefix of askPhotoPay, so a prefix match on askPhoto would also catch the paid
   * tag; only whole-string equality keeps them apart.
   */
  public static final String ASK_PHOTO_TYPE = "askPhoto";
  public static final String RANK_TYPE = "rank";
  public static final String ACTIVITY_TYPE = "activity";
  public static final String VOICE_TYPE = "voice";
    public static final String VIDEO_TYPE = "video";
  public static final String BUY_PURPLE_VIP_TYPE = "BuyPurpleVip";
  public static final String PRIVATE_GIFT_TYPE = "private_gift";
  public static final String RECOMMEND_MSG_TYPE = "recommendMsg";
  public static final String UPLOAD_LOG_TYPE = "upload_log";
  public static final String VIDEO_CHAT_QUIT_TYPE= "video_chat_quit";

  public static final String COMMON_ALERT_TYPE = "CommonAlertDialog";

  public static final String VIDEO_CHAT_OFFLINE_TYPE = "video_chat_offline";

  public static final String VIDEO_CHAT_REM_TYPE = "video_chat_rem";

  //直播连麦心跳消息
  public static final String LIVE_TAKE_TWO_HEART_TYPE = "live_take_two_heart";
  public  static final String TIPS_TYPE="tips";

  public  static final String LIVE_HEART_TYPE="live_heart";


  //强制下播通知
  public  static final String LIVE_HOST_FORCE_OFFLINE_TYPE="live_host_force_offline";

  //异常下播通知
  public  static final String LIVE_HOST_EXCEPTION_OFFLINE_TYPE="live_host_exception_offline";

  /**
   * The value's spelling differs from the constant's name, so code should compare against this
   * constant, not a retyped string.
   */
  public static final String CALL_VIDEO_CLOSE_CAMERA_TYPE="call_video_close_camear";

  public static final String ANCHOR_PK_TYPE="anchor_pk";

    /**
     * 观众取消直播间连麦
     */
    public  static final String AUDIENCE_LINK_CANCEL_TYPE="audience_link_cancel";
    /**
     * 切换直播间线路通知
     */
    public static final String LIVE_SWITCH_DOMAIN_MODE_TYPE = "live_switch_domain_mode";

    public static final String CHANGE_HOST_MESSAGE_TYPE = "change_host_message";

    public static final String ON_OFF_CAMERA_TYPE = "on_off_camera";

    public static final String BIND_MOBILE_BY_ADMIN_TYPE = "bind_mobile_by_admin";
    public static final String SIMULATE_CALL_VIDEO_QUIT_TYPE = "simulate_call_video_quit";
    public static final String SIMULATE_CALL_VIDEO_TYPE = "simulate_call_video";
    public static final String HONGBAO_PLATFORM_TYPE = "hongbao_platform";
    //认证状态改变
    public static final String UPDATE_AUTH_STATUS_TYPE = "update_auth_status";
    /**
     * The value carries a _value suffix that the constant name leaves out; CUSTOM_CHECKIM_TYPE
     * does the same.
     */
    public static final String CUSTOM_JOIN_ROOM_TYPE = "custom_join_room_value";
    public static final String CUSTOM_CHECKIM_TYPE = "custom_checkim_value";
    public static final String FLOAT_AD_INFO_TYPE = "float_ad_info";
    public static final String WARNING_MSG_INFO_TYPE = "warning_msg_info";

    public static final String USER_UPGRADE_TYPE = "user_upgrade";

    //通话消息 trtc
    public static final String CALL_NOTIFICATION_TRTC_TYPE = "CallNotification_TRTC";
    //trtc挂断
    public static final String TRTC_CALL_HUNGUP_TYPE = "TRTC_CALL_HUNGUP";

    //通话质量
    public static final String TRTC_CALL_QUALITY_TYPE = "trtc_video_call_quality";

}
