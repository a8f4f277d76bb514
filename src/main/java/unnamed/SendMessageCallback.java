package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * Result of sending a chat entity to the room: the sent entity, or the room, the error code and
 * the message id.
 */
public interface SendMessageCallback {
    void onSuccess(ChatEntity entity);

    void onError(String roomId, int errorCode, String messageId);
}
