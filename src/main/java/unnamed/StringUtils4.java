package unnamed;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;

/**
 * String checks, joining, random strings and the "mm:ss" / "HH:mm:ss" duration texts (all
 * durations are in milliseconds).
 */
public class StringUtils4 {

    private static final String RANDOM_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** True for null and "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isStrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /** Joins the items with the separator, e.g. join("|", [a, b]) gives "a|b". */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(String.valueOf(it.next()));
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /** A random string of letters and digits, e.g. a generated password. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String generateRandom(int length) {
        return randomString(length);
    }

    // ----- durations in milliseconds

    /** "mm:ss", minutes not limited to 59 (e.g. 61 minutes give "61:00"). */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** "HH:mm:ss". */
    public static String formatTimeWithHour(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d",
                totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /** "HH:mm:ss" from one hour up, "mm:ss" below. */
    public static String formatDuration(long millis) {
        return millis >= 3600000L ? formatTimeWithHour(millis) : formatTime(millis);
    }

    public static String formatWithHours(long millis) {
        return formatTimeWithHour(millis);
    }

    public static String formatWithoutHours(long millis) {
        return formatTime(millis);
    }

    public static String formatHourTime(long millis) {
        return formatTimeWithHour(millis);
    }

    public static String formatMinuteTime(long millis) {
        return formatTime(millis);
    }

    public static String formatHourMinute(long millis) {
        return formatTimeWithHour(millis);
    }

    public static String formatMinuteSecond(long millis) {
        return formatTime(millis);
    }
}
