package unnamed;

/**
 * Result of the one-key login SDK start: code 1022 means ready.
 */
public interface OneKeyLoginListener {
    void onResult(int code, String message);
}
