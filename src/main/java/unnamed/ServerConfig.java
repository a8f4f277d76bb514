package unnamed;

/**
 * 直播服务（推流上报、连麦视频、价格和语音签名配置）URL 生成器
 */
public class ServerConfig {
    private static ServerConfig instance = new ServerConfig();
    private String basePath = "/liveserver";

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getServerUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/live_server.php";
    }

    public String getPriceUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_price_config.php";
    }

    public String getVoiceMemoUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/get_voice_memo_config.php";
    }
}
