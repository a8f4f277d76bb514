package unnamed;

/**
 * Asks the list of one kind (type "follow"...) to reload because its data changed.
 */
public class VisibilityEvent {

    private String type;

    public VisibilityEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
