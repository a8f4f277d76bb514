package unnamed;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Drives a TXLivePlayer into one video view and passes its play events on to a PlayerEventListener.
 */
public class TXPlayerController {

    private TXLivePlayer player;
    private TXCloudVideoView videoView;

    public TXPlayerController(TXLivePlayer player, TXCloudVideoView videoView) {
        this.player = player;
        this.videoView = videoView;
        player.setPlayerView(videoView);
    }

    /**
     * Starts the stream at path with the given play type; each player event reaches the listener
     * with the type as its last argument. Returns the player's result (0 when started).
     */
    public int startPlay(String path, final int type, final PlayerEventListener listener) {
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (listener != null) {
                    listener.onPlayEvent(event, param, type);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        return player.startPlay(path, type);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    /**
     * Stops the stream and clears the view; the controller is not used after this.
     */
    public void destroy() {
        player.setPlayListener(null);
        player.stopPlay(true);
        if (videoView != null) {
            videoView.onDestroy();
        }
    }
}
