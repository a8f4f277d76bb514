/*
 * Builds the social-relation endpoint URLs: following, followers, ratings, reports, blocking, memo
 * names and user lists. Every method joins ConfigKeys.protocol, the host argument, a colon,
 * ConfigKeys.port, the /friend path and one fixed PHP script name. The host can therefore differ
 * on each call, and the shared instance from getInstance keeps no per-request state.
 */
package unnamed;

/**
 * 好友模块接口
 */
public class FriendApiUrls {
    private static FriendApiUrls instance = new FriendApiUrls();

    public static FriendApiUrls getInstance() {
        if (instance == null) {
            instance = new FriendApiUrls();
        }

        return instance;
    }

    /**
     * Every getter in this class appends its script to this prefix, so they all move together if
     * it changes.
     */
    private String path = "/friend";

    // 获取用户列表
    public String getUserListUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_user_list.php";
    }

    // 获取排行榜
    public String getRankingListUrl(String host){
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path +"/get_ranking_list.php";
    }

    // 关注用户
    public String getFollowUserUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/follow_user.php";
    }


    //取消关注用户
    public  String getCancelFollowUrl (String host){
        // The script name must match the server exactly: it is cancel_followuser.php, with no
        // underscore before user.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/cancel_followuser.php";
    }


    // 删除粉丝用户
    public String getDeleteFollowerUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/delete_followeruser.php";
    }

    // 用户评价
    public String getEvaluationUserUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/evaluation_user.php";
    }

    // 用户举报
    public String getAccusationUserUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/accusation_user.php";
    }

    // 获取举报数据
    public String getAccusationDataUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/accusation_data.php";
    }

    // 屏蔽用户
    public String getDenialUserUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/denial_user.php";
    }

    // 恢复屏蔽的用户
    public String getRevertDenialUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/revert_denial.php";
    }

    // 获取关注列表
    public String getFollowListUrl(String host) {
        // The follow list and the denial list below have their own scripts, separate from the
        // follow and denial action endpoints above.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_follow_list.php";
    }

    // 获取屏蔽列表
    public String getDenialListUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_denial_list.php";
    }

    //获取可认识列表
    public String getAccessListUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_access_list.php";
    }

    //获取可打招呼的好友列表
    public String  getRandSendUsersUrl(String host){
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_randsend_users.php";
    }

    //设置备注名
    public String setUserMemoNameUrl(String host){
        // Despite the set prefix, this method only builds and returns the URL string and changes
        // no state.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/set_user_memo_name.php";
    }

    //解除和该好友的关系
    public String relieveUserFriendlyUrl(String host){
        // This also returns only a URL under the /friend prefix and does not itself end any
        // relationship.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/relieve_user_friendly.php";
    }

    //获取财富值详情等信息
    public String getFortuneInfoUrl(String host){
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_fortune_info.php";
    }
}
