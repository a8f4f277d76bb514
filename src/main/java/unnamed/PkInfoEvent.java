package unnamed;

/**
 * A PK message between anchors arrived; json is an AnchorLinkMsgEntity.
 */
public class PkInfoEvent {

    public String json;

    public PkInfoEvent() {
    }

    public PkInfoEvent(String json) {
        this.json = json;
    }
}
