package unnamed;

/**
 * Told when a guide is shown and when it is removed.
 */
public interface GuideChangeCallback {
    void onShowed(GuideControl controller);

    void onRemoved(GuideControl controller);
}
