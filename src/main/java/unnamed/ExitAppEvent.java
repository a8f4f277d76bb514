package unnamed;

/**
 * Posted when the app is about to exit, so long-lived components can stop.
 */
public class ExitAppEvent {

    public ExitAppEvent() {
    }

}
