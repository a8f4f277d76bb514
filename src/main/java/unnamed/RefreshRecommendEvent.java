package unnamed;

/**
 * Asks the list of one tab to reload: type is the tab ("live", "recommend"...), position the page key ("first").
 */
public class RefreshRecommendEvent {

    private String type;
    private String position;

    public RefreshRecommendEvent(String type) {
        this.type = type;
    }

    public RefreshRecommendEvent(String type, String position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }

}
