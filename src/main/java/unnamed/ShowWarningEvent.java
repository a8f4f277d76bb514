package unnamed;

/**
 * Posted when a warning was sent: type "1" closes the room, "0" only warns.
 */
public class ShowWarningEvent {

    private String type;

    public ShowWarningEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
