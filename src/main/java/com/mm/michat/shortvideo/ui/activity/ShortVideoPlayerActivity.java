/*
 * Plays a vertically paged list of short videos, one full-screen page at a time, through a shared
 * player registered under the key "singleplayer". The activity takes the video list and starting
 * index from its intent and makes the RecyclerView snap to whole pages. Each time scrolling
 * settles, it finds the snapped page, releases the previous video and starts the new one if the
 * URL has changed. Each VideoHolder binds one model, shows different controls for the viewer's own
 * videos and for other users' videos, and changes the UI for likes and follows at once, undoing
 * the change when the server call fails. Lifecycle callbacks pause and resume the shared player,
 * and VideoEvent messages from the event bus update the dating mark or remove a deleted video.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.widget.SelfShortVideoBottomDialog;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder2;
import android.support.v4.app.FragmentManager;
import com.bumptech.glide.Glide;
import android.support.v7.widget.PagerSnapHelper;
import unnamed.Logger;
import unnamed.RecyclerAdapter;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;
import unnamed.UserSession;
import unnamed.TrendEvents;
import unnamed.VideoEvent;
import unnamed.CallRequestHelper;
import unnamed.DensityUtil;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.MediaPlayerRegistry;
import unnamed.VideoProgressListener;
import unnamed.PlayerStateListener;
import unnamed.PlayerSettings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Full-screen pager of short videos. It is registered on the default EventBus between onCreate and
 * onDestroy so that it receives VideoEvent updates.
 */
public class ShortVideoPlayerActivity extends MichatBaseActivity {

    @BindView(R.id.shortvideolist)
    public EasyRecyclerView videolist;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitleBar;
    @BindView(R.id.fl_shortvideocontent)
    public FrameLayout flShortvideocontent;
    /**
     * Built in initView over the list taken from the intent. Every item uses the VideoHolder
     * layout.
     */
    RecyclerAdapter<ShortVideoModel> videoAdapter;
    LinearLayoutManagerWrapper layoutManager;

    ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    ShortVideoModel currentVideo = new ShortVideoModel();
    /**
     * Adapter index of the page now playing. It is -1 until the first successful startPlay and is
     * then overwritten with the snapped page's position.
     */
    int currentPosition = -1;
    /**
     * URL of the video now playing. It starts empty, so the first snapped page with a real URL
     * never matches it and always starts playback.
     */
    String currentUrl = "";
    String currentVideoId = "";

    PagerSnapHelper snapHelper;

    /**
     * Whether onResume may restart the shared player. startPlay sets it to true for each new
     * video, and LoveView's pause callback sets it to the player's state at that moment, so a
     * video the user paused stays paused after the activity returns.
     */
    private boolean resumeWhenVisible = true;

    /**
     * Video view and LoveView of the page now playing. startPlay always assigns them together, so
     * releaseCurrentVideo can test one and use the other.
     */
    private ShanaiShortVideoView currentVideoView;

    private LoveView currentLoveView;

