package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES encoding of request parameters and answers: AES/CBC/PKCS5Padding with the key and IV the
 * caller passes (their UTF-8 bytes, zero-padded or cut to 16 bytes), the cipher text carried as
 * standard Base64 without line breaks. The backend stand-in uses the same scheme. A failure gives
 * "".
 */
public class AesUtil {

    private static final String TAG = "AesUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static byte[] sixteen(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(UTF_8);
        return Arrays.copyOf(bytes, 16);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(sixteen(key), "AES"), new IvParameterSpec(sixteen(iv)));
        return cipher;
    }

    public static String encrypt(String text, String key, String iv) {
        if (text == null) {
            return "";
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF_8));
            return Base64Util.encode(encrypted);
        } catch (Exception e) {
            Logger.e(TAG, "encrypt: " + e.getMessage());
            return "";
        }
    }

    public static String decrypt(String base64, String key, String iv) {
        if (StringUtils4.isEmpty(base64)) {
            return "";
        }
        try {
            byte[] data = Base64Util.decodeBytes(base64);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
            return new String(plain, UTF_8);
        } catch (Exception e) {
            Logger.e(TAG, "decrypt: " + e.getMessage());
            return "";
        }
    }
}
