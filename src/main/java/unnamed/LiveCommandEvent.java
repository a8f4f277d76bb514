package unnamed;

/**
 * Custom message 8892: a command for the live room. (desc is the message JSON)
 */
public class LiveCommandEvent {

    private final String desc;

    public LiveCommandEvent(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
