package unnamed;

/**
 * The end of a share: done, failed or cancelled by the user.
 */
public interface ShareListener {
    void onComplete(Object result);

    void onError(Exception e);

    void onCancel();
}