    /**
     * Shared player looked up by the "singleplayer" key. Every pause, start, stop and release in
     * this class goes through that key.
     */
    MediaPlayerRegistry videoManager;
    /**
     * Height of the system status bar in pixels, read in beforeCreate. adjustStatusBarLayout uses
     * it for margins and the size of the background image.
     */
    int statusBarHeight = 0;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets content draw under the status bar. The layout code then pushes the title bar down
        // by statusBarHeight so it is not covered.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's "status_bar_height" dimension. A result of 0 means the resource
            // was not found, which leaves statusBarHeight at 0 and triggers the 20dp fallback
            // below.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dipToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shortvideoplayer;
    }

    /**
     * Picks one of three layouts from the screen's height-to-width ratio: up to 1.78 (16:9), above
     * 1.78 and below 1.96, and 1.96 or more. The last two size the status-bar background to
     * statusBarHeight. Only the tallest screens add 51dp of bottom padding to the content, and
     * they keep the title bar's existing layout parameters.
     */
    protected void adjustStatusBarLayout() {
        setImmersive(getResources().getColor(R.color.transparent0), false);
        float screenRatio = DensityUtil.getScreenRatio(this);
        // Example: a 1920x1080 screen has a ratio of about 1.78 and takes this branch. A 2160x1080
        // screen has a ratio of 2.0 and falls to the last branch.
        if (screenRatio <= 1.78) { //16:9
            ivStatusbg.setPadding(0, 0, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);
            // The title bar is 44dp high and is offset by statusBarHeight so it sits below the
            // translucent status bar.
            FrameLayout.LayoutParams relp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,44));
            relp.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(relp);
        } else if(screenRatio > 1.78 && screenRatio < 1.96 ) {
            LinearLayout.LayoutParams statusRelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(statusRelp);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
            FrameLayout.LayoutParams relp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,44));
            relp.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(relp);
            flShortvideocontent.setPadding(0, 0, 0, 0);
        }else{
            LinearLayout.LayoutParams statusRelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(statusRelp);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, DensityUtil.dipToPx(this,51));
        }
    }

    @Override
    protected void initView() {
        adjustStatusBarLayout();
        Intent intent = getIntent();
        // The starting page defaults to 0 when no "position" extra is given. It is used only if it
        // lies inside the list.
        currentPosition = intent.getIntExtra("position", 0);
        videoList = intent.getParcelableArrayListExtra("ShortVideoModelList");
        // Fetches the player shared by every holder. Only one video plays at a time, and startPlay
        // attaches its listener to this player.
        videoManager = MediaPlayerRegistry.getPlayer("singleplayer");
        // The adapter needs only a custom holder, so each VideoHolder gets the activity's fragment
        // manager for the dialogs it shows.
        videoAdapter = new RecyclerAdapter<ShortVideoModel>(this, videoList) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoHolder(parent, getSupportFragmentManager());
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(this);
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(videoAdapter);
        // The item animator is removed so that notifyItemChanged in refreshVideoData redraws a
        // page in place instead of cross-fading it.
        videolist.setItemAnimator(null);

        // PagerSnapHelper settles the list on exactly one item. startPlay later asks it which view
        // is snapped.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());

        // Playback switches only when the scroll becomes idle. Mid-drag, the snapped view is not
        // yet final.
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startPlay();
                        break;
                }
            }
        });

        // scrollToPosition has no animation, so no idle scroll event follows it. The delayed
        // startPlay below starts the first video instead.
        if (currentPosition >= 0 && currentPosition < videoList.size()) {
            videolist.scrollToPosition(currentPosition);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Waits 500 ms so the list has laid out the starting page before findSnapView is called.
        // Without the wait, the snap view can be null and nothing would play. The isFinishing
        // check avoids starting a player for an activity that is already closing.
        videolist.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startPlay();
            }
        }, 500);

    }

    /**
     * Starts the video on the page the snap helper has settled on. It does nothing if no view is
     * snapped, if the holder is not a VideoHolder, or if the URL is unchanged or empty. Otherwise
     * it releases the old video, records the new position, URL and model, and starts the holder's
     * video view when its state allows.
     */
    private void startPlay() {
        Logger.d("startPlay2");
        View snapView = snapHelper.findSnapView(layoutManager);
        if (videolist != null && snapView != null) {
            // The adapter position and holder both come from the snapped child view, so they
            // always refer to the same page.
            int position = videolist.getRecyclerView().getChildAdapterPosition(snapView);
            RecyclerView.ViewHolder viewHolder = videolist.getRecyclerView().getChildViewHolder(snapView);
            if (viewHolder != null && viewHolder instanceof VideoHolder) {
                String url = ((VideoHolder) viewHolder).getVideoUrl();
                Logger.d("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);

                // Same URL means the settled page did not change, so the running video is left
                // alone. An empty URL comes from a holder whose model had no cover image, because
                // bindData assigns the model's URL only in that branch. Such pages are never played.
                if (currentUrl.equals(url) || StringUtils4.isEmpty(url)) {
                    Logger.d("url return");
                } else {
                    // The old video is released before the current fields are replaced, because
                    // releaseCurrentVideo acts on the previous page's views.
                    try {
                        releaseCurrentVideo();
                        resumeWhenVisible = true;
                        currentPosition = position;
                        currentUrl = url;
                        // The model is read from videoList by the snapped adapter position. This
                        // relies on videoList and the adapter's data sharing the same order.
                        currentVideo = videoList.get(currentPosition);
                        currentVideoId = currentVideo.videoid;
                    } catch (Exception e) {
                        Logger.d("error" + e.getMessage());
                    }

                    if (viewHolder != null && viewHolder instanceof VideoHolder) {
                        // The views of the new page replace the previous ones here. From now on,
                        // releaseCurrentVideo and the pause listener act on this page.
                        currentVideoView = ((VideoHolder) viewHolder).videoView;
                        currentLoveView = ((VideoHolder) viewHolder).loveView;
                        PlayerSettings.setRenderType(4);
                        videoManager.setListener(playerListener);
                        // only start when the player is idle, errored or finished
                        if (currentVideoView.getCurrentState() == 0
                                || currentVideoView.getCurrentState() == -1
                                || currentVideoView.getCurrentState() == 7) {
                            Logger.d("开始播放");
                            currentVideoView.setGSYVideoProgressListener(progressListener);
                            // The view is tied to the shared "singleplayer" key, so the lifecycle
                            // pause and start calls reach this video. It loops until a different
                            // page is snapped.
                            currentVideoView.setKey("singleplayer");
                            currentVideoView.setLooping(true);
                            currentVideoView.setPlayTag(currentVideo.videoid);
                            currentVideoView.setPlayPosition(position);
                            // The second argument is true and the app cache directory is passed
                            // with it, so the stream is played with a local cache.
                            currentVideoView.setUp(currentVideo.videourl, true, FileUtil.getFileByPath(FileUtil.CACHE_DIR), "");
                            currentVideoView.startPlayLogic();
                        } else {
                            Logger.d("没有播放");
                        }
                    }
                }
            }

        } else {
            Logger.d("startPlay2 return");
        }

    }

    /**
     * Resets the LoveView and detaches and releases the current video view. Because both views are
     * assigned together in startPlay, a non-null LoveView means there is a video view to release.
     * Before the first start, this does nothing.
     */
    private void releaseCurrentVideo() {
        if (currentLoveView != null) {
            currentLoveView.reset();
            currentVideoView.setGSYVideoProgressListener(null);
            currentVideoView.releaseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }

    private void pausePlayer() {
        if (videoManager != null) {
            videoManager.pause("singleplayer");
        }
    }

    /**
     * Restarts the shared player only if resumeWhenVisible is still true. If the user paused the
     * video through the LoveView, the video stays paused after the activity comes back.
     */
    private void resumePlayer() {
        if (resumeWhenVisible && videoManager != null) {
            videoManager.start("singleplayer");
        }
    }

    /**
     * Unregisters from the event bus and frees the shared player by its key. Other screens that
     * call getPlayer("singleplayer") afterwards need a fresh instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoManager != null) {
            MediaPlayerRegistry.release("singleplayer");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Detaches the state listener first, so stopping the player triggers no callbacks in this
     * activity.
     */
    protected void stopPlayer(boolean releaseRenderView) {
        if (videoManager != null) {
            videoManager.setListener((PlayerStateListener) null);
            videoManager.stop();
        }
    }

    /**
     * Attached to each video view when it starts and removed again in releaseCurrentVideo.
     * Progress updates are ignored.
     */
    VideoProgressListener progressListener = new VideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        }
    };

    /**
     * Set on the shared player each time a video starts. Every callback only writes to the log.
     */
    PlayerStateListener playerListener = new PlayerStateListener() {
        @Override
        public void onPrepared() {
            Logger.d("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            Logger.d("onAutoCompletion");
        }

        @Override
        public void onCompletion() {
            Logger.d("onCompletion");
        }

        @Override
        public void onBufferingPercent(int percent) {
            Logger.d("onBufferingUpdate---percent= " + percent);
        }

        @Override
        public void onSeekComplete() {
            Logger.d("onSeekComplete");
        }

        @Override
        public void onBufferingUpdate(int what, int extra) {
            Logger.d("onBufferingUpdate---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onInfo(int what, int extra) {
            Logger.d("onInfo---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onVideoSizeChanged() {
            Logger.d("onVideoSizeChanged");
        }

        @Override
        public void onBackFullscreen() {
            Logger.d("onBackFullscreen");
        }

        @Override
        public void onVideoPause() {
            Logger.d("onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Logger.d("onVideoResume");
        }

        @Override
        public void onVideoResumeSeek(boolean seek) {
            Logger.d("onVideoResume---seek= " + seek);
        }
    };


    /**
     * One full-screen page. It holds the video view, a LoveView that takes taps and double taps,
     * and two sets of controls: one for the viewer's own video and one for another user's. Because
     * holders are recycled, bindData sets the visibility of every control for each model.
     */
    public class VideoHolder extends BaseViewHolder2 {
        public ShanaiShortVideoView videoView;
        public LoveView loveView;
        public LinearLayout userFunctionLayout;
        public LinearLayout userInfoLayout;
        public FragmentManager fragmentManager;

        /**
         * Badge shown only on the viewer's own videos whose isSimulationVideo is "1".
         */
        RoundButton datingMark;

        /**
         * Local state for follow and like. The click handlers flip these flags before the server
         * replies, and the failure callbacks flip them back.
         */
        boolean followed = false;
        boolean liked = false;
        /**
         * URL that startPlay reads. It is non-empty only when the model has a cover image.
         */
        String videoUrl = "";

        /**
         * API clients for liking and following, created once per holder and reused every time the
         * holder is bound.
         */
        private RegisterApi praisePresenter = new RegisterApi();
        private UserRelationApi followPresenter = new UserRelationApi();


        RoundButton rbFollow;
        CircleImageView otherHeadImage;
        AppCompatTextView nicknameText;
        ImageView onlineImage;

        LinearLayout userActionLayout;
        LinearLayout watchLiveLayout;
        LinearLayout callButtonLayout;
        LinearLayout sayHelloLayout;
        AVLoadingIndicatorView loadingView;
        AppCompatTextView promptText;

        CircleImageView selfHeadImage;
        LinearLayout videoMoreLayout;
        ImageView ivHintimg;

        LinearLayout issueVideoLayout;
        ImageView addVideoImage;
        TextView addVideoText;

        LinearLayout evaluationLayout;
        ShineButton sbEvaluationok;
        TextView evaluationCount;
        LinearLayout shareLayout;
        ImageView ivShare;
        TextView shareCount;

        TextView titleText;



        /**
         * Inflates item_selfshortvideo and looks up each child view once. bindData then only sets
         * visibility, text and listeners.
         */
        public VideoHolder(ViewGroup parent, FragmentManager fm) {
            super(parent, R.layout.item_selfshortvideo);
            fragmentManager = fm;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (ShanaiShortVideoView) findView(R.id.shanaishortvideo_view);

            datingMark = (RoundButton) findView(R.id.datingvideomark);

            selfHeadImage = (CircleImageView) findView(R.id.selfcirheadpho);
            videoMoreLayout = (LinearLayout) findView(R.id.ll_videomore);
            ivHintimg = (ImageView) findView(R.id.iv_hintimg);
            userFunctionLayout = (LinearLayout) findView(R.id.ll_userfunction);
            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            addVideoImage = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            evaluationLayout = (LinearLayout) findView(R.id.ll_evaluation);
            sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
            evaluationCount = (TextView) findView(R.id.tv_evaluationcount);
            shareLayout = (LinearLayout) findView(R.id.ll_sharevideo);
            ivShare = (ImageView) findView(R.id.iv_share);
            shareCount = (TextView) findView(R.id.tv_sharecount);

            userInfoLayout = (LinearLayout) findView(R.id.ll_userinfo);
            otherHeadImage = (CircleImageView) findView(R.id.othercirheadpho);
            nicknameText = (AppCompatTextView) findView(R.id.tv_nickname);
            rbFollow = (RoundButton) findView(R.id.rb_follow);
            userActionLayout = (LinearLayout) findView(R.id.ll_useraction);
            watchLiveLayout = (LinearLayout) findView(R.id.ll_watchlive);
            loadingView = (AVLoadingIndicatorView) findView(R.id.av_loading);
            callButtonLayout = (LinearLayout) findView(R.id.ll_callbutton);
            promptText = (AppCompatTextView) findView(R.id.tv_prompt);
            sayHelloLayout = (LinearLayout) findView(R.id.ll_sayhellow);
            onlineImage = (ImageView) findView(R.id.iv_online);
            titleText = (TextView) findView(R.id.tv_videotitle);

        }

        /**
         * The adapter's generic entry point. It casts the item to ShortVideoModel and hands it to
         * bindData.
         */
        @Override
        public void setData(Object data) {
            bindData((ShortVideoModel) data);
        }

        protected String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public int getDataPosition() {
            return super.getDataPosition();
        }


        /**
         * Binds one video. It compares model.userid with the logged-in user to choose the
         * own-video or other-user layout. It then sets up the cover, title, like and share
         * controls that both layouts share. Every listener captures this model, so clicks made
         * after a rebind act on the new model.
         */
        public void bindData(final ShortVideoModel model) {
            super.setData(model);
            // Compares against the session user's id. The session id is the receiver of equals, so
            // a null model.userid counts as another user's video.
            final boolean isOwnIssue = UserSession.getUserid().equals(model.userid);
            if (isOwnIssue) { //自己发的作品
                userActionLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.GONE);
                selfHeadImage.setVisibility(View.VISIBLE);
                videoMoreLayout.setVisibility(View.VISIBLE);
                Logger.d("getDataPosition()= " + getDataPosition());
                // The hint image is shown only for the first data position. At any other
                // position it is hidden.
                if (getDataPosition() == 0) {
                    // The hint flag defaults to true and is set to false permanently once the user
                    // opens the "more" menu.
                    PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
                    boolean setshowmatchvideohint = ps.getBoolean("setmatchvideohint", true);
                    if (setshowmatchvideohint) {
                        ivHintimg.setVisibility(View.VISIBLE);
                    } else {
                        ivHintimg.setVisibility(View.GONE);
                    }
                } else {
                    ivHintimg.setVisibility(View.GONE);
                }

                // "1" marks the video as the dating video. refreshVideoData keeps at most one
                // video in the list marked this way.
                if (model.isSimulationVideo.equals("1")) {
                    datingMark.setVisibility(View.VISIBLE);
                } else {
                    datingMark.setVisibility(View.GONE);
                }

                // Avatars load at high priority and skip the memory cache. If loading fails, the
                // default head drawable is shown. With no URL, no load is started.
                if (!StringUtils4.isEmpty(model.smallheadpho)) {
                    Glide.with(selfHeadImage.getContext())
                        .load(model.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head)
                        .into(selfHeadImage);
                }

                videoMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the menu also hides the hint and clears the stored flag, so the
                        // hint is not shown again on any later bind.
                        PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
                        ps.put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);
                        SelfShortVideoBottomDialog mSelfShortVideoBottomDialog = new SelfShortVideoBottomDialog(getContext(), model);
                        mSelfShortVideoBottomDialog.show(fragmentManager);
                    }
                });
            } else { //别人发的作品
                // Another user's video: the viewer's own controls and hint are hidden, and the
                // follow, call, greeting and publish controls are shown.
                selfHeadImage.setVisibility(View.GONE);
                videoMoreLayout.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);

                datingMark.setVisibility(View.GONE);

                userActionLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                issueVideoLayout.setVisibility(View.VISIBLE);

                // If either app flag is "1", only the greeting button is offered. Otherwise users
                // of the same sex see none of the three actions. Users of the other sex see "watch
                // live" when LiveInfo is present, the call button when it is not, and always the
                // greeting button.
                if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.loginState.equals("1")) {
                    watchLiveLayout.setVisibility(View.GONE);
                    callButtonLayout.setVisibility(View.GONE);
                    sayHelloLayout.setVisibility(View.VISIBLE);
                } else {
                    if (model.sex.equals(UserSession.getSex())) {
                        watchLiveLayout.setVisibility(View.GONE);
                        callButtonLayout.setVisibility(View.GONE);
                        sayHelloLayout.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils4.isEmpty(model.LiveInfo)) {
                            watchLiveLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                        } else {
                            watchLiveLayout.setVisibility(View.GONE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                        }
                        sayHelloLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtils4.isEmpty(model.smallheadpho)) {
                    Glide.with(otherHeadImage.getContext())
                        .load(model.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head)
                        .into(otherHeadImage);
                }

                // Shows the nickname, falling back to usernum. If both are empty, the text view
                // keeps whatever it held before.
                if (!StringUtils4.isEmpty(model.nickname)) {
                    nicknameText.setText(model.nickname);
                } else if (!StringUtils4.isEmpty(model.usernum)) {
                    nicknameText.setText(model.usernum);
                }

                // A missing isfollow, or any value other than "N", counts as already followed, and
                // the follow button is hidden. Only an explicit "N" from another user of the other
                // sex shows the button.
                if (StringUtils4.isEmpty(model.isfollow) || !model.isfollow.equals("N")) {
                    followed = true;
                    rbFollow.setVisibility(View.GONE);
                } else {
                    if (isOwnIssue || model.sex.equals(UserSession.getSex())) {
                        rbFollow.setVisibility(View.GONE);
                    } else {
                        followed = false;
                        rbFollow.setVisibility(View.VISIBLE);
                    }
                }
                // Changes the follow state and the button's visibility at once, then calls the
                // API. The callbacks in followUser and unfollowUser undo the change on failure.
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (followed) {
                            followed = false;
                            rbFollow.setVisibility(View.VISIBLE);
                            unfollowUser(model);

                        } else {
                            followed = true;
                            rbFollow.setVisibility(View.GONE);
                            followUser(model);
                        }
                    }
                });
                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a call to the video's author, passing this video's id and the
                        // author's name and avatar.
                        CallRequestHelper.callAudioOrVideo(getContext(), 1000, model.userid, "shorvideo", model.videoid, model.nickname, model.smallheadpho);
                    }
                });
                sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the greeting dialog addressed to the video's author, with the
                        // author's name and avatar.
                        SayHellowDialog dialog = new SayHellowDialog(model.userid, model.nickname, model.smallheadpho, "3");
                        dialog.show(fragmentManager);
                    }
                });
                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LiveInfo is a scheme link. SchemeRouter opens it only when it is
                        // non-empty.
                        if (!StringUtils4.isEmpty(model.LiveInfo))
                            SchemeRouter.handleScheme(model.LiveInfo, ShortVideoPlayerActivity.this);
                    }
                });
                // The online badge is shown when user_status is "1", "3" or "4".
                if (isOnlineStatus(model)) {
                    onlineImage.setVisibility(View.VISIBLE);
                } else {
                    onlineImage.setVisibility(View.GONE);
                }
            }
            // A new ImageView is created as the thumbnail on every bind, so a recycled holder
            // never shows the previous model's cover. With no cover, videoUrl is cleared and an
            // empty thumbnail replaces the old one.
            if (!StringUtils4.isEmpty(model.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                videoUrl = model.videourl;
                Glide.with(imageView.getContext())
                    .load(model.videoimgurl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(imageView);
                videoView.setThumbImageView(imageView);
            } else {
                videoUrl = "";
                videoView.setThumbImageView(new ImageView(getContext()));
            }

            // Publishing a video requires a bound phone number. Without one, the user is routed to
            // phone binding with an uploadshortvideo type, so that flow can return to publishing.
            issueVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                        SchemeRouter.handleScheme("in://bindmobile?type=uploadshortvideo", getContext());
                    } else {
                        SchemeRouter.handleScheme("in://addshortvideo", getContext());
                    }
                }
            });

            // Both avatar views share one listener that opens the author's profile. Only one of
            // the two is visible at a time.
            View.OnClickListener headOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileNavigator.openProfile(getContext(), model.userid);
                }
            };

            selfHeadImage.setOnClickListener(headOnClickListener);
            otherHeadImage.setOnClickListener(headOnClickListener);

            // An empty or null title is replaced by a fixed placeholder text.
            if (TextUtils.isEmpty(model.title)) {
                titleText.setText("该条视频暂无标题内容~");
            } else {
                titleText.setText(model.title);
            }

            evaluationCount.setText(formatCount("praise", model.praise));
            // The like state follows the same rule as follow: anything but an explicit "N",
            // including a missing value, counts as liked.
            if (StringUtils4.isEmpty(model.isUp) || !model.isUp.equals("N")) {
                liked = true;
                sbEvaluationok.setChecked(true, false);
            } else {
                liked = false;
                sbEvaluationok.setChecked(false, false);
            }
            // Updates the button, the liked flag, model.praise and the count text at once, then
            // sends the request. praiseVideo and cancelPraise undo all four on failure. Example:
            // 9999 likes plus one shows "1.0W".
            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liked) {
                        sbEvaluationok.setChecked(false);
                        liked = false;
                        model.praise -= 1;
                        evaluationCount.setText(formatCount("praise", model.praise));
                        cancelPraise(model);
                    } else {
                        sbEvaluationok.setChecked(true, true);
                        liked = true;
                        model.praise += 1;
                        evaluationCount.setText(formatCount("praise", model.praise));
                        praiseVideo(model);
                    }
                }
            });

            // A double tap on the page only adds a like. If the button is already checked, nothing
            // happens, so repeated taps never remove a like or add to the count twice.
            loveView.setOnLikeListener(new LoveView.LikeListener() {
                @Override
                public void onLiked() {
                    if (!sbEvaluationok.isChecked()) {
                        sbEvaluationok.setChecked(true, true);
                        liked = true;
                        model.praise += 1;
                        evaluationCount.setText(formatCount("praise", model.praise));
                        praiseVideo(model);
                    }
                }
            });

            // When the user pauses through the LoveView, the player's state is saved so onResume
            // does not restart a video the user deliberately stopped.
            loveView.setOnPauseListener(new LoveView.PauseListener() {
                @Override
                public void onPaused() {
                    if (videoView != null) {
                        resumeWhenVisible = videoView.isPlaying();
                    }
                }
            });

            // Returns false, so a long press is logged but not consumed and reaches other
            // handlers.
            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.d("LoveView", "onLongClick=" + v);
                    return false;
                }
            });


            // Share count uses formatCount with "shares", so zero or a negative count shows the
            // share label instead of a number.
            shareCount.setText(formatCount("shares", model.shares));
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share dialog receives isOwnIssue, so it can offer different actions for
                    // the viewer's own video.
                    ShortVideoBottomDialog mVideoBottomDialog = new ShortVideoBottomDialog(getContext(), model, isOwnIssue);
                    mVideoBottomDialog.show(fragmentManager);
                }
            });
        }

        /**
         * Online means user_status is "1", "3" or "4". A null model, or any other value including
         * null, counts as offline.
         */
        private boolean isOnlineStatus(ShortVideoModel model) {
            return model != null && (TextUtils.equals("1", model.user_status) || TextUtils
                .equals("3", model.user_status) || TextUtils.equals("4", model.user_status));
        }


        /**
         * Sends praise with value "1". Success needs no work because the UI was already updated.
         * On failure, the button, the flag and the count are reverted and the server message is
         * shown.
         */
        public void praiseVideo(final ShortVideoModel model) {
            praisePresenter.setVideoAttribute(model.videoid, "praise", "1", new ResponseCallback<String>() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.showToast(message);
                    sbEvaluationok.setChecked(false, true);
                    liked = false;
                    model.praise -= 1;
                    evaluationCount.setText(formatCount("praise", model.praise));
                }

            });
        }

        /**
         * Sends praise with value "2" to remove the like. On failure it re-checks the button and
         * adds the count back, the mirror of praiseVideo.
         */
        public void cancelPraise(final ShortVideoModel model) {

            praisePresenter.setVideoAttribute(model.videoid, "praise", "2", new ResponseCallback<String>() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.showToast(message);
                    sbEvaluationok.setChecked(true, false);
                    liked = true;
                    model.praise += 1;
                    evaluationCount.setText(formatCount("praise", model.praise));
                }
            });
        }

        /**
         * Follows the author with source "short_video". On success it records "Y" in the model and
         * posts a FollowEvent so other screens can update. On failure it shows the follow button
         * again and resets the flag.
         */
        public void followUser(final ShortVideoModel model) {
            followPresenter.followUser("short_video", model.userid, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String value) {
                    model.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvents.FollowEvent(model.userid, true));
                    if (ShortVideoPlayerActivity.this != null) {
                        Toast.makeText(ShortVideoPlayerActivity.this, value, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.showToast(message);
                    followed = false;
                    rbFollow.setVisibility(View.VISIBLE);
                }

            });
        }

        /**
         * Unfollows through followUserSimple. On success it stores "N" and posts a FollowEvent
         * with false. On failure it restores the followed state and hides the button.
         */
        public void unfollowUser(final ShortVideoModel model) {
            followPresenter.followUserSimple(model.userid, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String value) {
                    model.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvents.FollowEvent(model.userid, false));
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.showToast(message);
                    followed = true;
                    rbFollow.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Formats a count for display. Zero or less gives the share label for "shares" and "0"
         * otherwise. Below 10000 the plain number is used. From 10000 upward it is shown in units
         * of ten thousand with one decimal and a "W" suffix.
         */
        public String formatCount(String param, int count) {
            if (count <= 0) {
                if (param.equals("shares")) {
                    return "分享";
                } else {
                    return String.valueOf("0");
                }
            } else {
                if (count < 10000) {
                    return String.valueOf(count);
                } else {
                    // BigDecimal.valueOf(count, 4) divides by 10000, and setScale(1, 4) rounds
                    // half up to one decimal. Example: 12345 gives 1.2345, then 1.2, then "1.2W".
                    // 15550 gives "1.6W", and 10000 gives "1.0W".
                    return BigDecimal.valueOf(count, 4).setScale(1, 4).doubleValue() + "W";
                }
            }
        }
    }

    /**
     * Handled on the main thread because it changes adapter data and may call finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoEvent eventobj) {
        // On API 18 and above, events that arrive after the activity is finishing or destroyed are
        // ignored.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // An exception from the event's getters or from refreshVideoData is printed and swallowed,
        // so one bad event does not crash the screen.
        try {
            String videoid = eventobj.getVideoId();
            String type = eventobj.getType();
            refreshVideoData(type, videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a VideoEvent to the list. "dating" moves the dating mark to the given video and
     * clears it on all others. "delete" removes the first video with that id. Any other type
     * changes nothing.
     */
    private void refreshVideoData(String type, String videoid) {
        Logger.d("refreshVideoData--type= " + type + "--videoid= " + videoid);
        for (int i = 0; i < videoAdapter.getData().size(); i++) {
            ShortVideoModel item = videoAdapter.getData().get(i);
            // For "dating", every item is rewritten and redrawn, so at most one video keeps
            // isSimulationVideo "1". Example: marking video B in [A, B, C] leaves A and C at "0".
            if (type.equals("dating")) {
                if (videoid.equals(item.videoid)) {
                    videoAdapter.getData().get(i).isSimulationVideo = "1";
                    // videoList is updated at the same index as the adapter's data, which treats
                    // the two lists as having identical order.
                    videoList.get(i).isSimulationVideo = "1";
                } else {
                    videoAdapter.getData().get(i).isSimulationVideo = "0";
                    videoList.get(i).isSimulationVideo = "0";
                }
                videoAdapter.notifyItemChanged(i);
                Logger.d("refreshVideoData--dating type= " + type + "--videoid= " + videoid);
            } else if (type.equals("delete")) {
                if (videoid.equals(item.videoid)) {
                    // Removes the matching model from both the adapter and videoList. If no videos
                    // remain, the activity closes because there is nothing left to play.
                    videoAdapter.remove(item);
                    videoList.remove(item);
                    if (videoList.size() <= 0) {
                        finish();
                    }
                    Logger.d("refreshVideoData--inform type= " + type + "--videoid= " + videoid);
                    // Returns after the first match, so the loop never continues over a list that
                    // has just shrunk.
                    return;
                }
            }
        }
    }

}
