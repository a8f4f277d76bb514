package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * A new chat message to add to the live room's chat list.
 */
public class NewChatEvent {

    private ChatEntity chatEntity;

    public NewChatEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }
}
