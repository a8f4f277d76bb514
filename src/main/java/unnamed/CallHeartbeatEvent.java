package unnamed;

/**
 * Posted when the peer's call heartbeat (UserAction 136) arrives.
 */
public class CallHeartbeatEvent {

    public final boolean alive;

    public CallHeartbeatEvent(boolean alive) {
        this.alive = alive;
    }
}
