package unnamed;

import android.text.TextUtils;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

/**
 * The one-to-one IM conversations of the logged-in user: startSession opens (creates) the
 * conversation with a peer before its chat screen is shown, clearUnread marks all of the peer's
 * messages read. The optional callback hears the result.
 */
public class ChatSessionManager {
    private static final String TAG = "ChatSessionManager";
    private static ChatSessionManager instance;

    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    public TIMConversation startSession(String peer, TIMCallBack callback) {
        if (TextUtils.isEmpty(peer)) {
            if (callback != null) {
                callback.onError(-1, "empty peer");
            }
            return null;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        if (callback != null) {
            callback.onSuccess();
        }
        return conversation;
    }

    public void clearUnread(String peer, TIMCallBack callback) {
        if (TextUtils.isEmpty(peer)) {
            if (callback != null) {
                callback.onError(-1, "empty peer");
            }
            return;
        }
        try {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).setReadMessage();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            Logger.e(TAG, "clearUnread: " + e.getMessage());
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
