package unnamed;

/**
 * Encrypts the small values the security module keeps (see com.alipay.apmobilesecuritysdk.f.a):
 * AesUtil's scheme with the module's own key, used as key and IV.
 */
public class CipherUtils {

    private static final String KEY = "apsecuritysdk_ky";

    public static String getKey() {
        return KEY;
    }

    public static String encrypt(String key, String text) {
        return AesUtil.encrypt(text, key, key);
    }

    public static String decrypt(String key, String base64) {
        return AesUtil.decrypt(base64, key, key);
    }
}
