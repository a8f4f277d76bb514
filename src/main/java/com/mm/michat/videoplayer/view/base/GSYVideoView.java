package com.mm.michat.videoplayer.view.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.GSYMediaPlayerListener;
import unnamed.PlayerCallbacks;
import unnamed.PlayerSettings;
import unnamed.VideoManager;

/**
 * Base of the video views: keeps the play state, hands a TextureView surface to the player that
 * getGSYVideoManager() returns and turns the player's events into state changes.
 * States: -1 not set up yet, 0 normal, 1 preparing, 2 playing, 3 buffering while playing,
 * 5 paused, 6 played to the end, 7 error.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, PlayerCallbacks {

    public static final int CURRENT_STATE_NONE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NONE;
    /** State to go back to when buffering ends (-1: none). */
    protected int mBackupState = CURRENT_STATE_NONE;
    protected int mPlayPosition = -22;
    protected int mBufferPoint;
    protected long mCurrentPosition;
    protected long mSavedTime;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;

    protected boolean mNeedMute = false;
    protected boolean mPauseBeforePrepared = false;
    protected boolean mIsFullscreen = false;
    protected boolean mHadPlay = false;
    protected boolean mLooping = false;
    protected boolean mCache = false;

    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<String, String>();

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected ViewGroup mTextureViewContainer;
    protected VideoTextureView mTextureView;
    protected Surface mSurface;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isCurrentMediaListener() && mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                }
            }
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract VideoManager getGSYVideoManager();

    protected abstract void setStateAndUi(int state);

    protected abstract void releasePlayer();

    public abstract void startPlayLogic();

    protected abstract void hideAllWidget();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        View container = findViewById(R.id.surface_container);
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
        if (!isInEditMode()) {
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Sets the video to play: url, whether to play through the disk cache and the cache folder.
     * Ignored while this view is preparing, playing or paused.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (mCurrentState != CURRENT_STATE_NONE && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mCurrentPosition = 0;
        return true;
    }

    /** setUp under the name the call screens use. */
    public boolean play(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title);
    }

    public void startPlay() {
        startPlayLogic();
    }

    protected void startButtonLogic() {
        prepareVideo();
    }

    /**
     * Takes over the player: the view that played on it before is told it is completed, this view
     * becomes its listener, gets a fresh surface and the url is prepared.
     */
    protected void prepareVideo() {
        VideoManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        manager.setPlayerCallback(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        if (!mNeedMute) {
            requestAudioFocus();
        }
        mPauseBeforePrepared = false;
        mBackupState = CURRENT_STATE_NONE;
        addTextureView();
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mNeedMute, mCache ? mCachePath : null);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void requestAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    /** Forgets what this view played: position, surface and the pause request. */
    protected void releaseState() {
        mCurrentPosition = 0;
        mPauseBeforePrepared = false;
        removeTextureView();
    }

    protected void addTextureView() {
        removeTextureView();
        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Surface surface = mSurface;
                mSurface = null;
                if (isCurrentMediaListener()) {
                    setDisplay(null);
                }
                releaseSurface(surface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                onSurfaceUpdated(mSurface);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (mTextureViewContainer instanceof FrameLayout || mTextureViewContainer == this) {
            mTextureViewContainer.addView(mTextureView, 0, params);
        } else {
            android.widget.RelativeLayout.LayoutParams rp = new android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
            mTextureViewContainer.addView(mTextureView, 0, rp);
        }
    }

    protected void removeTextureView() {
        if (mTextureView != null && mTextureViewContainer != null) {
            mTextureViewContainer.removeView(mTextureView);
        }
        mTextureView = null;
    }

    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            setDisplay(surface);
        }
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    public void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    protected void releaseSurface(Surface surface) {
        getGSYVideoManager().releaseSurface(surface);
    }

    // ---- player events (GSYMediaPlayerListener) ----

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mPauseBeforePrepared) {
            mCurrentState = CURRENT_STATE_PLAYING;
            onVideoPause();
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        mHadPlay = true;
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSavedTime = 0;
        mCurrentPosition = 0;
        removeTextureView();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /** The player is taken away from this view (released, or another view plays on it). */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSavedTime = 0;
        mCurrentPosition = 0;
        removeTextureView();
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setPlayerCallback(null);
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPoint = percent;
    }

    @Override
    public void onSeekComplete() {
    }

    /** The error state releases the player (setStateAndUi of the view does it). */
    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackupState = mCurrentState;
            if (mHadPlay && mCurrentState == CURRENT_STATE_PLAYING) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mBackupState != CURRENT_STATE_NONE) {
                if (mBackupState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    mBackupState = CURRENT_STATE_PLAYING;
                }
                if (mHadPlay && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(mBackupState);
                }
                mBackupState = CURRENT_STATE_NONE;
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mCurrentPosition > 0 && seek) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mAudioManager != null && !mNeedMute) {
                requestAudioFocus();
            }
            mCurrentPosition = 0;
        }
    }

    // ---- registry callbacks (PlayerCallbacks) ----

    /** Resumes a paused video, or starts this view's video when it is not playing. */
    @Override
    public void start() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else if (mCurrentState == CURRENT_STATE_NONE || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
            if (mUrl != null) {
                startPlayLogic();
            }
        }
    }

    @Override
    public void pause() {
        onVideoPause();
    }

    @Override
    public void setMuted(boolean muted) {
        mNeedMute = muted;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setNeedMute(muted);
        }
    }

    // ---- state ----

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    public boolean isPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener();
    }

    /** True unless the user paused the video (after a tap toggled it). */
    public boolean isAutoResumeAllowed() {
        return mCurrentState != CURRENT_STATE_PAUSE;
    }

    /**
     * Releases the player if this view plays on it, otherwise only resets this view. A view that
     * was never set up has nothing to release.
     */
    public void releaseVideo() {
        if (mUrl == null && mCurrentState == CURRENT_STATE_NONE) {
            return;
        }
        if (isCurrentMediaListener()) {
            releasePlayer();
        } else {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    public void release() {
        releaseVideo();
    }

    /** Whether to ask before playing over a mobile network. */
    protected boolean isShowNetConfirm(Context context) {
        if (mCache && mCachePath != null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setNeedMute(boolean needMute) {
        setMuted(needMute);
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData != null ? mapHeadData : new HashMap<String, String>();
    }

    /**
     * The surface view: sized to the video's aspect ratio inside the view, or filling the view
     * (and cropped) when PlayerSettings' render type is PlayerSettings.RENDER_FULL.
     */
    protected class VideoTextureView extends TextureView {

        public VideoTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int videoWidth = getGSYVideoManager().getCurrentVideoWidth();
            int videoHeight = getGSYVideoManager().getCurrentVideoHeight();
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                boolean videoWider = videoWidth * height > width * videoHeight;
                boolean fill = PlayerSettings.getRenderType() == PlayerSettings.RENDER_FULL;
                if (videoWider != fill) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
