package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the linked member's details (custom message 10002, LinkMemberInfo JSON) sent over IM, passed to the live room as LiveLinkEvent.
 * Messages sent by this user are ignored.
 */
public class CustomMessageHandlerB {

    private static final String TAG = "CustomMessageHandlerB";
    private static CustomMessageHandlerB instance;
    private final Context context;

    private CustomMessageHandlerB(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized CustomMessageHandlerB getInstance(Context context) {
        if (instance == null) {
            instance = new CustomMessageHandlerB(context);
        }
        return instance;
    }

    public void handle(TIMMessage timMessage, ChatMessage message) {
        if (message == null || message.isSelf()) {
            return;
        }
        Logger.d(TAG, "custom 10002 from " + message.getSender() + ": " + message.getDesc());
        EventBus.getDefault().post(new LiveLinkEvent(message.getDesc()));
    }
}
