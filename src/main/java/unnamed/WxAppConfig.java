package unnamed;

/**
 * WeChat app ids: the app's own id (login, share, pay by default) and the id of the withdrawal
 * official account, as SdkConfig selected them for this package.
 */
public class WxAppConfig {
    public static String DEFAULT_APP_ID = SdkConfig.secondaryAppId;
    public static String WITHDRAW_APP_ID = SdkConfig.tertiaryAppId;
}
