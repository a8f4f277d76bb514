package unnamed;

/**
 * The anchor's stream went offline unexpectedly; json is the server notice.
 */
public class HostExceptionOfflineEvent {

    public String json;

    public HostExceptionOfflineEvent() {
    }

    public HostExceptionOfflineEvent(String json) {
        this.json = json;
    }
}
