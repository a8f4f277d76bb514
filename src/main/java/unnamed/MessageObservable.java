package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Fans every IM message received out to its observers (IMEventService hands each one to
 * IMMessageDispatcher.onMessageFilter). It is the IM SDK's message listener once attached.
 */
public class MessageObservable extends Observable implements TIMMessageListener {

    private static MessageObservable instance;

    public static synchronized MessageObservable getInstance() {
        if (instance == null) {
            instance = new MessageObservable();
            // Attached once as the IM SDK's message listener.
            TIMManager.getInstance().addMessageListener(instance);
        }
        return instance;
    }

    /** Passes one message to every observer. */
    public void dispatch(TIMMessage message) {
        if (message == null) {
            return;
        }
        setChanged();
        notifyObservers(message);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (list != null) {
            for (TIMMessage message : list) {
                dispatch(message);
            }
        }
        return false;
    }
}
