package unnamed;

/**
 * The WeChat app id that payments and shares currently go through (the server may give another
 * one per order).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private String appId = SdkConfig.secondaryAppId;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
