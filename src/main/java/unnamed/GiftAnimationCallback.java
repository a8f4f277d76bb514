package unnamed;

/**
 * Told by a gift animation view about its progress; code 1 means the animation has ended.
 */
public interface GiftAnimationCallback {
    void onCallback(int code, Object data);
}
