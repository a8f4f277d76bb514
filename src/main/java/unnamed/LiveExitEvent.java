package unnamed;

/**
 * Posted when the user leaves a live room; the room lists drop or refresh that room.
 */
public class LiveExitEvent {

    /** The room (stream) id that was left. */
    public String groupId;

    public LiveExitEvent(String groupId) {
        this.groupId = groupId;
    }
}
