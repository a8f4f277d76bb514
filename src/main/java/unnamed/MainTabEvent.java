package unnamed;

/**
 * The bottom tab of the home screen that became current, by its key ("live", "shortvideo",
 * "videochat"...).
 */
public class MainTabEvent {
    private String tab;

    public MainTabEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    /** The tab key, under the name the live and video pages read it by. */
    public String getPosition() {
        return tab;
    }
}
