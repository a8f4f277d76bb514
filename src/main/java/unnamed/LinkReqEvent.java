package unnamed;

/**
 * A link-mic request arrived over C2C; json is the message body.
 */
public class LinkReqEvent {

    public String json;

    public LinkReqEvent() {
    }

    public LinkReqEvent(String json) {
        this.json = json;
    }
}
