package unnamed;

/**
 * Result of the one-key authorisation: code 1000 with a JSON message holding the token, 1011 when
 * the user cancelled.
 */
public interface AuthResultCallback {
    void onAuthResult(int code, String message);
}
