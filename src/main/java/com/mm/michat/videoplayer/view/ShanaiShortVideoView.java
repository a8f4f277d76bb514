/*
 * A video view that binds its layout widgets, maps integer player states to widget visibility, and
 * drives a progress bar from a timer. Player calls go to a player looked up in MediaPlayerRegistry
 * by this view's key. Clicks enter through clickStart, which starts, pauses or resumes the player
 * and then calls setStateAndUi. setStateAndUi runs each state's side effects, such as timer start
 * or cancel and player release, and then updateUiForState switches the widgets. onPrepared starts
 * progressRunnable, which refreshes the bar and the listener about once a second until cancelled.
 */
package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.mm.michat.R;
import com.mm.michat.common.widget.LoadingLineView;
import com.mm.michat.videoplayer.view.base.GSYVideoView;

import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.VideoManager;
import unnamed.MediaPlayerRegistry;
import unnamed.VideoProgressListener;
import unnamed.PlayerSettings;

/**
 * 视频基础播放器，此类只提供了基本的逻辑实现
 *
 */

public class ShanaiShortVideoView extends GSYVideoView {
    protected RelativeLayout surfaceContainer;

    /**
     * The loading line starts animating in init. Buffering info events and the state show methods
     * then toggle it.
     */
    LoadingLineView loadingView;

    protected RelativeLayout thumbLayout;
    protected ImageView ivStart;
    /**
     * A seek bar the user cannot move. updateProgressUi sets its primary progress to the percent
     * played and its secondary progress to the percent buffered.
     */
    protected SeekBar unmovableBar;

    protected View startButton;
    protected View thumbImageView;  //封面显示的view

    protected VideoProgressListener progressListener;

    /**
     * getGSYVideoManager and releasePlayer use this key to pick the player this view drives, so
     * set it before any playback call.
     */
    protected String key = "";

