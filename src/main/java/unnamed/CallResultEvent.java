package unnamed;

/**
 * The end-of-call tip (cancelled, timeout, busy, duration...) for the chat with userId, posted when no chat screen is visible to show it.
 */
public class CallResultEvent {

    public int UserAction;
    public String desc;
    public String userId;

    public CallResultEvent(int userAction, String desc, String userId) {
        this.UserAction = userAction;
        this.desc = desc;
        this.userId = userId;
    }
}
