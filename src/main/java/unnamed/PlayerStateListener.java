package unnamed;

/**
 * Player events for a screen that watches the shared player (MediaPlayerManager.setListener).
 * onBufferingUpdate(what, extra) carries the player's errors.
 */
public interface PlayerStateListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingPercent(int percent);

    void onSeekComplete();

    void onBufferingUpdate(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResumeSeek(boolean seek);
}
