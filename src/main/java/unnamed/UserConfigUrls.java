/*
 * Singleton that builds user-config endpoint URLs by joining ConfigKeys.PROTOCOL, a bare host,
 * ':', ConfigKeys.PORT, '/userconfig' and a script name. Scheme and port come from ConfigKeys, so
 * passing a host that already has them would repeat them.
 */
package unnamed;

/**
 * 用户配置 URL 生成器
 */
public class UserConfigUrls {
    private static UserConfigUrls instance = new UserConfigUrls();
    private String basePath = "/userconfig";

    public static UserConfigUrls getInstance() {
        if (instance == null) {
            instance = new UserConfigUrls();
        }
        return instance;
    }

    public String getUserConfigUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_user_config.php";
    }

    /**
     * Named like a setter, but it only builds the URL for set_user_config.php.
     */
    public String setUserConfigUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_config.php";
    }

    public String getUserReturnUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/user_return.php";
    }

    public String getSetUserExchangeInfoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/set_user_exchangeinfo.php";
    }
}
