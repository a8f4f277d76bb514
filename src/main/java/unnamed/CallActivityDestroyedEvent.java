package unnamed;

/**
 * Posted when the video call screen is destroyed.
 */
public class CallActivityDestroyedEvent {

    public CallActivityDestroyedEvent() {
    }
}
