/*
 * Callback for an operation that succeeds with no data or fails with a code and message.
 */
package unnamed;

/**
 * 成功失败回调接口
 */
public interface SuccessFailCallback {
    void onSuccess();
    void onFailed(int code, String msg);
}
