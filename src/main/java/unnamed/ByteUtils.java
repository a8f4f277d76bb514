package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

/**
 * Encodings of the app's protocol: Base64 for the payloads the server and the in:// scheme carry
 * (go-to urls, order info, scheme data) and for order numbers sent back, URL-decoding of scheme
 * parameters.
 */
public class ByteUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Base64 text of the bytes, without line breaks. */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes a Base64 text stands for. */
    public static byte[] decodeBytes(String base64) {
        if (base64 == null) {
            return new byte[0];
        }
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /** The UTF-8 text a Base64 text stands for. */
    public static String decode(String base64) {
        return new String(decodeBytes(base64), UTF_8);
    }

    public static String decodeString(String base64) {
        return decode(base64);
    }

    /** A go-to url the server sent Base64-encoded. */
    public static String decodeUrl(String base64) {
        return decode(base64);
    }

    public static String decodeGotoUrl(String base64) {
        return decode(base64);
    }

    /** URL-decodes a query text in the given charset; returns it unchanged when that fails. */
    public static String decodeUrl(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static byte[] toBytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(UTF_8);
    }
}
