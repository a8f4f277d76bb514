package unnamed;

import android.text.TextUtils;

/**
 * Tells which kind of page a menu link opens: PAGE_IN for the app's own "in://" scheme (routed by
 * SchemeRouter), PAGE_WEB for an http(s) page, PAGE_NONE for anything else.
 */
public class UrlUtils {
    public static final String PAGE_NONE = "";
    public static final String PAGE_IN = "in";
    public static final String PAGE_WEB = "web";

    public static String getPageType(String url) {
        if (TextUtils.isEmpty(url)) {
            return PAGE_NONE;
        }
        String lower = url.trim().toLowerCase();
        if (lower.startsWith("in://")) {
            return PAGE_IN;
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return PAGE_WEB;
        }
        return PAGE_NONE;
    }
}
