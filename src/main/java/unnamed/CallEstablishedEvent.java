package unnamed;

/**
 * Posted when a video call is established.
 */
public class CallEstablishedEvent {

    public CallEstablishedEvent() {
    }
}
