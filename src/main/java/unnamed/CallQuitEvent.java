package unnamed;

/**
 * Asks the invite-mode call screen to quit waiting for calls.
 */
public class CallQuitEvent {

    public CallQuitEvent() {
    }
}
