package unnamed;

/**
 * Asks the settings screen to reload the user config (the cached copy, then the server's).
 */
public class SystemSettingRefreshEvent {
}
