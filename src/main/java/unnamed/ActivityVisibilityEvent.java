package unnamed;

/**
 * Posted by the main page when it shows a tab (position is the tab key) or goes to the background ("no").
 */
public class ActivityVisibilityEvent {

    private String position;

    public ActivityVisibilityEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

}
