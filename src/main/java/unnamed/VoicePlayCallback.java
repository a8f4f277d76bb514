package unnamed;

/**
 * End of playing a voice clip: completed (the clip's index) or failed (an error code).
 */
public interface VoicePlayCallback {
    void onPlayComplete(int index);

    void error(int resId);
}
