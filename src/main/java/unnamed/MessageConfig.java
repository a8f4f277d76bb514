package unnamed;

/**
 * Limits of stored chat messages.
 */
public class MessageConfig {

    /** Seconds after which a message counts as overdue (it can no longer be taken back). */
    public static final long OVERDUE_LIMIT = 2 * 60;
}
