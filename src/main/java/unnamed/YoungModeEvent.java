package unnamed;

/**
 * Posted when young mode is switched: mode "1" = turned on, "0" = turned off. The home screen
 * reacts to it; the settings and password screens close.
 */
public class YoungModeEvent {
    private String mode;

    public YoungModeEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
