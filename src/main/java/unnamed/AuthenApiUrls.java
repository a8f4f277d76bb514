/*
 * Builds the authentication module's URLs under the /authen path, each as ConfigKeys.protocol +
 * host + ":" + ConfigKeys.port + path + a script name.
 */
package unnamed;

/**
 * 认证模块接口
 */
public class AuthenApiUrls {
    private static AuthenApiUrls instance = new AuthenApiUrls();

    public static AuthenApiUrls getInstance() {
        if (instance == null) {
            instance = new AuthenApiUrls();
        }

        return instance;
    }

    private String path = "/authen";

    // 认证首页
    public String getAuthIndexUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/index.php";
    }

    /**
     * This uses the same URL shape as getAuthIndexUrl, and only the final script name differs.
     */
    public String getAttestationUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path + "/attestation.php";
    }
}
