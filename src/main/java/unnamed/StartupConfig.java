package unnamed;

/**
 * Start-up timing: readyFlag is set by MiChatApplication once FLAG_RESET_DELAY_MS has passed after
 * its onCreate.
 */
public class StartupConfig {

    public static final long FLAG_RESET_DELAY_MS = 3000L;

    public static volatile boolean readyFlag = false;
}
