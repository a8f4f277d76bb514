package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * Posted when the anchor made this user a room admin or revoked it; the room shows the tip
 * (RoomFragment.handleManagerChange builds its own text from the flag).
 */
public class AdminChangeEvent {

    private ChatEntity tips;
    private boolean extra;

    /**
     * @param tips  the chat message that carried the change, or null
     * @param extra true when the user became an admin, false when it was revoked
     */
    public AdminChangeEvent(ChatEntity tips, boolean extra) {
        this.tips = tips;
        this.extra = extra;
    }

    public ChatEntity getTips() {
        return tips;
    }

    public boolean getExtra() {
        return extra;
    }
}
