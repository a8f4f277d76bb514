/*
 * Callback that delivers a ChatMessage2 together with an associated string.
 */
package unnamed;

/**
 * 消息回调接口
 */
public interface MessageCallback {
    void onResult(ChatMessage2 message, String data);
}
