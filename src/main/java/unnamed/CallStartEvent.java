package unnamed;

/**
 * Custom message 1203: a call is about to start.
 */
public class CallStartEvent {

    public CallStartEvent() {
    }
}
