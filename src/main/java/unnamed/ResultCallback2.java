package unnamed;

/**
 * Result of sending a room message: the sent message or data, or the room (module), the error
 * code and a detail (the message id).
 */
public interface ResultCallback2<T> {
    void onSuccess(T data);

    void onError(String module, int errorCode, String errorMessage);
}
