package unnamed;

/**
 * URLs of the user-relation requests (UserRelationApi): follow / unfollow, memo names, user
 * status and details, reports, the greeting lists and the daily fortune. Most live with the other
 * friend requests under /friend; user status and details under /user.
 */
public class UrlRegistry {

    private static UrlRegistry instance;
    private final String path = "/friend";

    private UrlRegistry() {
    }

    public static synchronized UrlRegistry getInstance() {
        if (instance == null) {
            instance = new UrlRegistry();
        }
        return instance;
    }

    private String url(String host, String file) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + file;
    }

    public String setMemoNameUrl(String host) {
        return FriendApiUrls.getInstance().setUserMemoNameUrl(host);
    }

    public String memoNameUrl(String host) {
        return url(host, "/get_user_memo_name.php");
    }

    public String userStatusUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + "/user/get_user_status.php";
    }

    public String moreInfoUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + "/user/get_more_info.php";
    }

    public String sendContentUrl(String host) {
        return url(host, "/send_content.php");
    }

    public String reportUrl(String host) {
        return FriendApiUrls.getInstance().getAccusationUserUrl(host);
    }

    public String pagedListUrl(String host) {
        return FriendApiUrls.getInstance().getAccessListUrl(host);
    }

    public String followUrl(String host) {
        return FriendApiUrls.getInstance().getFollowUserUrl(host);
    }

    public String followSimpleUrl(String host) {
        // its callers (FollowActivity, TrendDetailActivity, the profile, short videos) unfollow with it
        return FriendApiUrls.getInstance().getCancelFollowUrl(host);
    }

    public String unfollowUrl(String host) {
        return FriendApiUrls.getInstance().getCancelFollowUrl(host);
    }

    public String randomUsersUrl(String host) {
        return FriendApiUrls.getInstance().getRandSendUsersUrl(host);
    }

    public String everyDayLuckUrl(String host) {
        return url(host, "/get_everyday_luck.php");
    }
}
