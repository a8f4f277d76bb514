package unnamed;

/**
 * Custom message 8890: a tip for the live room. (desc is the message JSON)
 */
public class LiveTipEvent {

    private final String desc;

    public LiveTipEvent(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
