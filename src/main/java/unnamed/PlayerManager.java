package unnamed;

import android.media.MediaPlayer;

/**
 * Holds the MediaPlayer the video views play through (the JCVideoPlayer stand-in puts its player
 * here when it starts a video and takes it away when it releases it), so a screen can reach the
 * playing video, e.g. to pause it when it closes. mediaPlayer is null while nothing plays.
 */
public class PlayerManager {

    private static PlayerManager instance;

    public MediaPlayer mediaPlayer;

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }
}
