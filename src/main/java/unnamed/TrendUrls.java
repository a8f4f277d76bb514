/*
 * Singleton that builds trend endpoint URLs: each method joins ConfigKeys.PROTOCOL, the host it is
 * given, ':', ConfigKeys.PORT, '/trends' and a script name. The host must be bare, with no scheme
 * or port, since both are added here; e.g. host 'h' makes the add URL end in
 * 'h:<port>/trends/add_trend.php'. The instance is created when the class loads.
 */
package unnamed;

/**
 * 动态URL生成器
 */
public class TrendUrls {
    private static TrendUrls instance = new TrendUrls();
    private String basePath = "/trends";

    public static TrendUrls getInstance() {
        if (instance == null) {
            instance = new TrendUrls();
        }
        return instance;
    }

    public String getAddTrendUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/add_trend.php";
    }

    public String getTrendsByUserUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_trends_byuser.php";
    }

    public String getDeleteTrendUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/delete_trend.php";
    }

    public String getEvaluationTrendUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/evaluation_trend.php";
    }

    public String getUnlockTrendUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/unlock_trend.php";
    }

    public String getTrendsListUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_trends_list.php";
    }
}
