package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for the live screens (guard validity and the like).
 */
public class DateUtils {

    /** Formats a time in milliseconds with the given format. */
    public static String formatDate(long timeMillis, SimpleDateFormat format) {
        return format.format(new Date(timeMillis));
    }
}
