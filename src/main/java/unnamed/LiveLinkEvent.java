package unnamed;

/**
 * Custom message 8891: a link-mic message for the live room. (desc is the message JSON)
 */
public class LiveLinkEvent {

    private final String desc;

    public LiveLinkEvent(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
