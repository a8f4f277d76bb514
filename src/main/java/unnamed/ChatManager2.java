package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextChatMessage;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;

/**
 * The private chat opened over a live room: which user it is with, the screen showing it and the
 * list its messages go to. Sent texts go to the user over IM and, once sent, into the list.
 */
public class ChatManager2 {

    private static final ChatManager2 INSTANCE = new ChatManager2();

    private String peerId;
    private WeakReference<Context> contextRef;
    private MessageListAdapter<ChatMessage2> adapter;

    public static ChatManager2 getInstance() {
        return INSTANCE;
    }

    /** Binds the chat with a user to the screen and its message list. */
    public void bindConversation(String peerId, WeakReference<Context> contextRef, MessageListAdapter<ChatMessage2> adapter) {
        this.peerId = peerId;
        this.contextRef = contextRef;
        this.adapter = adapter;
    }

    public void unbind() {
        peerId = null;
        contextRef = null;
        adapter = null;
    }

    public String getPeerId() {
        return peerId;
    }

    /** Sends a text to the bound user and adds it to the list when it went out. */
    public void sendText(final String text) {
        if (peerId == null || text == null || text.trim().length() == 0) {
            return;
        }
        new C2CSender(peerId, TIMConversationType.C2C).sendMessage(new TextChatMessage(text), new ResponseCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ChatMessage2 message = new ChatMessage2();
                message.setUser_id(UserSession.getUserid());
                message.setMsgType(0);
                message.setDesrc(text);
                message.setSendFlag(1);
                message.setClientTime(System.currentTimeMillis() / 1000);
                if (adapter != null && contextRef != null && contextRef.get() != null) {
                    adapter.addMessage(message);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }
}
