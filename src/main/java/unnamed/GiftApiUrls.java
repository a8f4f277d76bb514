/*
 * Builds the gift module's endpoint URLs under the /gift path, each as ConfigKeys.protocol + host
 * + ":" + ConfigKeys.port + path + a script name. The host is supplied on each call, and callers
 * reach these methods through the shared instance returned by getInstance.
 */
package unnamed;

/**
 * 礼物模块接口
 */
public class GiftApiUrls {
    private static GiftApiUrls instance = new GiftApiUrls();

    public static GiftApiUrls getInstance() {
        if (instance == null) {
            instance = new GiftApiUrls();
        }

        return instance;
    }

    private String path = "/gift";

    // 根据模式获取礼物列表
    public String getGiftsListByModeUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_gifts_list_bymode.php";
    }

    // 获取用户礼物列表
    public String getGiftByUserUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/get_gift_byuser.php";
    }

    // 发送礼物
    public String getSendGiftUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/send_gift.php";
    }

    // 添加定制礼物
    public String getAddCustomGiftUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/add_custom_gift.php";
    }

    // 删除定制礼物
    public String getDeleteCustomGiftUrl(String host) {
        // This pairs with getAddCustomGiftUrl: both target /gift, but add and delete requests go
        // to separate scripts.
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/delete_custom_gift.php";
    }
}