    /**
     * progressRunnable reads this flag. Clearing it stops the runnable from posting itself again,
     * even when a run is already executing.
     */
    protected boolean isProgressTimerRunning = false;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public ShanaiShortVideoView(@NonNull Context context) {
        super(context);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    /**
     * Runs super.init first, then binds widgets by id. startButton and ivStart both point to the
     * view with id start. The loading line starts at once and keeps running until a buffering-end
     * event or a state method hides it.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        startButton = findViewById(R.id.start);
        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
        ivStart = (ImageView) findViewById(R.id.start);
        loadingView = (LoadingLineView) findViewById(R.id.lineloading);
        loadingView.startLoading();
        unmovableBar = (SeekBar) findViewById(R.id.unmovable_bar);
        // A thumb view set before init is attached again here. This is skipped in the layout
        // editor and in fullscreen.
        if (!isInEditMode() && thumbImageView != null && !mIsFullscreen && thumbLayout != null) {
            thumbLayout.removeAllViews();
            addThumbView(thumbImageView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d("TOUCHTEST", "onTouchEvent= " + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.d("TOUCHTEST", "onInterceptTouchEvent=" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false only when this click paused playback, and true otherwise. States 0, 6 and 7 go
     * through startButtonLogic, state 2 pauses and state 5 resumes.
     */
    public boolean clickStart() {
        boolean val = true;
        Logger.d("clickStart---mCurrentState= " + this.mCurrentState);
        if (this.mCurrentState == 0 || this.mCurrentState == 7) {
            this.startButtonLogic();
        } else if (this.mCurrentState == 3) {
            if (ivStart != null) {
                if (ivStart.getVisibility() == VISIBLE) {
                    ivStart.setVisibility(GONE);

                    try {
                        this.getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.mBackupState = 2;
                    this.setStateAndUi(2);
                } else {
                    ivStart.setVisibility(VISIBLE);

                    try {
                        this.onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.mBackupState = 5;
                    this.setStateAndUi(5);
                    val = false;
                }
            }
        } else if (this.mCurrentState == 2) {
            try {
                this.onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setStateAndUi(5);
            val = false;
        } else if (this.mCurrentState == 5) {
            // On resume, audio focus is requested only when the view is neither muted nor paused
            // before preparation.
            if (!this.mNeedMute && !this.mPauseBeforePrepared) {
                this.requestAudioFocus();
            }

            try {
                this.getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setStateAndUi(2);
        } else if (this.mCurrentState == 6) {
            this.startButtonLogic();
        }

        return val;
    }

    /**
     * The view is stored only when thumbLayout exists. Without a thumb layout, getThumbImageView
     * keeps its old value.
     */
    public void setThumbImageView(View view) {
        if (thumbLayout != null) {
            this.thumbImageView = view;
            this.addThumbView(view);
        }
    }

    /**
     * Removes the cover views but keeps thumbImageView, so init can attach it again later.
     */
    public void clearThumbImageView() {
        if (thumbLayout != null) {
            thumbLayout.removeAllViews();
        }
    }

    public View getThumbImageView() {
        return this.thumbImageView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return this.thumbLayout;
    }

    /**
     * Replaces any existing child and stretches the view to fill the layout. Layout params are
     * read after addView, which supplies default params to a child that had none.
     */
    protected void addThumbView(View view) {
        if (this.thumbLayout != null) {
            this.thumbLayout.removeAllViews();
            this.thumbLayout.addView(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Cancelling first means repeated calls never leave two chains of progressRunnable posted. The
     * first tick comes after 300 ms, and later ticks every 1000 ms.
     */
    protected void startProgressTimer() {
        this.cancelProgressTimer();
        this.isProgressTimerRunning = true;
        postDelayed(progressRunnable, 300l);
    }

    /**
     * Progress is refreshed only in states 2 and 5, but the runnable keeps rescheduling in any
     * state while the flag is set. setStateAndUi cancels it when entering 5 and 6, and when
     * entering 0 for the current listener.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (ShanaiShortVideoView.this.mCurrentState == 2 || ShanaiShortVideoView.this.mCurrentState == 5) {
                ShanaiShortVideoView.this.setTextAndProgress(0);
            }

            if (ShanaiShortVideoView.this.isProgressTimerRunning) {
                postDelayed(this, 1000);
            }

        }
    };

    /**
     * Called before each start, on detach, and from setStateAndUi on pause, completion and reset.
     */
    protected void cancelProgressTimer() {
        this.isProgressTimerRunning = false;
        removeCallbacks(progressRunnable);
    }

    protected void setTextAndProgress(int secProgress) {
        this.setProgressAndTime(secProgress, false);
    }

    /**
     * The seek flag is only passed through to updateProgressUi.
     */
    protected void setProgressAndTime(int secProgress, boolean seek) {
        int currentTime = this.getCurrentPositionWhenPlaying();
        int totalTime = this.getDuration();
        // Percent played as a whole number, with a zero duration replaced by 1 to avoid dividing
        // by zero. Example: 30000 ms of 120000 gives 25.
        int progress = currentTime * 100 / (totalTime == 0 ? 1 : totalTime);

        this.updateProgressUi(progress, secProgress, currentTime, totalTime, seek);
    }

    protected void updateProgressUi(int progress, int secProgress, int currentTime, int totalTime, boolean seek) {
        Logger.d("progress=" + progress);
        Logger.d("secProgress=" + secProgress);
        Logger.d("currentTime=" + currentTime);
        Logger.d("totalTime=" + totalTime);
        // The listener is notified only in state 2. Ticks in other states update only the bar.
        if (this.progressListener != null && this.mCurrentState == 2) {
            this.progressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }

        if (this.unmovableBar != null) {
            // A positive buffered percentage from the player replaces the value passed in, which
            // the timer passes as 0.
            if (this.getGSYVideoManager().getBufferedPercentage() > 0) {
                secProgress = this.getGSYVideoManager().getBufferedPercentage();
            }

            // Values above 94 snap to 100, so 96 shows as fully buffered.
            if (secProgress > 94) {
                secProgress = 100;
            }

            this.unmovableBar.setSecondaryProgress(secProgress);

            // Primary progress moves only once a positive position is known, so a position of 0
            // leaves the last drawn value on the bar.
            if (currentTime > 0) {
                this.unmovableBar.setMax(100);
                this.unmovableBar.setProgress(progress);
            }
        }

    }

    /**
     * Stops the timer so nothing stays posted to a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.cancelProgressTimer();
    }

    /**
     * Progress ticking begins only once the player reports it is prepared.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        Logger.d("onPrepared ");
        this.startProgressTimer();
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger.d("onCompletion ");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Logger.d("onBufferingUpdate---percent= " + percent);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        Logger.d("onSeekComplete ");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Logger.d("onError---what= " + what + "---extra= " + extra);
        // Base error handling runs first, then a toast reports the failed playback.
        ToastUtil.show("视频播放失败");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.d("onInfo---what= " + what + "---extra= " + extra);
        // Buffering info codes from MediaPlayer drive the loading line. Buffering end hides it,
        // and buffering start shows and animates it.
        if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END){
            if(loadingView!=null){
                loadingView.stopLoading();
                loadingView.setVisibility(GONE);
            }

        }
        if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START){
            if(loadingView!=null){
                loadingView.startLoading();
                loadingView.setVisibility(VISIBLE);
            }

        }

    }

    /**
     * When a frame is rendered, the cover is hidden with INVISIBLE rather than GONE, so
     * thumbLayout keeps its space.
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (this.thumbLayout != null && this.thumbLayout.getVisibility() == View.VISIBLE) {
            this.thumbLayout.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With a non-zero render type from PlayerSettings, the cover is hidden as soon as a
        // surface exists instead of waiting for a surface update.
        if (PlayerSettings.getRenderType() != 0 && this.thumbLayout != null && this.thumbLayout.getVisibility() == VISIBLE) {
            this.thumbLayout.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        Logger.d("onVideoPause ");
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        Logger.d("onVideoResume ");
    }

    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
        Logger.d("onVideoResume---seek= " + seek);
    }

    public void stop() {

    }

    /**
     * Goes through setStateAndUi, so when this view is the current listener it also releases the
     * player.
     */
    public void resetToNormal(){
        setStateAndUi(0);
    }

    public View getStartButton() {
        return startButton;
    }

    public void setGSYVideoProgressListener(VideoProgressListener videoProgressListener) {
        this.progressListener = videoProgressListener;
    }

    /**
     * The player is read only in states 2 and 5. An exception returns 0 at once and skips the
     * fallback. Example: in state 0 with mCurrentPosition 4000, the method returns 4000.
     */
    @Override
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (this.mCurrentState == 2 || this.mCurrentState == 5) {
            try {
                position = (int) this.getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return position;
            }
        }
        // 播放器未返回进度时，使用已记录的位置
        if(position == 0 && mCurrentPosition>0){
            position = (int)mCurrentPosition;
        }
        return position;
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Returns 0 when the player throws, and setProgressAndTime then divides by 1.
     */
    @Override
    public int getDuration() {
        int duration = 0;
        try {
            duration = (int) this.getGSYVideoManager().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duration;
    }

    /**
     * Releases the player registered under this view's key.
     */
    @Override
    protected void releasePlayer() {
        MediaPlayerRegistry.release(getKey());


    }

    /**
     * Stores the new state, runs that state's side effects, then updates the widgets. mHadPlay
     * resets on states 6 and 7, and on state 0 only for the current listener.
     */
    @Override
    protected void setStateAndUi(int state) {
        this.mCurrentState = state;
        if ((this.mCurrentState == 0 && this.isCurrentMediaListener()) || this.mCurrentState == 6 || this.mCurrentState == 7) {
            this.mHadPlay = false;
        }

        switch (this.mCurrentState) {
            case 0:
                // Only the view that is the current media listener releases the player, clears the
                // buffer point and saved time, and gives up audio focus. releaseState runs in
                // either case.
                if (this.isCurrentMediaListener()) {
                    Logger.d(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                    this.cancelProgressTimer();
                    this.getGSYVideoManager().releaseMediaPlayer();
                    this.mBufferPoint = 0;
                    this.mSavedTime = 0L;
                    if (this.mAudioManager != null) {
                        this.mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                    }
                }
                this.releaseState();
                break;
            case 1:
                break;
            case 2:
                if (this.isCurrentMediaListener()) {
                    Logger.d(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                    this.startProgressTimer();
                }
                break;
            case 3:
                break;
            // Pause and complete both stop the timer, and complete also fills the bar to 100.
            case 5:
                this.cancelProgressTimer();
                break;
            case 6:
                this.cancelProgressTimer();
                if (this.unmovableBar != null) {
                    this.unmovableBar.setProgress(100);
                }
                break;
            // The last case needs no break. Only the current listener releases the player here.
            case 7:
                if (this.isCurrentMediaListener()) {
                    this.getGSYVideoManager().releaseMediaPlayer();
                }
        }

        this.updateUiForState(state);
    }

    @Override
    protected boolean isShowNetConfirm(Context context) {
        return false;
    }

    protected void resetUi() {
    }

    @Override
    protected void hideAllWidget() {
    }

    /**
     * Maps each state to one show method. States outside 0, 1, 2, 3, 5, 6 and 7 leave the widgets
     * unchanged.
     */
    protected void updateUiForState(int state) {
        switch (state) {
            case 0:
                this.showNormalUi();
                break;
            case 1:
                this.showPrepareUi();
                break;
            case 2:
                this.showPlayingUi();
                break;
            case 3:
                this.showErrorUi();
                break;
            case 5:
                this.showPauseUi();
                break;
            case 6:
                this.showCompleteUi();
                break;
            case 7:
                this.showAutoCompleteUi();
        }
    }

    /**
     * Normal, complete and auto-complete show the cover and the start button. Prepare and error
     * show the loading line and leave thumbLayout as it is.
     */
    protected void showNormalUi() {
        this.setViewVisibility(unmovableBar, INVISIBLE);
        this.setViewVisibility(thumbLayout, View.VISIBLE);
        this.setViewVisibility(startButton, View.VISIBLE);
        this.setViewVisibility(loadingView, INVISIBLE);
    }

    protected void showPrepareUi() {
        this.setViewVisibility(unmovableBar, INVISIBLE);
        this.setViewVisibility(startButton, INVISIBLE);
        this.setViewVisibility(loadingView, VISIBLE);
    }

    protected void showPlayingUi() {
        this.setViewVisibility(unmovableBar, View.VISIBLE);
        this.setViewVisibility(startButton, INVISIBLE);
        this.setViewVisibility(loadingView, INVISIBLE);
    }

    protected void showPauseUi() {
        this.setViewVisibility(unmovableBar, View.VISIBLE);
        this.setViewVisibility(startButton, View.VISIBLE);
        this.setViewVisibility(loadingView, INVISIBLE);
    }

    protected void showAutoCompleteUi() {
        this.setViewVisibility(unmovableBar, INVISIBLE);
        this.setViewVisibility(thumbLayout, View.VISIBLE);
        this.setViewVisibility(startButton, View.VISIBLE);
        this.setViewVisibility(loadingView, INVISIBLE);
    }

    protected void showCompleteUi() {
        this.setViewVisibility(unmovableBar, INVISIBLE);
        this.setViewVisibility(thumbLayout, View.VISIBLE);
        this.setViewVisibility(startButton, View.VISIBLE);
        this.setViewVisibility(loadingView, INVISIBLE);
    }

    protected void showErrorUi() {
        this.setViewVisibility(unmovableBar, INVISIBLE);
        this.setViewVisibility(startButton, INVISIBLE);
        this.setViewVisibility(loadingView, VISIBLE);
    }

    /**
     * Skips null widgets, so a layout that lacks any of them still works.
     */
    protected void setViewVisibility(View view, int value) {
        if (view != null) {
            view.setVisibility(value);
        }

    }

    /**
     * Each call looks up the player by key twice and sets its application context before returning
     * it.
     */
    @Override
    public VideoManager getGSYVideoManager() {
        MediaPlayerRegistry.getPlayer(getKey()).initContext(getContext().getApplicationContext());    //获取播放器
        return MediaPlayerRegistry.getPlayer(getKey());
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
    }

    @Override
    protected void releaseSurface(Surface surface) {
        super.releaseSurface(surface);
    }

    /**
     * Starting only prepares the video. The playback state then follows the player callbacks.
     */
    @Override
    public void startPlayLogic() {
        Logger.d("VIDEOTEST", "startPlayLogic");
        prepareVideo();
    }

}
