package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.new_message_db.NewChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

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
                keep(message);
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage data) {
                keep(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * A sent custom message that belongs in a chat (a call summary, a gift notice...) is stored and
     * shown on this side too, as the chat screen does with a sent text.
     */
    private void keep(ChatMessage message) {
        int filter = ChatMessageFactory.getFilterCode(message.getMessage());
        if (IMMessageDispatcher.isChatMessage(filter)) {
            new NewChatMessage(message, null, null, conversation.getPeer(), conversation.getPeer(), filter);
            EventBus.getDefault().post(new ChatMessageEvent(message));
        }
    }

    public void send(ChatMessage message, ResponseCallback callback) {
        sendMessage(message, callback);
    }
}
