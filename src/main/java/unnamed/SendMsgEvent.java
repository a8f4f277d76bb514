package unnamed;

/**
 * A text the user sent to the room (echoed, e.g. to a danmaku).
 */
public class SendMsgEvent {

    private String message;

    public SendMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
