package unnamed;

import android.view.Surface;

/**
 * What a video view asks of the player that plays for it (the view side of MediaPlayerManager).
 */
public interface VideoManager {

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    void setPlayerCallback(PlayerCallbacks playerCallback);

    PlayerCallbacks getPlayerCallback();

    void prepare(String url, java.util.Map<String, String> headers, boolean repeat, float speed, boolean mute, java.io.File cacheFile);

    void setDisplay(Surface surface);

    void releaseSurface(Surface surface);

    void releaseMediaPlayer();

    void start();

    void stop();

    void pause();

    void seekTo(long time);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void setNeedMute(boolean needMute);

    String getPlayTag();

    void setPlayTag(String playTag);

    int getPlayPosition();

    void setPlayPosition(int playPosition);
}
