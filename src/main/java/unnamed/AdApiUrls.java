/*
 * Builds the ad-list endpoint URL by joining ConfigKeys.protocol, the caller's host, a colon,
 * ConfigKeys.port and the fixed /ad path.
 */
package unnamed;

/**
 * 广告模块接口
 */
public class AdApiUrls {
    private static AdApiUrls instance = new AdApiUrls();

    public static AdApiUrls getInstance() {
        if (instance == null) {
            instance = new AdApiUrls();
        }

        return instance;
    }

    private String path = "/ad";

    // 获取广告列表
    public String getAdListUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_ad_list.php";
    }
}
