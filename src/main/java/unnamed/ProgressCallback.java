/*
 * Callback for a task that reports progress values and ends with typed data or an error code and
 * message.
 */
package unnamed;

// 进度回调接口
public interface ProgressCallback<T> {
    void onSuccess(T data);

    void inProgress(float progress, long total, long current);

    void onFail(int errorCode, String errorMsg);
}
