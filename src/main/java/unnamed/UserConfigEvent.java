package unnamed;

/**
 * Asks the home screen to fetch the user config (the settings switches) from the server again.
 */
public class UserConfigEvent {
}
