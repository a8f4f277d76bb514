package unnamed;

/**
 * Posted when the user accepts an incoming call, so other screens stop ringing.
 */
public class CallAcceptedEvent {

    public CallAcceptedEvent() {
    }
}
