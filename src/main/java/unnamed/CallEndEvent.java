package unnamed;

/**
 * A call ended: the end reason (SDK result code), the call id and the end text. Posted with no
 * values when a chat is opened while another chat screen exists, to close a pending call.
 */
public class CallEndEvent {

    public int endResult;
    public int callId;
    public String endInfo;

    public CallEndEvent() {
    }

    public CallEndEvent(int endResult, int callId, String endInfo) {
        this.endResult = endResult;
        this.callId = callId;
        this.endInfo = endInfo;
    }
}
