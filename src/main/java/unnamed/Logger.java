package unnamed;

import android.util.Log;

/**
 * The app's log. Each level takes either a message alone (logged under DEFAULT_TAG) or a tag
 * followed by one or more message parts, which are joined with spaces. Logging can be switched
 * off with init(false) / setEnabled(false); errors are always logged.
 */
public class Logger {

    public static final String DEFAULT_TAG = "MiChat";

    private static boolean enabled = true;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static String join(Object[] parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(parts[i]));
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, String msg) {
        if (!enabled && priority < Log.ERROR) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg == null ? "null" : msg);
    }

    // debug

    public static void d() {
        print(Log.DEBUG, DEFAULT_TAG, "");
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        print(Log.DEBUG, tag, join(msg));
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void debug(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void logTag(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void logObjects(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void log(Object msg) {
        d(msg);
    }

    public static void log(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void logMessage(Object msg) {
        d(msg);
    }

    public static void h(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void trace(String tag, Object... msg) {
        d(tag, msg);
    }

    // verbose

    public static void verbose(Object msg) {
        print(Log.VERBOSE, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object... msg) {
        print(Log.VERBOSE, tag, join(msg));
    }

    // info

    public static void info(Object msg) {
        print(Log.INFO, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String tag, Object... msg) {
        print(Log.INFO, tag, join(msg));
    }

    public static void i(Object msg) {
        info(msg);
    }

    public static void i(String tag, Object... msg) {
        info(tag, msg);
    }

    // warning

    public static void w(Object msg) {
        print(Log.WARN, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String tag, Object... msg) {
        print(Log.WARN, tag, join(msg));
    }

    // error

    public static void e() {
        print(Log.ERROR, DEFAULT_TAG, "");
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        print(Log.ERROR, tag, join(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void error(String tag, Object... msg) {
        e(tag, msg);
    }

    public static void logError(Object msg) {
        e(msg);
    }
}
