package unnamed;

/**
 * Result of the one-key SDK number prefetch: code 1022 means the number was fetched.
 */
public interface PrefetchCallback {
    void onPrefetchResult(int code, String message);
}
