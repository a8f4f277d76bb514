// Stand-in for JiaoZiVideoPlayer's JCVideoPlayer: a FrameLayout playing one url with the platform MediaPlayer into a TextureView. The app reaches some members by their short (obfuscated) names; those are kept: cE = thumbnail image, cD = back button, L = texture container; Eq() resumes, KJ() pauses, KI() stops the progress timer, static Ky() releases every player. The playing MediaPlayer is also held by the app's unnamed.PlayerManager (the library's shared media manager).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;

public class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    private static final List<JCVideoPlayer> PLAYERS = new ArrayList<JCVideoPlayer>();

    /** Texture container. */
    public FrameLayout L;
    /** Thumbnail shown before playing. */
    public ImageView cE;
    /** Back button in the top bar. */
    public ImageView cD;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;

    protected int currentState = CURRENT_STATE_NORMAL;
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected String url;
    protected Object[] objects;
    protected int lastEvent = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private boolean progressTimerRunning;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (progressTimerRunning && mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
                onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, 300);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        L = new FrameLayout(context);
        addView(L, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cE = new ImageView(context);
        cE.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(cE, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topContainer = new LinearLayout(context);
        topContainer.setOrientation(LinearLayout.HORIZONTAL);
        cD = new ImageView(context);
        cD.setImageResource(android.R.drawable.ic_media_previous);
        topContainer.addView(cD, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int barHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(topContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        synchronized (PLAYERS) {
            PLAYERS.add(this);
        }
    }

    /** Takes the url to play; false for an empty one. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null || url.length() == 0) {
            return false;
        }
        if (url.equals(this.url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the url and plays it once ready. */
    public void startVideo() {
        if (url == null) {
            return;
        }
        releasePlayer();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        L.removeAllViews();
        L.addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaPlayer = new MediaPlayer();
        PlayerManager.getInstance().mediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setUiWitStateAndScreen(CURRENT_STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        }
    }

    /** Sets the state and the views that go with it. */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_PLAYING:
                cE.setVisibility(View.GONE);
                startProgressTimer();
                break;
            case CURRENT_STATE_PAUSE:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                KI();
                break;
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
            case CURRENT_STATE_ERROR:
                cE.setVisibility(View.VISIBLE);
                KI();
                break;
            default:
                break;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /** A user action (click start, pause, resume...) by its code. */
    public void onEvent(int type) {
        lastEvent = type;
    }

    /** Resumes a paused video (the activity came back). */
    public void Eq() {
        if (mediaPlayer != null && currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /** Pauses a playing video (the activity went away). */
    public void KJ() {
        if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    /** Stops the progress timer. */
    public void KI() {
        progressTimerRunning = false;
        handler.removeCallbacks(progressTick);
    }

    protected void startProgressTimer() {
        KI();
        progressTimerRunning = true;
        handler.post(progressTick);
    }

    /** Position and length in milliseconds, every 300 ms while playing. */
    protected void onProgress(int position, int duration) {
    }

    /** Stops playing and frees the player. */
    public void release() {
        KI();
        releasePlayer();
        L.removeAllViews();
        textureView = null;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (PlayerManager.getInstance().mediaPlayer == mediaPlayer) {
                PlayerManager.getInstance().mediaPlayer = null;
            }
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    /** Releases every player. */
    public static void Ky() {
        List<JCVideoPlayer> all;
        synchronized (PLAYERS) {
            all = new ArrayList<JCVideoPlayer>(PLAYERS);
            PLAYERS.clear();
        }
        for (JCVideoPlayer p : all) {
            p.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
