package unnamed;

/**
 * Custom message 8886: the video-chat room peer left. (desc is the message JSON)
 */
public class LiveTakeTwoExitEvent {

    private final String desc;

    public LiveTakeTwoExitEvent(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
