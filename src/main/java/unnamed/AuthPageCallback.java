package unnamed;

/**
 * Result of opening the one-key authorisation page: code 1000 means it was shown.
 */
public interface AuthPageCallback {
    void onAuthPageResult(int code, String message);
}
