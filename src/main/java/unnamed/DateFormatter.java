package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. A time value below 100000000000 is taken as seconds since the epoch (the
 * IM and the server give seconds), a larger one as milliseconds.
 */
public class DateFormatter {

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }

    /** The time with the pattern, e.g. format("yyyy-MM-dd", seconds). */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /** A message time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long today = startOfToday.getTimeInMillis();
        Date date = new Date(millis);
        if (millis >= today) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (millis >= today - 24L * 3600L * 1000L) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String format(long time) {
        return formatTime(time);
    }

    /** A length in seconds as "mm:ss". */
    public static String formatDuration(long seconds) {
        long s = Math.max(0L, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
