package unnamed;

/**
 * Posted when the current bottom tab (key) was tapped again.
 */
public class TabDoubleClickEvent {

    private String key;

    public TabDoubleClickEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
