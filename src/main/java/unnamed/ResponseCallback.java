/*
 * Callback that reports typed success data or an error code with a message.
 */
package unnamed;

// 定义回调接口
public interface ResponseCallback<T> {
    void onSuccess(T data);
    void onFail(int errorCode, String errorMsg);
}
