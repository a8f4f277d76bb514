package unnamed;

/**
 * Told when a share from the share sheet went through.
 */
public interface ShareCallback {
    void onSuccess();
}
