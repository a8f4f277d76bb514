package unnamed;

/**
 * The server closed the user's video chat room (a violation); json carries the details, e.g.
 * {"reason": "..."}.
 */
public class ForceOfflineEvent {
    public String json;

    public ForceOfflineEvent(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "ForceOfflineEvent{" + json + "}";
    }
}
