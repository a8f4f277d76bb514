/*
 * Callback that reports errors by code and informational events by type, source and message.
 */
package unnamed;

/**
 * 状态回调接口
 */
public interface StatusCallback {

    void onError(int code, String message);

    void onInfo(int type, String source, String message);
}
