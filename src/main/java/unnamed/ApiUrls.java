package unnamed;

/**
 * 直播接口 URL 生成器
 */
public class ApiUrls {
    private static ApiUrls instance = new ApiUrls();
    private String basePath = "/live";

    public static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    public String getAcceptLinkMicUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/accept_link_mic.php";
    }

    public String getAdminNameListUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/admin_name_list.php";
    }

    public String getAnchorSwitchUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/anchor_switch.php";
    }

    public String getChangeNameUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/change_name.php";
    }

    public String getCheckLiveUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/check_live_user.php";
    }

    public String getCheckUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/check_user.php";
    }

    public String getCheckVersionUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/check_version.php";
    }

    public String getCloseLiveUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/close_live.php";
    }

    public String getDeleteMountUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/delete_mount.php";
    }

    public String getDevoteTopMembersUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/devote_top_members.php";
    }

    public String getDevoteTopUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/devote_top.php";
    }

    public String getEndLinkMicUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/end_link_mic.php";
    }

    public String getEnvelopesDetailUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/envelopes_detail.php";
    }

    public String getFollowStatusUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/follow_status.php";
    }

    public String getFansRankUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/fans_rank.php";
    }

    public String getGuardDetailUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/guard_detail.php";
    }

    public String getInviteLinkMicUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/invite_link_mic.php";
    }

    public String getKickLinkMicUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/kick_link_mic.php";
    }

    public String getLevelExplainUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/level_explain.php";
    }

    public String getLinkMicActionUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/link_mic_action.php";
    }

    public String getLiveActivityUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_activity.php";
    }

    public String getLiveCoverUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_cover.php";
    }

    public String getLiveListAllUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_list_all.php";
    }

    public String getLiveListUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_list.php";
    }

    public String getLiveOnlineMembersUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_online_members.php";
    }

    public String getLiveRankUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_rank.php";
    }

    public String getMineGradeUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/mine_grade.php";
    }

    public String getMineMedalUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/mine_medal.php";
    }

    public String getMineMountsUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/mine_mounts.php";
    }

    public String getMountShopUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/mount_shop.php";
    }

    public String getMountsUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/mounts.php";
    }

    public String getMyInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/my_info.php";
    }

    public String getOpenGuardUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/open_guard.php";
    }

    public String getOpenLiveBoxUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/open_live_box.php";
    }

    public String getOpenOnlineBoxUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/open_online_box.php";
    }

    public String getPayResultUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/pay_result.php";
    }

    public String getPayInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/pay_info.php";
    }

    public String getQueryLinkResultUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/query_link_result.php";
    }

    public String getQueryLiveStatusUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/query_live_status.php";
    }

    public String getQueryRoomAnchorUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/query_room_anchor.php";
    }

    public String getRedEnvelopesUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/red_envelopes.php";
    }

    public String getRemoveMemberUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/remove_member.php";
    }

    public String getRemovedMembersUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/removed_members.php";
    }

    public String getReplyToTrendUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/reply_to_trend.php";
    }

    public String getReportStreamErrorUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/report_stream_error.php";
    }

    public String getRevokeMemberUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/revoke_member.php";
    }

    public String getRobRedEnvelopesUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/rob_red_envelopes.php";
    }

    public String getRoomStartTimeUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/room_start_time.php";
    }

    public String getSendRedEnvelopesUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/send_red_envelopes.php";
    }

    public String getSendStickersUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/send_stickers.php";
    }

    public String getSendTrendMessageUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/send_trend_message.php";
    }

    public String getSetAdminStatusUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_admin_status.php";
    }

    public String getSetMountStatusUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_mount_status.php";
    }

    public String getSetWatchmanUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_watchman.php";
    }

    public String getTrendDetailUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/trend_detail.php";
    }

    public String getTrendsUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/trends.php";
    }

    public String getUserInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/user_info.php";
    }
}
