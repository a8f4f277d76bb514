/*
 * Signals plain success, or failure with an error id, code and message.
 */
package unnamed;

public interface SimpleCallback {
    void onSuccess();
    void onError(String errId, int errorCode, String errorMessage);
}
