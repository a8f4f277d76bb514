/*
 * Singleton that builds the validation URL from ConfigKeys.PROTOCOL, a bare host, ConfigKeys.PORT
 * and '/verifycode/validation.php'.
 */
package unnamed;

/**
 *  验证码 URL 生成器
 */
public class VerifyCodeUrls {
    private static VerifyCodeUrls instance = new VerifyCodeUrls();
    private String basePath = "/verifycode";

    public static VerifyCodeUrls getInstance() {
        if (instance == null) {
            instance = new VerifyCodeUrls();
        }
        return instance;
    }

    public String getValidationUrl(String host) {
        return ConfigKeys.PROTOCOL + host + ":" + ConfigKeys.PORT + basePath + "/validation.php";
    }
}
