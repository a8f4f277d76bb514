package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Posted when a chat message concerns the current call screen (e.g. the peer says it can't answer now).
 */
public class ChatMessageEvent {

    private final ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
