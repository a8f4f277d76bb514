package unnamed;

/**
 * Posted when a voice call is connected.
 */
public class CallConnectedEvent {

    public CallConnectedEvent() {
    }
}
