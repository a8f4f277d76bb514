package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Standard Base64 (RFC 4648, no line breaks) between UTF-8 text and its encoding. Text that is not
 * valid Base64 decodes to "" rather than throwing, so a constant built from it in a static
 * initializer cannot fail class loading.
 */
public class Base64Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String decode(String text) {
        return new String(decodeBytes(text), UTF_8);
    }
}
