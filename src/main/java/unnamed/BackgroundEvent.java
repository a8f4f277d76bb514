package unnamed;

/**
 * The app went to the background (background true) or came back to the foreground (false).
 */
public class BackgroundEvent {
    public boolean background;

    public BackgroundEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
