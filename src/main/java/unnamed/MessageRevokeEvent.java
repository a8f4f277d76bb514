package unnamed;

/**
 * Custom message 804: the peer revoked a message; carries the stored row that replaced it.
 */
public class MessageRevokeEvent {

    private final ChatMessage2 message;

    public MessageRevokeEvent(ChatMessage2 message) {
        this.message = message;
    }

    public ChatMessage2 getMessage() {
        return message;
    }
}
