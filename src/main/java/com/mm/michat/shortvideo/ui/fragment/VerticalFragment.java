/*
 * Shows a vertically paged feed of short videos for one channel, playing the item that snaps to
 * the centre and loading pages from RegisterApi. Scroll events drive playback. When the list goes
 * idle, playCenterVideo releases the previous holder's player and posts its play stats as a
 * VideoPlayEvent. It then starts the new item and restarts a one-second countdown that may open a
 * fee dialog. Pages arrive through onRefresh and loadMoreVideos, which keep videoModels and the
 * adapter in the same order so that adapter positions index videoModels. EventBus events set
 * currentTab and currentVideoType, and an instance plays only when currentVideoType matches its
 * own channel key. ShortVideoViewHolder binds one item's controls and sends like and follow
 * requests, updating the UI first and undoing it on failure.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.ui.widget.SelfShortVideoBottomDialog;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.AppStateManager;
import unnamed.RefreshRecommendEvent;
import unnamed.UserRelationApi;
import unnamed.PlayerCallbacks;
import unnamed.SchemeRouter;
import unnamed.DualCallback;
import unnamed.ResponseCallback;
import unnamed.ShortVideoFeeDialog;
import unnamed.UserProfileNavigator;
import unnamed.MainTabEvent;
import unnamed.UserSession;
import unnamed.RecommendItem;
import unnamed.TrendEvents;
import unnamed.RegisterApi;
import unnamed.VideoSwitchEvent;
import unnamed.VideoPlayEvent;
import unnamed.CallRequestHelper;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.MediaPlayerRegistry;
import unnamed.GSYMediaPlayerListener;
import unnamed.VideoProgressListener;
import unnamed.PlayerSettings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.PagerSnapHelper;

/**
 * Implements OnRefreshListener so that pull-to-refresh and the empty view's reload button both
 * reach onRefresh. The volume callback only logs.
 */
public class VerticalFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PlayerCallbacks.VolumeChangeListener {

    public static final String TAG = VerticalFragment.class.getSimpleName();


    @BindView(R.id.videolist)
    public EasyRecyclerView videolist;

    /**
     * Kept in the same order as the adapter's items. playCenterVideo reads it by adapter position,
     * so both lists must always change together.
     */
    ArrayList<ShortVideoModel> videoModels = new ArrayList<>();
    private List<RecommendItem> recommendList = new ArrayList<>();
    /**
     * URLs for which the fee dialog has already been opened, so each URL opens it at most once per
     * fragment instance.
     */
    private List<String> shownVideoUrls = new ArrayList<>();
    Unbinder unbinder;
    /**
     * The item now playing. It is replaced in playCenterVideo and read by showFeeDialog and its
     * confirm callback.
     */
    ShortVideoModel currentVideo = new ShortVideoModel();
    RecyclerAdapter<ShortVideoModel> adapter;
    View emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;
    TextView reloadView;
    MediaPlayerRegistry shortVideoPlayerManager;
    LinearLayoutManagerWrapper layoutManager;
    PagerSnapHelper snapHelper;
    /**
     * Adapter position of the playing item. It stays -1 until the first video starts.
     */
    int currentPosition = -1;
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * URL of the playing item. playCenterVideo returns early when the snapped item has this URL. A
     * successful refresh clears it so that the first item of the new page can start even if its
     * URL is the same.
     */
    String currentVideoUrl = "";
    String currentVideoId = "";
    /**
     * cycleCount, videoProgress and videoDuration hold the play stats of the current video.
     * recordPlayInfo sends them, and releaseLastView resets them to 0 afterwards.
     */
    int cycleCount = 0;
    int videoProgress = 0;
    int videoDuration = 0;
    /**
     * Page index sent to loadVideos. It is 0 after a refresh and is raised by one for each
     * load-more request.
     */
    int pagenum = 0;
    boolean isFemale = true;
    /**
     * Guards loadMoreVideos so that further scrolling cannot start a second request while one is
     * pending.
     */
    private boolean loadingMore = false;
    /**
     * Gates resumePlayVideo. It is updated from the video view whenever a holder's LoveView
     * reports a pause.
     */
    private boolean resumeAllowed = true;
    /**
     * True until the first play after this channel becomes current. That first play goes through
     * playCenterVideo, and later ones resume the paused player instead.
     */
    private boolean firstPlay = true;
    private boolean paused = false;
    SysParamBean.NearlistBean channelBean = new SysParamBean.NearlistBean();
    /**
     * Channel key of this instance, read from the argument bean in initView. It selects the
     * player, the request type, and which switch events apply here.
     */
    private String selfVideoType = "recomm";
    /**
     * Both fields are written by the MainTabEvent and VideoSwitchEvent handlers. onResume and the
     * handlers compare them with selfVideoType before playing.
     */
    public String currentTab = "";
    public String currentVideoType = "";
    private Handler mHandler = new Handler();
    /**
     * Tick count of the fee countdown run by runnable. It is 0 when not started, 1 to 5 while
     * counting, and above 5 once the dialog step has run.
     */
    private int delayCount = 0;
    private ShortVideoFeeDialog feeDialog;
    private RecyclerAdapter<RecommendItem> recommendAdapter;
    private ShanaiShortVideoView videoView;
    private LoveView loveView;

    @BindView(R.id.recommendvideofollowlist)
    public EasyRecyclerView recommendvideofollowlist;

    @BindView(R.id.ll_recommendfollow)
    public LinearLayout llRecommendfollow;

    @BindView(R.id.tv_onrefre)
    public TextView tvOnrefre;

