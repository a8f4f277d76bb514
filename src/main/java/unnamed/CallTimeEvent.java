package unnamed;

/**
 * Call progress tick: type 3 carries the running call time in milliseconds; callMode tells which call stack posted it (1 TRTC audio).
 */
public class CallTimeEvent {

    public int type;
    public long time;
    public int callMode;

    public CallTimeEvent(int type, long time, int callMode) {
        this.type = type;
        this.time = time;
        this.callMode = callMode;
    }
}
