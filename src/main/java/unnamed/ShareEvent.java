package unnamed;

/**
 * Result of a share: type "add" (started, with its share id), "success" or "fail"; code is the platform result code.
 */
public class ShareEvent {

    private String type;
    private String shareId;
    private String code;

    public ShareEvent(String type) {
        this.type = type;
    }

    public ShareEvent(String type, String shareId) {
        this.type = type;
        this.shareId = shareId;
    }

    public ShareEvent(String type, String shareId, String code) {
        this.type = type;
        this.shareId = shareId;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getShareId() {
        return shareId;
    }

    public String getCode() {
        return code;
    }

}