    /**
     * Stores the channel bean under "shortvidebean", the key initView reads back, so the fragment
     * can be recreated from its arguments.
     */
    public static VerticalFragment newInstance(SysParamBean.NearlistBean channelBean) {
        Bundle args = new Bundle();
        args.putParcelable("shortvidebean", channelBean);
        VerticalFragment fragment = new VerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        channelBean = (SysParamBean.NearlistBean) getArguments().getParcelable("shortvidebean");
        selfVideoType = channelBean.key;
        // Each channel key gets its own player from the registry. The pause, start and release
        // calls below all pass the same key.
        shortVideoPlayerManager= MediaPlayerRegistry.getPlayer(selfVideoType);
        adapter = new RecyclerAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent, getChildFragmentManager());
            }
        };
        // Sex code "2" sets isFemale, while showFeeDialog checks code "1" against UserSession
        // directly.
        isFemale = UserSession.getSex().equals("2");
        emptyView = videolist.getEmptyView();
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);

        reloadView = (TextView) emptyView.findViewById(R.id.tv_reloading);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        // With no item animator, the page swap in onRefresh happens without change animations.
        videolist.setItemAnimator(null);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);
        // PagerSnapHelper settles the list on one item at a time. Its findSnapView picks the item
        // that playCenterVideo plays.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Playback switches only once scrolling has stopped, not during a drag or
                    // fling.
                    case RecyclerView.SCROLL_STATE_IDLE: //停止滑动
                        playCenterVideo();

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The next page loads on a downward scroll (dy greater than 0) when the last item
                // is visible or the list cannot scroll further down. Upward scrolls never trigger
                // it.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                /**滑动出底部*/
                if ((lastVisibleItem == totalItemCount - 1 || !recyclerView.canScrollVertically(1)) && dy > 0) {
                    if (!loadingMore) {
                        loadMoreVideos();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Restarts the fee countdown from zero. Removing pending callbacks first keeps a single chain.
     * The first tick runs at once, so the sixth tick, about five seconds later, reaches
     * showFeeDialog.
     */
    private void startDelayedPlay() {
        delayCount = 0;
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 0);
    }

    /**
     * Fills a hint with call and cancel labels and close flag 1, then hands it to
     * UserProfileNavigator with the application context.
     */
    private void showOnlineHint() {
        CommonHintBean commonHintBean = new CommonHintBean();
        commonHintBean.hintContent = "主播正好在线,快来和TA视频聊天吧!";
        commonHintBean.positiveName = "拨打视频";
        commonHintBean.negativeName = "取消";
        commonHintBean.needClose = 1;
        UserProfileNavigator.showHint(MiChatApplication.getInstance(), commonHintBean);
    }

    /**
     * Both branches only log which one was chosen.
     */
    private DualCallback messageCallback = new DualCallback() {

        @Override
        public void onPrimary(Object extra) {
            Logger.debug("positive message");
        }

        @Override
        public void onSecondary(Object extra) {
            Logger.debug("negative message");
        }
    };

    /**
     * Stores the player's position and duration divided by 100 with integer division; for example,
     * 12345 becomes 123. recordPlayInfo skips reporting while either value is still 0.
     */
    VideoProgressListener progressListener = new VideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            videoProgress = currentPosition / 100;
            videoDuration = duration / 100;
        }
    };

    /**
     * Set on the shared player in playCenterVideo and removed in stopPlay. Apart from logging,
     * only auto completion has an effect: it counts loops of the current video into cycleCount.
     */
    GSYMediaPlayerListener playerStateListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            Logger.debug("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            cycleCount++;
            Logger.debug("onAutoCompletion");
        }

        @Override
        public void onCompletion() {
            Logger.debug("onCompletion");
        }

        @Override
        public void onBufferingUpdate(int percent) {
            Logger.debug("onBufferingUpdate---percent= " + percent);
        }

        @Override
        public void onSeekComplete() {
            Logger.debug("onSeekComplete");
        }

        @Override
        public void onError(int what, int extra) {
            Logger.debug("onBufferingUpdate---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onInfo(int what, int extra) {
            Logger.debug("onInfo---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onVideoSizeChanged() {
            Logger.debug("onVideoSizeChanged");
        }

        @Override
        public void onBackFullscreen() {
            Logger.debug("onBackFullscreen");
        }

        @Override
        public void onVideoPause() {
            Logger.debug("onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Logger.debug("onVideoResume");
        }

        @Override
        public void onVideoResume(boolean seek) {
            Logger.debug("onVideoResume---seek= " + seek);
        }
    };

    /**
     * Each tick adds one to delayCount and reposts itself after a second until the count passes 5.
     * Trace: ticks at 0, 1, 2, 3, 4 and 5 seconds bring it to 6, which calls showFeeDialog and
     * ends the chain. pausePlayVideo removes the pending tick, freezing the count where it is.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            delayCount++;
            if (delayCount > 5) {
                showFeeDialog();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Closes any earlier fee dialog first. A new one opens only when the user's sex code is "1",
     * the current video passes shouldShowFee, and its URL is non-empty and not yet in
     * shownVideoUrls. Confirming dismisses the dialog and starts a call with code 1000 to the
     * video's owner. Any exception is printed and ignored.
     */
    void showFeeDialog() {
        try {
            if (feeDialog != null) {
                feeDialog.dismiss();
            }

            if (UserSession.getSex().equals("1") && getCurrentVideo() != null) {
                if (shouldShowFee(getCurrentVideo())) {
                    if (!TextUtils.isEmpty(getCurrentVideo().videourl) && !shownVideoUrls.contains(getCurrentVideo().videourl)) {
                        // The URL is recorded before the dialog is built, so the same video never
                        // opens it twice even if playback is paused and resumed.
                        shownVideoUrls.add(getCurrentVideo().videourl);
                        feeDialog = new ShortVideoFeeDialog(getActivity(), R.style.ShoreVideoFeeNoticeDialog, getCurrentVideo(), new ShortVideoFeeDialog.FeeDialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }

                                CallRequestHelper.callAudioOrVideo(getContext(), 1000, getCurrentVideo().userid,
                                        "shorvideo", getCurrentVideo().videoid, getCurrentVideo().nickname, getCurrentVideo().smallheadpho);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        feeDialog.show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for user_status "1", "3" or "4" and false for a null video. The holder uses the same
     * check to show the online icon.
     */
    private boolean shouldShowFee(ShortVideoModel video) {
        return null != video && (TextUtils.equals("1", video.user_status)
                || TextUtils.equals("3", video.user_status) || TextUtils.equals("4", video.user_status));
    }

    /**
     * Sets up the follow list with its own layout manager. The divider sizes are converted from dp
     * to pixels for the current screen.
     */
    protected void initRecommendList() {
        recommendAdapter = new RecyclerAdapter<RecommendItem>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());

        recommendvideofollowlist.setLayoutManager(layoutManager);
        recommendvideofollowlist.setAdapterWithProgress(recommendAdapter);


        DividerItemDecoration divider = new DividerItemDecoration(
                Color.parseColor("#e5e5e5"), DensityUtil.dpToPx(getActivity(), 0.3f), DensityUtil.dpToPx(getActivity(), 20f),
                10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recommendvideofollowlist.addItemDecoration(divider);
    }

    /**
     * Finds the snapped item. When its URL differs from the playing one, it releases the old
     * video, makes this item current, starts its player, and restarts the fee countdown. It
     * returns early when nothing is snapped, the holder is not a ShortVideoViewHolder, the URL is
     * empty or repeated, or the position is -1.
     */
    private void playCenterVideo() {

        /**
         * 找中间View
         */
        View centerView = snapHelper.findSnapView(layoutManager);
        if (null == videolist || null == centerView) {
            return;
        }
        int position = videolist.getRecyclerView().getChildAdapterPosition(centerView);
        RecyclerView.ViewHolder childViewHolder = videolist.getRecyclerView().getChildViewHolder(centerView);
        /**
         * 获取播放的url 地址
         */
        if (null == childViewHolder || !(childViewHolder instanceof ShortVideoViewHolder)) {
            return;
        }
        String url = ((ShortVideoViewHolder) childViewHolder).getVideoUrl();
        Logger.debug("AdapterDataObserver", "url= " + url
                + " ---position = " + position + "---currentPosition=" + currentPosition);

        if (currentVideoUrl.equals(url) || StringUtils4.isEmpty(url) || position == -1) {
            Logger.debug("重复返回");
            return;
        }
        Logger.debug("继续");

        // Release must come first. It reports stats under the old currentVideoId and resets the
        // counters before they are reused for the new item. A failed get is logged, and play
        // continues with the previous currentVideo.
        try {
            releaseLastView();
            currentPosition = position;
            currentVideoUrl = url;
            currentVideo = videoModels.get(currentPosition);
            currentVideoId = currentVideo.videoid;
        } catch (Exception e) {
            Logger.debug("error" + e.getMessage());
        }

        Logger.debug("currShortVideoModel" + currentVideo);
        if (null == childViewHolder || !(childViewHolder instanceof ShortVideoViewHolder)) {
            Logger.debug("无法播放");
            return;
        } else {
            Logger.debug("开始播放");

        }

        // The fragment keeps the playing holder's views so that releaseLastView and the event
        // handlers can reach them after the holder scrolls away.
        videoView = ((ShortVideoViewHolder) childViewHolder).videoView;
        loveView = ((ShortVideoViewHolder) childViewHolder).loveView;
        PlayerSettings.setRenderType(4);
        shortVideoPlayerManager.setPlayerStateListener(playerStateListener);
        Logger.debug("播放器当前状态" + videoView.getCurrentState());
        // A new source is set up only when the view reports state 0, -1 or 7. In any other state
        // the existing playback is left as it is, but the countdown below still restarts.
        if (videoView.getCurrentState() == 0
                || videoView.getCurrentState() == -1
                || videoView.getCurrentState() == 7) {
            Logger.debug("开始播放");
            videoView.setGSYVideoProgressListener(progressListener);
            videoView.setKey(selfVideoType);
            // Looping means each pass ends in onAutoCompletion, which counts cycles for
            // recordPlayInfo.
            videoView.setLooping(true);
            videoView.setPlayTag(currentVideo.videoid);
            videoView.setPlayPosition(position);
            videoView.setUp(currentVideo.videourl, true, FileUtil.getFileByPath(FileUtil.VIDEO_CACHE_PATH), "");
            videoView.startPlayLogic();

        } else {
            Logger.debug("没有播放");

        }
        startDelayedPlay();

    }

    /**
     * Does nothing until a first video has played, since loveView and videoView are first set
     * together in playCenterVideo.
     */
    private void releaseLastView() {
        if (null != loveView) {
            loveView.stopAnimation();
            recordPlayInfo();
            videoView.setGSYVideoProgressListener(null);
            videoView.releaseVideo();
            cycleCount = 0;
            videoProgress = 0;
            videoDuration = 0;
            Logger.debug("resetLastView");
        }
    }

    /**
     * Sends one VideoPlayEvent with the stats of the video being released. It is skipped when
     * there is no id or when progress or duration is still 0, for example if the video is swiped
     * away before the first progress callback.
     */
    private void recordPlayInfo() {
        if (StringUtils4.isEmpty(currentVideoId)
                || videoProgress == 0 || videoDuration == 0) {
            return;
        }
        Logger.debug("recordVideoInfo", "记录 curVideoid=" + currentVideoId);
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.setVideoDuration(videoDuration);
        videoPlayInfo.setVideoProgress(videoProgress);
        videoPlayInfo.setVideoId(currentVideoId);
        videoPlayInfo.setVideoCycleCount(cycleCount);
        EventBus.getDefault().post(new VideoPlayEvent(videoPlayInfo));
        Logger.debug("结束recordVideoInfo" + currentVideoId);

    }

    /**
     * The listener is cleared before stopping so the stop sends no callbacks into this fragment.
     */
    protected void stopPlay() {
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.setPlayerStateListener(null);
            shortVideoPlayerManager.stop();
        }
    }

    public ShortVideoModel getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Reloads page 0. A non-empty result replaces both lists, scrolls to the top, and starts
     * playback after one frame, but only when this channel is current. An empty result shows the
     * empty view with a message that depends on whether the channel is "follow". On failure, any
     * list already shown stays; otherwise the empty view appears. Response -1 gets a fixed network
     * message, and other failures show the server text.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        videolist.showProgress();
        RegisterApi api = new RegisterApi();
        api.loadVideos(selfVideoType, pagenum, new ResponseCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                handleVideos(shortVideoModels);
            }

            @Override
            public void onFail(int response, String errMsg) {
                // The reply can arrive after the activity is finishing or the view is gone, so it
                // stops without touching views.
                if (null == getActivity() || getActivity().isFinishing() || null == videolist) {
                    return;
                }

                if (null != videoModels && videoModels.size() > 0) {
                    videolist.showRecycler();

                } else {
                    videolist.showEmpty();
                    tvEmpty.setText("当前网络连接失败，请稍后后重试");

                }

                if (response == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }

            public void handleVideos(ArrayList<ShortVideoModel> shortVideoModels) {
                if (null == getActivity() || getActivity().isFinishing() || null == videolist) {
                    return;
                }

                if (null != shortVideoModels && shortVideoModels.size() > 0) {
                    currentVideoUrl = "";
                    videoModels.clear();
                    adapter.clear();
                    // videoModels takes the returned list itself, and the adapter gets the same
                    // items, so both start from one order.
                    videoModels = shortVideoModels;
                    adapter.addAll(videoModels);
                    adapter.notifyDataSetChanged();
                    videolist.scrollToPosition(0);
                    if (null != videolist && !StringUtils4.isEmpty(currentVideoType) && currentVideoType.equals(selfVideoType)) {
                        // The 16 ms delay lets the new page lay out so that findSnapView has a
                        // view to return.
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playCenterVideo();
                            }
                        }, 16);
                    }
                } else {
                    if (selfVideoType.equals("follow")) {
                        tvEmpty.setText("暂无关注人视频");

                    } else {
                        tvEmpty.setText("暂无视频，请稍后重试");
                    }

                    videolist.showEmpty();
                }
            }
        });
    }


    /**
     * Requests the next page, one request at a time. Success appends to both lists in the same
     * order. An empty page adds nothing but keeps the raised page number. Failure restores the
     * page number, pauses the adapter's load-more, and shows the error row.
     */
    public void loadMoreVideos() {
        if (loadingMore) {
            return;
        }

        loadingMore = true;
        // The page number is increased before the request. A failed load rolls it back, so the
        // next attempt asks for the same page again.
        pagenum++;
        RegisterApi api = new RegisterApi();
        api.loadVideos(selfVideoType, pagenum, new ResponseCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                handleVideos(shortVideoModels);
            }

            @Override
            public void onFail(int response, String errMsg) {
                // Rolled back before the lifecycle check, so the page number is restored even when
                // the activity is finishing.
                pagenum--;
                if (null == getActivity() || getActivity().isFinishing() || null == videolist) {
                    return;
                }

                if (null != adapter) {
                    adapter.pauseMore();
                    adapter.setError(R.layout.view_adaptererror);
                    // Clearing the flag lets the next scroll to the bottom retry the same page.
                    loadingMore = false;
                }

                if (response == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }

            public void handleVideos(ArrayList<ShortVideoModel> shortVideoModels) {
                if (null == getActivity() || getActivity().isFinishing() || null == videolist) {
                    return;
                }

                videolist.showRecycler();
                if (null != shortVideoModels && shortVideoModels.size() > 0) {
                    videoModels.addAll(shortVideoModels);
                    adapter.addAll(shortVideoModels);

                }
                loadingMore = false;

            }
        });
    }


    /**
     * The first lazy load reuses the refresh path, starting from page 0.
     */
    @Override
    protected void lazyLoad() {
        Logger.debug("lazyFetchData");
        onRefresh();
    }


    /**
     * Only logs and delegates. onResume and the event handlers read the visible hint before
     * playing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.verbose("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose("onViewCreated: " + getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the BindView fields to the inflated view. onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.debug("onDestroyView--selfVideoType=" + selfVideoType);

    }

    /**
     * Releases this channel's player in the registry, unregisters from EventBus, and removes the
     * pending countdown tick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.release(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
        if (null != mHandler) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public void onVolumeChanged(int percent) {
        Logger.verbose("onVolumeChanged: " + percent);
    }

    /**
     * Pauses the player and freezes the countdown whatever channel is current.
     */
    @Override
    public void onPause() {
        Logger.verbose("onPause---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onPause();
        paused = true;
        pausePlayVideo();

    }


    /**
     * Resumes only when the main tab is "shortvideo", this channel is the selected one, and the
     * fragment is visible to the user.
     */
    @Override
    public void onResume() {
        Logger.verbose("onResume---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onResume();
        paused = false;
        if (!StringUtils4.isEmpty(currentTab) && currentTab.equals("shortvideo")
                && currentVideoType.equals(selfVideoType) && getUserVisibleHint()) {
            resumePlayVideo();
        }
    }

    /**
     * Refreshes on a "shortvideo" refresh event only when this fragment is visible, the app is in
     * the foreground, and its channel is current. On API 18 and above, a detached or hidden
     * fragment ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshRecommendEvent refresDatahEvent) {
        Log.i(TAG, "RefreshRecommendEvent");
        if ((Build.VERSION.SDK_INT >= 18) && (this.isDetached() || this.isHidden())) {
            return;
        }
        try {
            if (refresDatahEvent.getType().equals("shortvideo")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground() &&  currentVideoType.equals(selfVideoType)) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the selected main tab. Playback pauses when the user leaves the short video tab,
     * when another channel is current, or when this fragment is not visible. Otherwise, the first
     * time plays the snapped item after one frame, and later times resume the paused player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MainTabEvent liveToMainTabEvent) {
        Logger.info("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if ((Build.VERSION.SDK_INT >= 18) && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (null == liveToMainTabEvent) {
            return;
        }

        currentTab = liveToMainTabEvent.getPosition();
        Logger.debug("VIDEOTEST", "LiveToMainTabEvent--shortVideoPlayerManager=" + shortVideoPlayerManager.getPlayTag());

        if (null != videoView) {
            Logger.debug("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());

        }

        // Any tab other than "shortvideo" pauses here, before the channel check is reached.
        if (!currentTab.equals("shortvideo")) {
            pausePlayVideo();
            Logger.debug("VIDEOTEST", "pausePlayVideo");

            return;
        }

        Logger.debug("VIDEOTEST", "onEventBus " + getUserVisibleHint());
        if (!currentVideoType.equals(selfVideoType)) {
            pausePlayVideo();
            Logger.debug("VIDEOTEST", "pausePlayVideo");

        } else {

            if (getUserVisibleHint()) {
                if (firstPlay) {
                    Logger.debug("VIDEOTEST", "fristPlay");

                    if (null != videolist)
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playCenterVideo();
                                firstPlay = false;
                            }
                        }, 16);
                } else {
                    Logger.debug("VIDEOTEST", "resumePlayVideo");

                    resumePlayVideo();
                }
            } else {
                Logger.debug("VIDEOTEST", "getUserVisibleHint=false");

                pausePlayVideo();
            }
        }

    }

    /**
     * Records the selected channel key. A non-empty key for another channel pauses this player. An
     * empty key or this channel's own key plays: the first time through playCenterVideo after one
     * frame, and later by resuming. In both cases the playing holder's LoveView animation is
     * stopped afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoSwitchEvent.Type currVideoType) {
        Logger.debug(TAG, "AddShortVideoEvent.CurrVideoType");
        if ((Build.VERSION.SDK_INT >= 18) && (this.isDetached() || this.isHidden())) {
            return;
        }
        try {
            Logger.debug("VIDEOTEST", "CurrVideoType--shortVideoPlayerManager=" + shortVideoPlayerManager.getPlayTag());
            if (null != videoView) {
                Logger.debug("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());

            }
            currentVideoType = currVideoType.getVideoType();
            Logger.debug(TAG, "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.debug("VIDEOTEST", "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.debug("VIDEOTEST", "AddShortVideoEvent.selfVideoType =" + selfVideoType);
            if (!StringUtils4.isEmpty(currentVideoType) && !currentVideoType.equals(selfVideoType)) {
                Logger.debug("VIDEOTEST", "pausePlayVideo");

                pausePlayVideo();
            } else {

                if (firstPlay) {
                    Logger.debug("VIDEOTEST", "fristPlay");

                    if (null != videolist) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playCenterVideo();
                                firstPlay = false;

                            }
                        }, 16);
                    }
                } else {
                    Logger.debug("VIDEOTEST", "resumePlayVideo");

                    resumePlayVideo();
                }

            }

            if (null != loveView) {
                loveView.stopAnimation();
            }
        } catch (Exception e) {
            Logger.debug("VIDEOTEST", "error" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes the pending tick without resetting delayCount, so resumePlayVideo can continue the
     * countdown from where it stopped.
     */
    private void pausePlayVideo() {
        mHandler.removeCallbacks(runnable);
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.pause(selfVideoType);
        }
    }

    /**
     * Continues the countdown one second later only while it is running (delayCount 1 to 5). A
     * count of 0 or above 5 is left alone. The player restarts only when resumeAllowed is true.
     */
    private void resumePlayVideo() {
        if (delayCount > 0 && delayCount <= 5) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 1000);
        }
        if (resumeAllowed) {
            if (null != shortVideoPlayerManager) {
                shortVideoPlayerManager.start(selfVideoType);
            }
        }
    }

    /**
     * View holder for one full-height item. It keeps its own follow and like flags and sends
     * requests through its own API objects.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2 {
        public static final String TAG = "shortVideoModelViewHolder";
        public FragmentManager fragmentManager;
        public ShanaiShortVideoView videoView;
        public LoveView loveView;
        RoundButton datingMarkView;
        CircleImageView selfHeadView;
        LinearLayout moreLayout;
        ImageView ivHintimg;

        public LinearLayout userFunctionLayout;
        LinearLayout issueVideoLayout;
        ImageView addVideoIcon;
        TextView addVideoText;
        LinearLayout evaluationLayout;
        ShineButton sbEvaluationok;
        TextView evaluationCount;
        LinearLayout shareLayout;
        ImageView ivShare;
        TextView shareCount;

        public LinearLayout userInfoLayout;
        CircleImageView otherHeadView;
        ImageView onlineIcon;
        AppCompatTextView nicknameView;
        RoundButton rbFollow;

        LinearLayout userActionLayout;
        LinearLayout watchLiveLayout;
        AVLoadingIndicatorView loadingView;
        LinearLayout callButtonLayout;
        AppCompatTextView promptView;
        LinearLayout sayHelloLayout;

        RelativeLayout spaceLayout;
        ImageView space1Icon;
        ImageView space2Icon;


        /**
         * Local mirrors of the follow and like state. Clicks flip them before the request, and the
         * fail callbacks set them back.
         */
        boolean isFollowed = false;
        boolean isLiked = false;
        private RegisterApi videoApi = new RegisterApi();
        private UserRelationApi userApi = new UserRelationApi();
        /**
         * URL of the bound item. playCenterVideo reads it to compare with the playing one.
         */
        String videoUrl = "";

        @Override
        public void setData(Object data) {
            bindShortVideo((ShortVideoModel) data);
        }

        /**
         * Inflates item_shortvideo and looks up every view once. fragmentManager is the fragment's
         * child manager, used to show the dialogs.
         */
        public ShortVideoViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_shortvideo);
            this.fragmentManager = fragmentManager;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (ShanaiShortVideoView) findView(R.id.shanaishortvideo_view);
            datingMarkView = (RoundButton) findView(R.id.datingvideomark);
            selfHeadView = (CircleImageView) findView(R.id.selfcirheadpho);
            moreLayout = (LinearLayout) findView(R.id.ll_videomore);
            ivHintimg = (ImageView) findView(R.id.iv_hintimg);
            userFunctionLayout = (LinearLayout) findView(R.id.ll_userfunction);
            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            addVideoIcon = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            evaluationLayout = (LinearLayout) findView(R.id.ll_evaluation);
            sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
            evaluationCount = (TextView) findView(R.id.tv_evaluationcount);
            shareLayout = (LinearLayout) findView(R.id.ll_sharevideo);
            ivShare = (ImageView) findView(R.id.iv_share);
            shareCount = (TextView) findView(R.id.tv_sharecount);

            userInfoLayout = (LinearLayout) findView(R.id.ll_userinfo);
            otherHeadView = (CircleImageView) findView(R.id.othercirheadpho);
            onlineIcon = (ImageView) findView(R.id.iv_online);
            nicknameView = (AppCompatTextView) findView(R.id.tv_nickname);
            rbFollow = (RoundButton) findView(R.id.rb_follow);

            userActionLayout = (LinearLayout) findView(R.id.ll_useraction);
            watchLiveLayout = (LinearLayout) findView(R.id.ll_watchlive);
            loadingView = (AVLoadingIndicatorView) findView(R.id.av_loading);
            callButtonLayout = (LinearLayout) findView(R.id.ll_callbutton);
            promptView = (AppCompatTextView) findView(R.id.tv_prompt);
            sayHelloLayout = (LinearLayout) findView(R.id.ll_sayhellow);
            spaceLayout = (RelativeLayout) findView(R.id.rl_space);
            space1Icon = (ImageView) findView(R.id.iv_space1);
            space2Icon = (ImageView) findView(R.id.iv_space2);

        }

        @Override
        public int getDataPosition() {
            return super.getDataPosition();
        }

        protected String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Shows either the owner's controls or a viewer's controls, then sets the thumbnail,
         * counts and click handlers. Each branch sets every view's visibility because holders are
         * reused for other items.
         */
        public void bindShortVideo(final ShortVideoModel shortVideoModel) {
            super.setData(shortVideoModel);
            boolean isSelfVideo = UserSession.getUserid().equals(shortVideoModel.userid);

            // The ratio picks the spacer. Values of 1.78 or below, and values between 1.78 and
            // 1.96, show space2; 1.96 and above shows space1. Example: a ratio of 1.78 shows
            // space2, and 2.0 shows space1.
            float ratio = DensityUtil.getScreenRatio(getContext());
            if (ratio <= 1.78) {
                space1Icon.setVisibility(View.GONE);
                space2Icon.setVisibility(View.VISIBLE);
            } else if (ratio > 1.78 && ratio < 1.96) {
                space1Icon.setVisibility(View.GONE);
                space2Icon.setVisibility(View.VISIBLE);

            } else {
                space1Icon.setVisibility(View.VISIBLE);
                space2Icon.setVisibility(View.GONE);
            }

            if (isSelfVideo) {
                userActionLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.GONE);
                selfHeadView.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                Logger.debug("getDataPosition()= " + getDataPosition());
                // The hint image is only shown for the item at position 0. At any other position
                // it is hidden.
                if (getDataPosition() == 0) {
                    PrefStore prefStore = new PrefStore(PrefStore.PREF_NAME);
                    // The pref defaults to true, so the hint shows until the owner first taps the
                    // more button.
                    if (prefStore.getBoolean("setmatchvideohint", true)) {
                        ivHintimg.setVisibility(View.VISIBLE);

                    } else {
                        ivHintimg.setVisibility(View.GONE);
                    }
                } else {
                    ivHintimg.setVisibility(View.GONE);
                }
                // The mark shows only when isSimulationVideo is "1".
                if (shortVideoModel.isSimulationVideo.equals("1")) {
                    datingMarkView.setVisibility(View.VISIBLE);
                } else {
                    datingMarkView.setVisibility(View.GONE);
                }

                if (!StringUtils4.isEmpty(shortVideoModel.smallheadpho)) {
                    Glide.with(selfHeadView.getContext())
                            .load(shortVideoModel.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head)
                            .into(selfHeadView);
                }
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Turning the pref off here hides the hint for later binds as well.
                        PrefStore prefStore = new PrefStore(PrefStore.PREF_NAME);
                        prefStore.put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);

                        SelfShortVideoBottomDialog selfShortVideoBottomDialog = new SelfShortVideoBottomDialog(getContext(),
                                shortVideoModel);
                        selfShortVideoBottomDialog.show(fragmentManager);
                    }
                });

            } else {
                selfHeadView.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);
                datingMarkView.setVisibility(View.GONE);
                userActionLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                issueVideoLayout.setVisibility(View.VISIBLE);


                /**
                 * 审核时 不展示视频聊天按钮
                 */
                if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isAuditMode.equals("1")) {
                    watchLiveLayout.setVisibility(View.GONE);
                    callButtonLayout.setVisibility(View.GONE);
                    sayHelloLayout.setVisibility(View.VISIBLE);
                } else {
                    // Outside the two "1" flags checked above, a video from a user with the same
                    // sex code shows no contact buttons. Otherwise, a non-empty LiveInfo shows
                    // only the live button, and without it the call and say-hello buttons show.
                    if ((shortVideoModel.sex.equals(UserSession.getSex()))) {
                        watchLiveLayout.setVisibility(View.GONE);
                        callButtonLayout.setVisibility(View.GONE);
                        sayHelloLayout.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils4.isEmpty(shortVideoModel.LiveInfo)) {
                            watchLiveLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.GONE);
                        } else {
                            watchLiveLayout.setVisibility(View.GONE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            sayHelloLayout.setVisibility(View.VISIBLE);

                        }

                    }
                }

                if (!StringUtils4.isEmpty(shortVideoModel.smallheadpho)) {
                    Glide.with(otherHeadView.getContext())
                            .load(shortVideoModel.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.head)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head)
                            .into(otherHeadView);
                }

                // Falls back to usernum when the nickname is empty. When both are empty, the text
                // is not set.
                if (!StringUtils4.isEmpty(shortVideoModel.nickname)) {
                    nicknameView.setText(shortVideoModel.nickname);
                } else if (!StringUtils4.isEmpty(shortVideoModel.usernum)) {
                    nicknameView.setText(shortVideoModel.usernum);
                }


                // An empty isfollow, or any value other than "N", counts as followed and hides the
                // follow button.
                if (StringUtils4.isEmpty(shortVideoModel.isfollow) || !shortVideoModel.isfollow.equals("N")) {
                    isFollowed = true;
                    rbFollow.setVisibility(View.GONE);
                } else {
                    if (!isSelfVideo && !shortVideoModel.sex.equals(UserSession.getSex())) {//不是自己的视频就显示关注按钮
                        isFollowed = false;
                        rbFollow.setVisibility(View.VISIBLE);
                    } else {
                        rbFollow.setVisibility(View.GONE);
                    }
                }

                // The online icon follows the same user_status rule that opens the fee dialog.
                if (shouldShowFee(shortVideoModel)) {
                    onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    onlineIcon.setVisibility(View.GONE);
                }
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click flips the flag and the button before the request. The fail
                        // callbacks of followUser and unfollowUser set them back.
                        if (isFollowed) {
                            isFollowed = false;
                            rbFollow.setVisibility(View.VISIBLE);
                            unfollowUser(shortVideoModel);
                        } else {
                            isFollowed = true;
                            rbFollow.setVisibility(View.GONE);
                            followUser(shortVideoModel);
                        }
                    }
                });

                // The follow state is set a second time here. An empty isfollow, or anything other
                // than "N", counts as followed. Same-sex users still get no follow button, and the
                // listener below replaces the earlier one.
                if (!StringUtils4.isEmpty(shortVideoModel.isfollow) && shortVideoModel.isfollow.equals("N")
                        && !shortVideoModel.sex.equals(UserSession.getSex())) {
                    isFollowed = false;
                    rbFollow.setVisibility(View.VISIBLE);
                } else {
                    isFollowed = true;
                    rbFollow.setVisibility(View.GONE);
                }
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isFollowed) {
                            isFollowed = false;
                            rbFollow.setVisibility(View.VISIBLE);
                            unfollowUser(shortVideoModel);
                        } else {
                            isFollowed = true;
                            rbFollow.setVisibility(View.GONE);
                            followUser(shortVideoModel);
                        }
                    }
                });


                // The call uses the same code 1000 and source "shorvideo" as the fee dialog's
                // confirm button.
                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CallRequestHelper.callAudioOrVideo(getContext(), 1000, shortVideoModel.userid,
                                "shorvideo", shortVideoModel.videoid, shortVideoModel.nickname, shortVideoModel.smallheadpho);


                    }
                });


                // Opens the say-hello dialog for the video's owner with source code "3".
                sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SayHellowDialog sayHellowDialog = new SayHellowDialog(shortVideoModel.userid,
                                shortVideoModel.nickname, shortVideoModel.smallheadpho, "3");
                        sayHellowDialog.show(fragmentManager);

                    }
                });

                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // LiveInfo is passed to SchemeRouter as a scheme string.
                        if (!StringUtils4.isEmpty(shortVideoModel.LiveInfo)) {
                            SchemeRouter.handleScheme(shortVideoModel.LiveInfo, VerticalFragment.this.getContext());
                        }
                    }
                });
            }

            // videoUrl is set on every bind, and playCenterVideo skips empty URLs.
            videoUrl = shortVideoModel.videourl;
            // A new ImageView is made on each bind so Glide loads the cover into a view owned by
            // this item. With no cover URL, a blank ImageView replaces the previous item's
            // thumbnail.
            if (!StringUtils4.isEmpty(shortVideoModel.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext())
                        .load(shortVideoModel.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                videoView.setThumbImageView(imageView);
            } else {
                videoView.setThumbImageView(new ImageView(getContext()));
            }

            issueVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes to the add-video scheme only when AppInstallChecker returns false for
                    // "upshortvideo".
                    if (!AppInstallChecker.isInstalled(VerticalFragment.this.getContext(), "upshortvideo")) {
                        SchemeRouter.handleScheme("in://addshortvideo", getContext());
                    }
                }
            });

            // Both head images open the profile of the video's owner.
            View.OnClickListener onViewclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UserProfileNavigator.navigateToProfile(getContext(), shortVideoModel.userid);
                }
            };
            selfHeadView.setOnClickListener(onViewclickListener);
            otherHeadView.setOnClickListener(onViewclickListener);

            evaluationCount.setText(formatCount("praise", shortVideoModel.praise));

            // An empty isUp, or any value other than "N", starts the button checked, the same rule
            // used for isfollow.
            if (StringUtils4.isEmpty(shortVideoModel.isUp) || !shortVideoModel.isUp.equals("N")) {
                isLiked = true;
                sbEvaluationok.setChecked(true, false);

            } else {
                isLiked = false;
                sbEvaluationok.setChecked(false, false);
            }

            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLiked) {
                        sbEvaluationok.setChecked(false);
                        isLiked = false;
                        // The count is changed locally before the request. The fail callbacks
                        // restore the button, the flag and the count.
                        shortVideoModel.praise--;
                        evaluationCount.setText(formatCount("praise", shortVideoModel.praise));
                        unlikeVideo(shortVideoModel);
                    } else {
                        // A like raises the count by one before the request, for example from 9999
                        // to 10000, which formatCount then shows as "1.0W".
                        sbEvaluationok.setChecked(true, true);
                        isLiked = true;
                        shortVideoModel.praise++;
                        evaluationCount.setText(formatCount("praise", shortVideoModel.praise));
                        likeVideo(shortVideoModel);
                    }
                }
            });

            // A double tap on the video can only like. If the button is already checked, nothing
            // changes, so it never unlikes.
            loveView.setOnLikeListener(new LoveView.LikeListener() {
                @Override
                public void onLiked() {
                    if (!sbEvaluationok.isChecked()) {
                        sbEvaluationok.setChecked(true, true);
                        isLiked = true;
                        shortVideoModel.praise++;
                        evaluationCount.setText(formatCount("praise", shortVideoModel.praise));
                        likeVideo(shortVideoModel);
                    }
                }
            });

            loveView.setOnPauseListener(new LoveView.PauseListener() {
                @Override
                public void onPaused() {
                    if (null == videoView) {
                        return;
                    }
                    // Stores the view's answer in the fragment-wide resumeAllowed, which
                    // resumePlayVideo checks before starting the player.
                    resumeAllowed = videoView.isAutoResumeAllowed();
                }
            });

            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.debug("LoveView", "onLongClick=" + v);
                    return false;
                }
            });

            // Zero or fewer shares show a text label instead of a number; see formatCount.
            shareCount.setText(formatCount("shares", shortVideoModel.shares));

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortVideoBottomDialog shortVideoBottomDialog = new ShortVideoBottomDialog(getContext(),
                            shortVideoModel, false);
                    shortVideoBottomDialog.show(fragmentManager);
                }
            });

        }

        /**
         * Sends field "praise" with value "1". Success changes nothing more, since the UI was
         * updated on click. Failure shows the error, unchecks the button, and lowers praise by
         * one.
         */
        public void likeVideo(final ShortVideoModel shortVideoModel) {
            videoApi.updateVideoField(shortVideoModel.videoid, "praise", "1",
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int response, String errMsg) {
                            ToastUtil.showToast(errMsg);
                            sbEvaluationok.setChecked(false, true);
                            isLiked = false;
                            shortVideoModel.praise--;
                            evaluationCount.setText(formatCount("praise", shortVideoModel.praise));
                        }
                    });
        }

        /**
         * Sends the same field with value "2". Failure shows the error, re-checks the button, and
         * adds the count back.
         */
        public void unlikeVideo(final ShortVideoModel shortVideoModel) {
            videoApi.updateVideoField(shortVideoModel.videoid, "praise", "2",
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int response, String errMsg) {
                            ToastUtil.showToast(errMsg);
                            sbEvaluationok.setChecked(true, false);
                            isLiked = true;
                            shortVideoModel.praise++;
                            evaluationCount.setText(formatCount("praise", shortVideoModel.praise));
                        }
                    });
        }

        /**
         * Success stores "Y" in the model, so a later bind hides the follow button. It also posts
         * a FollowEvent and shows the server text while the fragment still has a context. Failure
         * shows the follow button again.
         */
        public void followUser(final ShortVideoModel shortVideoModel) {
            //关注用户
            userApi.followUser(
                    "short_video",
                    shortVideoModel.userid,
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            shortVideoModel.isfollow = "Y";
                            EventBus.getDefault().post(new TrendEvents.FollowEvent(shortVideoModel.userid, true));
                            if (null != VerticalFragment.this.getContext()) {
                                Toast.makeText(VerticalFragment.this.getContext(), response, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(int response, String errMsg) {
                            ToastUtil.showToast(errMsg);
                            isFollowed = false;
                            rbFollow.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }

        /**
         * Success stores "N" and posts a FollowEvent with false. Failure marks the holder as
         * followed again and hides the button.
         */
        public void unfollowUser(final ShortVideoModel shortVideoModel) {
            //取消关注
            userApi.followUserSimple(
                    shortVideoModel.userid,
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            shortVideoModel.isfollow = "N";
                            EventBus.getDefault().post(new TrendEvents.FollowEvent(shortVideoModel.userid, false));
                        }

                        @Override
                        public void onFail(int response, String errMsg) {
                            ToastUtil.showToast(errMsg);
                            isFollowed = true;
                            rbFollow.setVisibility(View.GONE);

                        }
                    }
            );
        }

        /**
         * Formats like and share counts. Zero or less gives "0" for likes and a text label for
         * shares. Below 10000, it gives the plain number, so 9999 gives "9999".
         */
        public String formatCount(String countType, int count) {
            if (count <= 0) {
                return countType.equals("shares") ? "分享" : "0";
            }

            if (count < 10000) {
                return "" + count;
            }

            // Counts of 10000 and above are shown in units of ten thousand with a "W" suffix. The
            // BigDecimal holds the exact decimal quotient.
            BigDecimal bigDecimal = BigDecimal.valueOf(count, 4);
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied at one decimal place. Trace:
            // 12345 gives 1.2345, then 1.2, so "1.2W". 15500 gives 1.55, which rounds to "1.6W".
            // 100000 gives "10.0W".
            return bigDecimal.setScale(1, 4).doubleValue() + "W";
        }
    }
}
