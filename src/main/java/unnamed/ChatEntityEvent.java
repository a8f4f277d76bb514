package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * Custom message 8899: a live-room chat entry sent to this user.
 */
public class ChatEntityEvent {

    private final ChatEntity chatEntity;

    public ChatEntityEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }
}
