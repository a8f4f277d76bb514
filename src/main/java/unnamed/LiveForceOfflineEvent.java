package unnamed;

/**
 * The server forced a user out of a room; json holds reason, userId and roomId.
 */
public class LiveForceOfflineEvent {

    public String json;

    public LiveForceOfflineEvent() {
    }

    public LiveForceOfflineEvent(String json) {
        this.json = json;
    }
}
