package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One video player: it prepares a url (optionally through the disk cache), plays it on the
 * surface a video view hands over, and reports the player's events to the view that plays
 * (listener) and to the screen that watches (setPlayerStateListener / setListener).
 * Plays through Android's MediaPlayer.
 */
public class MediaPlayerManager implements VideoManager, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "MediaPlayerManager";

    protected Context context;
    protected AndroidMediaPlayer mediaPlayer;
    protected VideoCacheProxy cacheManager;

    protected GSYMediaPlayerListener listener;
    protected GSYMediaPlayerListener playerStateListener;
    protected PlayerStateListener stateListener;
    protected PlayerCallbacks playerCallback;

    protected Surface surface;
    protected String playTag = "";
    protected int playPosition = -22;
    protected int bufferPoint;
    protected int currentVideoWidth;
    protected int currentVideoHeight;
    protected float speed = 1f;
    protected boolean needMute = false;
    protected boolean prepared = false;

    protected void init() {
        cacheManager = new FileVideoCache();
    }

    public void initContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public VideoCacheProxy getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new FileVideoCache();
        }
        return cacheManager;
    }

    public void setCacheManager(VideoCacheProxy cacheManager) {
        this.cacheManager = cacheManager;
    }

    /**
     * Prepares url, or the local file videoPath when it exists.
     */
    public void prepare(String url, Map<String, String> headers, boolean repeat, float speed, boolean mute, File refFile, final String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            prepare(videoPath, headers, repeat, speed, mute, null);
        } else {
            prepare(url, headers, repeat, speed, mute, refFile);
        }
    }

    /**
     * Releases the previous player and prepares url asynchronously. With refFile (a cache folder)
     * the video is played from the cache, or fetched into it while it plays.
     */
    @Override
    public void prepare(String url, Map<String, String> headers, boolean repeat, float speed, boolean mute, File refFile) {
        releaseMediaPlayer();
        if (TextUtils.isEmpty(url)) {
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        this.speed = speed;
        this.needMute = mute;
        this.bufferPoint = 0;
        this.currentVideoWidth = 0;
        this.currentVideoHeight = 0;
        AndroidMediaPlayer player = new AndroidMediaPlayer();
        mediaPlayer = player;
        MediaPlayer mp = player.getInternalMediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnVideoSizeChangedListener(this);
        mp.setLooping(repeat);
        try {
            boolean local = !url.startsWith("http");
            if (refFile != null && context != null && !local) {
                getCacheManager().prepareCache(context, player, url, headers, refFile);
            } else if (local) {
                mp.setDataSource(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
            } else if (context != null) {
                mp.setDataSource(context, Uri.parse(url), headers);
            } else {
                mp.setDataSource(url);
            }
            if (surface != null) {
                mp.setSurface(surface);
            }
            setVolume(mp, mute);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "prepare " + url, e);
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private static void setVolume(MediaPlayer mp, boolean mute) {
        float volume = mute ? 0f : 1f;
        mp.setVolume(volume, volume);
    }

    protected MediaPlayer internal() {
        return mediaPlayer == null ? null : mediaPlayer.getInternalMediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (speed != 1f && Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = mp.getPlaybackParams();
                params.setSpeed(speed);
                mp.setPlaybackParams(params);
            } catch (Exception e) {
                Log.w(TAG, "speed " + speed, e);
            }
        }
        onPrepared(mediaPlayer);
    }

    public void onPrepared(IMediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
        if (playerStateListener != null) {
            playerStateListener.onPrepared();
        }
        if (stateListener != null) {
            stateListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onAutoCompletion();
        }
        if (playerStateListener != null) {
            playerStateListener.onAutoCompletion();
        }
        if (stateListener != null) {
            stateListener.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPoint = percent;
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
        if (playerStateListener != null) {
            playerStateListener.onBufferingUpdate(percent);
        }
        if (stateListener != null) {
            stateListener.onBufferingPercent(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete();
        }
        if (playerStateListener != null) {
            playerStateListener.onSeekComplete();
        }
        if (stateListener != null) {
            stateListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        if (playerStateListener != null) {
            playerStateListener.onError(what, extra);
        }
        if (stateListener != null) {
            stateListener.onBufferingUpdate(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        if (playerStateListener != null) {
            playerStateListener.onInfo(what, extra);
        }
        if (stateListener != null) {
            stateListener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        currentVideoWidth = width;
        currentVideoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
        if (playerStateListener != null) {
            playerStateListener.onVideoSizeChanged();
        }
        if (stateListener != null) {
            stateListener.onVideoSizeChanged();
        }
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    /** The view that plays now. */
    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** A screen that watches this player. */
    public void setListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPlayerStateListener(GSYMediaPlayerListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    @Override
    public void setPlayerCallback(PlayerCallbacks playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public PlayerCallbacks getPlayerCallback() {
        return playerCallback;
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        MediaPlayer mp = internal();
        if (mp != null) {
            try {
                mp.setSurface(surface);
            } catch (Exception e) {
                Log.w(TAG, "setDisplay", e);
            }
        }
    }

    @Override
    public void releaseSurface(Surface surface) {
        if (surface != null) {
            if (surface == this.surface) {
                setDisplay(null);
            }
            surface.release();
        }
    }

    @Override
    public void releaseMediaPlayer() {
        MediaPlayer mp = internal();
        mediaPlayer = null;
        prepared = false;
        bufferPoint = 0;
        if (mp != null) {
            try {
                mp.setOnPreparedListener(null);
                mp.setOnCompletionListener(null);
                mp.setOnErrorListener(null);
                mp.release();
            } catch (Exception e) {
                Log.w(TAG, "release", e);
            }
        }
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    @Override
    public void start() {
        MediaPlayer mp = internal();
        if (mp != null && prepared) {
            mp.start();
        }
    }

    @Override
    public void stop() {
        MediaPlayer mp = internal();
        if (mp != null && prepared) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop", e);
            }
            prepared = false;
        }
    }

    @Override
    public void pause() {
        MediaPlayer mp = internal();
        if (mp != null && prepared) {
            mp.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        MediaPlayer mp = internal();
        if (mp != null && prepared) {
            mp.seekTo((int) time);
        }
    }

    @Override
    public boolean isPlaying() {
        MediaPlayer mp = internal();
        return mp != null && prepared && mp.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        MediaPlayer mp = internal();
        return mp != null && prepared ? mp.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        MediaPlayer mp = internal();
        return mp != null && prepared ? mp.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferPoint;
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        MediaPlayer mp = internal();
        if (mp != null) {
            setVolume(mp, needMute);
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
