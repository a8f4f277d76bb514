package unnamed;

/**
 * Posted when a call screen closes, so a live room that was left for the call reconnects.
 */
public class AutoReconnectEvent {

    public AutoReconnectEvent() {
    }
}
