package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles a link-mic request (custom message 10001) sent over IM, passed to the live room as LinkReqEvent.
 * Messages sent by this user are ignored.
 */
public class CustomMessageHandlerA {

    private static final String TAG = "CustomMessageHandlerA";
    private static CustomMessageHandlerA instance;
    private final Context context;

    private CustomMessageHandlerA(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized CustomMessageHandlerA getInstance(Context context) {
        if (instance == null) {
            instance = new CustomMessageHandlerA(context);
        }
        return instance;
    }

    public void handle(TIMMessage timMessage, ChatMessage message) {
        if (message == null || message.isSelf()) {
            return;
        }
        Logger.d(TAG, "custom 10001 from " + message.getSender() + ": " + message.getDesc());
        EventBus.getDefault().post(new LinkReqEvent(message.getDesc()));
    }
}
