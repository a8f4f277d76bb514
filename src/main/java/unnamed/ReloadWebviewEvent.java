package unnamed;

/**
 * Asks an open web page to reload; code names the reason.
 */
public class ReloadWebviewEvent {

    private String code;

    public ReloadWebviewEvent() {
    }

    public ReloadWebviewEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
