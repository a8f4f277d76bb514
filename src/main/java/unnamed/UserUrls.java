/*
 * Singleton that builds user-account endpoint URLs: each getter joins ConfigKeys.PROTOCOL, the
 * host passed in, ':', ConfigKeys.PORT, the '/user' base path and one script name, with no check
 * on the host. The host must be bare, since scheme and port are added here. getDeleteBillListUrl
 * is the one getter that uses a different base path. Nothing is cached; each call builds a new
 * string.
 */
package unnamed;

/**
 * 用户信息 URL 生成器
 */
public class UserUrls {
    /**
     * Set when the class loads, so getInstance returns this object and its null branch runs only
     * if the field has been cleared.
     */
    private static UserUrls instance = new UserUrls();
    private String basePath = "/user";

    public static UserUrls getInstance() {
        if (instance == null) {
            instance = new UserUrls();
        }
        return instance;
    }

    public String getUserIdUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_userid.php";
    }

    public String getUserIdPwdUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_userid_pwd.php";
    }

    /**
     * Named like a setter, but it only returns the URL for set_userid_pwd.php; likewise, every
     * get*Url method below only returns a URL.
     */
    public String setUserIdPwdUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_userid_pwd.php";
    }

    public String getUserRegisterUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/user_register.php";
    }

    public String getUserMobileRegisterUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/user_mobile_register.php";
    }

    public String getDestroyUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/destroy_user.php";
    }

    public String getBindUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/bind_user.php";
    }

    public String getGenNewUserSigUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/gen_new_usersig.php";
    }

    public String getSetUserInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_info.php";
    }

    public String getUserInfoBySelfUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_user_info_byself.php";
    }

    public String getUserInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_user_info.php";
    }

    public String getUserByThirdPartyUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_user_by_third_party.php";
    }

    public String getSetUserFriendlyUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_friendly.php";
    }

    public String getSetUserTokenUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_token.php";
    }

    public String getAvatarAuthResultUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/avatar_auth_result.php";
    }

    public String getGuardInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_guard_info.php";
    }

    public String getHandleGuardRelationUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/handle_guard_relation.php";
    }

    public String getMedalsByUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_medals_byuser.php";
    }

    public String getSetUserMedalUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_medal.php";
    }

    public String getCdrPriceUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_cdr_price.php";
    }

    public String getSetUserFriendlyAltUrl(String host) {
        // 与 getSetUserFriendlyUrl 返回相同的地址
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_friendly.php";
    }

    public String getSetMsgTopUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_msg_top.php";
    }

    public String getVerifySmsUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/verify_sms.php";
    }

    public String getBindInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_bind_info.php";
    }

    public String getCmccBindMobileUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/cmcc_bind_mobile.php";
    }

    public String getCancelBindMobileUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/cancel_bind_mobile.php";
    }

    public String getEvalInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_eval_info.php";
    }

    public String getAnchorInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_anchor_info.php";
    }

    public String getAnchorTalentUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_anchor_talent.php";
    }

    public String getAnchorTalentDeleteUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_anchor_talent_delete.php";
    }

    public String getAnchorAuthInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_anchor_authinfo.php";
    }

    public String getFindAccountUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/find_account.php";
    }

    public String getAuthUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_auth.php";
    }

    public String getReverseCallUserListUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_reverse_call_userlist.php";
    }

    public String getReverseCallUserIdUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_reverse_call_userid.php";
    }

    public String getYoungInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_young_info.php";
    }

    public String getSetYoungInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_young_info.php";
    }

    public String getRandNicknameUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_rand_nickname.php";
    }

    public String getMessagesUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_messages.php";
    }

    // 这个URL特殊，路径不同
    public String getDeleteBillListUrl(String host) {
        // Leaves out basePath: host 'h' gives
        // '<protocol>h:<port>/clientpage/delete_bill_list.php'.
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + "/clientpage/delete_bill_list.php";
    }
}
