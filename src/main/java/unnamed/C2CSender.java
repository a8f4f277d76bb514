package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * Sends chat messages to one IM conversation (usually C2C with a user): the callback gets the
 * sent ChatMessage, or the IM error code and text.
 */
public class C2CSender {

    private final TIMConversation conversation;

    public C2CSender(String peer, TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    @SuppressWarnings("unchecked")
    public void sendMessage(final ChatMessage message, final ResponseCallback callback) {
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage data) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    public void send(ChatMessage message, ResponseCallback callback) {
        sendMessage(message, callback);
    }
}
