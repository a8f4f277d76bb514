package unnamed;

/**
 * The peer's camera status message during a video call; json has the keys userId and camera_status (0 closed, 1 open).
 */
public class CameraStatusEvent {

    public final String json;

    public CameraStatusEvent(String json) {
        this.json = json;
    }
}
