/*
 * Callback that delivers a ChatMessage2 with a result string and a type string.
 */
package unnamed;

/**
 * 消息结果回调接口
 */
public interface MessageResultCallback {
    void onResult(ChatMessage2 message, String result, String type);
}
