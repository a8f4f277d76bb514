// Stand-in for Tencent LiteAV live player: takes a stream address and answers with the events a stream server would (connected, begin, first frame) for a well-formed address, or a disconnect error; nothing is decoded or drawn.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener playListener;
    private String url;
    private boolean playing;
    private boolean paused;
    private boolean mute;
    private int seekSeconds;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    /** Starts playing; returns 0, or -1 for an empty or unknown kind of address. */
    public int startPlay(String playUrl, int type) {
        if (playUrl == null || playUrl.trim().length() == 0) {
            return -1;
        }
        String lower = playUrl.trim().toLowerCase();
        final boolean known = lower.startsWith("rtmp://") || lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("/") || lower.startsWith("file:");
        if (!known) {
            return -1;
        }
        url = playUrl;
        playing = true;
        paused = false;
        if (playerView != null && playerView.getVideoView() == null) {
            playerView.addVideoView(new TextureView(playerView.getContext()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
                event(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begin");
                event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
                event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (clearLastFrame && playerView != null) {
            playerView.removeVideoView();
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /** Moves a recorded stream to the given second. */
    public int seek(int seconds) {
        if (!playing || seconds < 0) {
            return -1;
        }
        seekSeconds = seconds;
        return 0;
    }

    public int getSeekPosition() {
        return seekSeconds;
    }

    public String getPlayUrl() {
        return url;
    }

    private void event(int code, String text) {
        if (playListener == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_DESCRIPTION, text);
        playListener.onPlayEvent(code, b);
    }
}
