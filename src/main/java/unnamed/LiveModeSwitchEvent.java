package unnamed;

/**
 * Asks the live room to switch mode; with exitLive set the room is left.
 */
public class LiveModeSwitchEvent {

    public boolean exitLive;

    public LiveModeSwitchEvent(boolean exitLive) {
        this.exitLive = exitLive;
    }
}
