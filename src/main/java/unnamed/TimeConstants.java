/*
 * Millisecond counts for a second, minute, hour and day, plus a unit value of one and a
 * source-only marker annotation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {
    public static final int SECOND = 1000;
    public static final int MINUTE = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;
    public static final int ONE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnitDef {

    }
}
