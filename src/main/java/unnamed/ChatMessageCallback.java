/*
 * Receives either a chat message or a failure code with its text.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

public interface ChatMessageCallback {
    void onMessage(ChatMessage message);
    void onFail(int errorCode, String errorMsg);
}
