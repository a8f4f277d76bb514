package unnamed;

/**
 * Asks the screens that show the user's own info to reload it; value names what changed (e.g.
 * "headpho", "nickname"); an empty value asks nothing.
 */
public class RefreshUserInfoEvent {
    private String value;

    public RefreshUserInfoEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
