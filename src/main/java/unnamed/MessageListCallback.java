package unnamed;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * Callback for a message fetch: either a list of messages or an error code with its text.
 */
public interface MessageListCallback {

    void onMessagesReceived(List<TIMMessage> vals);

    void onError(int code, String desc);

}
