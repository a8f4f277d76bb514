/*
 * Shows a paged list of live rooms and replays in an EasyRecyclerView, fetched from LiveRoomApi
 * with the key argument. The "box" type gets a two-column grid of LiveFollowListViewHolder cells;
 * any other type gets a linear list of LiveListInfoViewHolder rows. onRefresh resets
 * requestParam.pagenum to 0 and replaces the adapter's contents. Reaching the bottom calls
 * loadMore, which asks for the next page and appends only entries not already in dataList. The
 * shared loading flag is set before a fetch and cleared by the result handlers, and the scroll
 * listener, the handler and onResume check it before starting another fetch. EventBus handlers
 * remove ended rooms, patch follow status or trigger refreshes, and a Timer countdown sets
 * needRefresh so that onResume reloads the list.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.BlurTransformation;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.AppStateManager;
import unnamed.RefreshRecommendEvent;
import unnamed.ResponseCallback;
import unnamed.CacheUtil;
import unnamed.ActivityVisibilityEvent;
import unnamed.LiveRoomNavigator;
import unnamed.AnalyticsEvent;
import unnamed.LiveExitEvent;
import unnamed.BackgroundEvent;
import unnamed.RefreshLiveListEvent;
import unnamed.LiveRoomApi;
import unnamed.RoundCornerTransformation;
import unnamed.BindPhoneEvent;
import unnamed.DensityUtil;
import unnamed.RefreshTimeStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserProfileNavigator;

/**
 * Passed to recyclerView.setRefreshListener, so a pull-down calls onRefresh. It is also registered
 * with the adapter through setMoreView; loadMore, onLoadMoreIdle and onLoadMoreRetry are the
 * adapter-side callbacks.
 */
public class LiveListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.MoreListener, RecyclerAdapter.LoadListener {
    String TAG = LiveListFragment.class.getSimpleName();

    /**
     * Wrapper whose showProgress, showRecycler, showEmpty and showError switch between loading,
     * list, empty and error states; bound in onCreateView.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Created in initView, and its holder type depends on the "type" argument; it stays null until
     * then, which is why several handlers check it.
     */
    private RecyclerAdapter<LiveListInfo> adapter;
    /**
     * Pixels scrolled down and up, added up in onScrolled; each resets to 0 once it passes ten
     * first-item heights.
     */
    private int scrollUpDistance = 0, scrollDownDistance = 0;
    /**
     * Mirror of the loaded items that filterNewItems uses to drop repeats; a refresh points it at
     * the server's result list itself, and later pages are appended to that same list.
     */
    private List<LiveListInfo> dataList = new ArrayList<>();
    /**
     * Single request object reused for every fetch; its pagenum is the page cursor: a refresh sets
     * 0, loadMore adds 1, and a failed load takes it back.
     */
    private LiveListReqParam requestParam = new LiveListReqParam();
    long createdAt = System.currentTimeMillis();
    long lastRefreshedAt = 0L;
    private final int refreshInterval = 60 * 1000;

    /**
     * Read by onResume, which refreshes when this is set and no fetch is running.
     */
    private boolean pendingRefresh = false;

    private Timer pollTimer = null;
    int pollInterval = 1 * 60 * 1000;

    /**
     * Scroll position stored by saveScrollState; the three values change together, and only when
     * the first visible item differs from the stored one.
     */
    public int firstVisibleItem = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;
    public int unusedScrollA = 0, unusedScrollB = 0;
    String url = "http://APP_ID.vod2.myqcloud.com/VOD_PATH/f0.mp4";


    /**
     * Row for the linear list, inflated from item_live_list_info; as an inner class it reads the
     * fragment's screenWidth and context and writes its clickedPosition.
     */
    public class LiveListInfoViewHolder extends BaseViewHolder2 {

        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.txt_living)
        public TextView txtLiving;
        @BindView(R.id.iv_pk)
        public ImageView iv_pk = (ImageView) findView(R.id.iv_pk);

        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);

        @BindView(R.id.img_cover)
        public ImageView imgCover = (ImageView) findView(R.id.img_cover);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findView(R.id.txt_nickname);
        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findView(R.id.img_head);
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber = (TextView) findView(R.id.txt_live_number);
        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity = (TextView) findView(R.id.txt_location_city);
        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation = (LinearLayout) findView(R.id.layout_location);
        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle = (TextView) findView(R.id.txt_live_title);
        @BindView(R.id.txt_live_type)
        public TextView txtLiveType = (TextView) findView(R.id.txt_live_type);
        /**
         * Top margins in pixels for the PK badge: 12dp when the envelope icon shows, 70dp when it
         * is gone. Both stay 0 if the fragment has no activity when the holder is built.
         */
        private int smallTopMargin;
        private int largeTopMargin;

        @Override
        public void setData(Object data) {
            // The adapter passes items as Object; this casts to LiveListInfo and leaves all view
            // work to bindLiveInfo.
            bindLiveInfo((LiveListInfo) data);
        }

        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);

            // Converted from dp to pixels through DensityUtil once per holder, not once per bind.
            if (getActivity() != null) {
                smallTopMargin = DensityUtil.dp2px(getActivity(), 12.0F);
                largeTopMargin = DensityUtil.dp2px(getActivity(), 70.0F);
            }
        }

        /**
         * The whole bind runs in one try, so an exception (for example a null type) skips the
         * remaining steps. Views not yet reached then keep whatever the item previously bound to
         * this recycled holder set.
         */
        public void bindLiveInfo(final LiveListInfo info) {
            try {
                // gethongbao 1 shows the envelope icon and any other value hides it; this must run
                // before the PK block, which reads the icon's visibility.
                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                // linkStatus 1 shows the PK badge, with its top margin chosen by the envelope
                // icon: visible gives smallTopMargin, gone gives largeTopMargin. Any other
                // linkStatus hides the badge.
                if (info.linkStatus == 1) {
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        // The cast assumes iv_pk sits in a RelativeLayout; setLayoutParams is
                        // needed so the changed margin is applied to the view.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = smallTopMargin;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = largeTopMargin;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }
                // The avatar skips Glide's memory cache but keeps the transformed result on disk;
                // a failed load shows head_default.
                Glide.with(getContext())
                        .load(info.header)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);
                // Type "1" gets the replay label and every other type gets the live label; a null
                // type throws here and the rest of the bind is skipped.
                if (info.type.equals("1")) {
                    txtLiveType.setText("回放");
                    String video_cover_url = info.video_cover_url;
                } else {
                    txtLiveType.setText("直播中");
                    String cover_img = info.cover_img;
                }

                // The cover always comes from cover_img, whatever the type, and is decoded at
                // screen width by three quarters of it, e.g. 1080 wide gives 1080x810.
                String cover_img = info.cover_img;
                Glide.with(getContext())
                        .load(cover_img)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .override(screenWidth, screenWidth * 3 / 4)
                        .error(R.drawable.head_default)
                        .into(imgCover);


                // Empty text fields are set to "" explicitly so a recycled row does not keep the
                // previous item's text.
                if (!StringUtils4.isEmpty(info.nick_name)) {
                    txtNickname.setText(info.nick_name);
                } else {
                    txtNickname.setText("");
                }

                if (!StringUtils4.isEmpty(info.look_num)) {
                    txtLiveNumber.setText(info.look_num);
                } else {
                    txtLiveNumber.setText("");
                }

                // sex "1" shows the men badge and hides the women one, "2" does the reverse; any
                // other or empty value leaves both badges as the recycled row had them.
                if (!StringUtils4.isEmpty(info.sex)) {
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils4.isEmpty(info.title)) {
                    txtLiveTitle.setText(info.title);
                } else {
                    txtLiveTitle.setText("");
                }
                // The location row is hidden completely when location_area is empty, rather than
                // shown with blank text.
                if (!StringUtils4.isEmpty(info.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(info.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }
                // Tapping the avatar opens the anchor's profile, passing the anchor id and header
                // URL as the request parameters.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                        reqParam.userid = info.anchor;
                        reqParam.midleheadpho = info.header;
                        UserProfileNavigator.open("", getContext(), reqParam);
                    }
                });
                // Types "0" and "2" open the live room and call ErrorReporter.report; "1" opens
                // the replay; any other type opens nothing. In every case the row's adapter
                // position is stored, so a later AnalyticsEvent updates this row.
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (info != null) {
                            Logger.e("????", "列表数据：" + info.usernum);
                        }

                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomNavigator.openLive(getActivity(), info,false);
                            ErrorReporter.getInstance().report();
                        } else if (info.type.equals("1")) {//回放
                            LiveRoomNavigator.openPlayback(getActivity(), info,false);
                        }

                        clickedPosition = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Screen width in pixels, set in initView and used to size list covers; 0 before initView
     * runs.
     */
    int screenWidth;
    /**
     * Views owned by the EasyRecyclerView's error and empty states, looked up in initView.
     */
    View errorView;
    View emptyView;
    RoundButton reloadButton;
    TextView tvEmpty;
    ImageView ivEmpty;
    /**
     * key is sent with every getLiveList call and also decides whether a page of only repeats
     * shows the no-more footer ("new").
     */
    private String key, type;

    /**
     * Packs key, type and position into the arguments bundle; initView reads key and type back,
     * and type "box" selects the grid layout.
     */
    public static LiveListFragment newInstance(String key, String type, int pos) {
        Bundle arg = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        arg.putString("key", key);
        arg.putString("type", type);
        arg.putInt("position", pos);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * True while a refresh or page load is in flight; the scroll listener, the handler and
     * onResume check it, while onRefresh itself sets it without checking.
     */
    private boolean loading;

    /**
     * Runs on the application's main looper. what 0 refreshes unless a fetch is running; what 1
     * redraws the item whose position is carried in msg.obj, which must be an Integer.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (loading == false) {
                        onRefresh();
                    }
                    break;
                case 1:
                    int position = (int) msg.obj;
                    adapter.notifyItemChanged(position);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Reused by every filterNewItems call and cleared at its start, so the returned list holds
     * only until the next call; handleLoadMoreResult copies it at once with addAll.
     */
    private List<LiveListInfo> filteredList = new ArrayList<>();
    /**
     * Countdown state: the timer takes 5000 ms from backgroundCountdownMs on each tick, starting
     * from 120000, and sets needRefresh at 0; onResume consumes and clears needRefresh.
     */
    private Timer autoRefreshTimer = null;
    private int backgroundCountdownMs = 120 * 1000;//2分钟
    private boolean needRefresh = false;


    @Override
    protected int getContentView() {
        return R.layout.live_list_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe handlers receive events from
        // onCreate to onDestroy, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds this fragment's @BindView fields, such as recyclerView, to the content view from
        // the base class; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The countdown timer is cancelled before the view goes away; bindings are released only
        // after super.onDestroyView.
        stopBackgroundCountdown();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only onScrolled does work: it triggers paging at the bottom and clears the cache after long
     * scrolls either way.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // canScrollVertically(1) is false at the bottom, or when the content fits on screen.
            // loading is then set so later scroll callbacks do not start another page until a
            // result handler clears it.
            if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                if (!loading) {
                    loadMore();
                    loading = true;
                }
            }

            //阈值为第一个条目高度的10倍 (an empty list, laid out, has no first item)
            if (layoutManager.getChildAt(0) == null) {
                return;
            }
            // The threshold is ten times the first visible child's height: with a 300px child,
            // 3000px scrolled in one direction clears the cache and resets that counter. Positive
            // dy counts as down; zero or negative counts as up.
            int firstChildHeight = layoutManager.getChildAt(0).getHeight() * 10;
            if (dy > 0) {
                scrollDownDistance = scrollDownDistance + Math.abs(dy);
            } else {
                scrollUpDistance = scrollUpDistance + Math.abs(dy);
            }
            if (scrollDownDistance > firstChildHeight) {
                scrollDownDistance = 0;
                CacheUtil.clearCache(getContext());
            }

            if (scrollUpDistance > firstChildHeight) {
                scrollUpDistance = 0;
                CacheUtil.clearCache(getContext());
            }

        }
    };

    @Override
    protected void initView() {
        // Reads the arguments first: key for requests, and type to choose the layout. The adapter,
        // layout manager and empty text depend on them.
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        Bundle arg = getArguments();
        String emptyStr = "主播正在休息哦~";
        if (arg != null) {
            key = arg.getString("key");
            if ("box".equals(arg.getString("type"))) {
                adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new LiveFollowListViewHolder(parent);
                    }
                };
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                // The grid uses 2 spans, and the adapter supplies the span size for each position.
                manager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));

                recyclerView.setLayoutManager(manager);
                // A 6dp gap is added around grid cells; the linear list gets no decoration.
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6.0F));
                emptyStr = "主播正在休息哦";
                recyclerView.addItemDecoration(itemDecoration);
            } else {
                adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new LiveListInfoViewHolder(parent);
                    }
                };
                LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());

                recyclerView.setLayoutManager(linearLayoutManager);
            }
        }
        // Both retry and reload on the adapter's error view call adapter.retry, which goes back to
        // the adapter instead of refetching here.
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.retry();
            }

            @Override
            public void onErrorReload() {
                adapter.retry();
            }
        });
        // This fragment receives the more-view callbacks, which start page loads and retries.
        adapter.setMoreView(R.layout.view_more, (RecyclerAdapter.MoreListener) this);

        // The error view's reload button and the empty view's icon and text are set up here, so
        // they must exist in the EasyRecyclerView's layouts.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText(emptyStr);

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // The adapter is attached with the progress state showing; the refresh and scroll
        // listeners are added after it.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // pendingRefresh waits for any running fetch to finish. needRefresh, set by the
            // countdown, refreshes whether or not one is running and is then cleared.
            if (pendingRefresh && !loading) {
                onRefresh();
            }
            if (needRefresh) {
                onRefresh();
                needRefresh = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveExitEvent liveExitEvent) {
        Log.i(TAG, "LiveExitEvent ");
        try {
            // From SDK 18, a detached fragment ignores the event.
            if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
                return;
            }
            if (liveExitEvent != null) {
                // Removes the first row whose room_id equals the event's groupId; -1 means the
                // room is not listed and nothing changes.
                int position = findPositionByRoomId(liveExitEvent.groupId);
                if (position >= 0) {
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
                return;
            }
            if (event != null && adapter != null) {
                try {
                    // Only the "refresh_live_list" action applies: the follow status goes to the
                    // row at clickedPosition. That is 0 if no cover was tapped, and an
                    // out-of-range index is caught by the inner try.
                    if ("refresh_live_list".equals(event.getAction())) {
                        adapter.getAllData().get(clickedPosition).isfollow = event.getFollowStatus();
                        adapter.notifyItemChanged(clickedPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter position of the last tapped cover, written by both holder types and read by the
     * AnalyticsEvent handler; starts at 0.
     */
    private int clickedPosition;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshLiveListEvent refreshLiveListEvent) {
        Log.i(TAG, "RefreshLiveListEvent ");
        try {
            if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
                return;
            }
            if (refreshLiveListEvent != null) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the adapter's items by room_id, returning the first match or -1. A null rId
     * throws, which the caller's try catches.
     */
    int findPositionByRoomId(String rId) {
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (rId.equals(adapter.getAllData().get(i).room_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns early when the first visible item equals the stored one, so visibleItemCount and
     * totalItemCount keep their earlier values; the parameter named last is stored as
     * visibleItemCount.
     */
    void saveScrollState(int firstItem, int last, int total) {
        Log.i(TAG, "firstVisibleItem = " + firstItem + "  visibleItemCount = " + last);
        if (firstVisibleItem == firstItem) {
            Log.i(TAG, "getItemParam return = ");
            return;
        }

        firstVisibleItem = firstItem;
        visibleItemCount = last;
        totalItemCount = total;
    }

    /**
     * Nothing is loaded here; the first fetch comes from lazyLoad.
     */
    @Override
    protected void initData() {

    }

    /**
     * The first load is an ordinary refresh, starting from page 0.
     */
    @Override
    protected void lazyLoad() {
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Sets loading and page 0 before the request, without checking loading first. Resetting
        // pagenum also stops a pending page load from rolling back on failure: pagenum 3, loadMore
        // makes it 4, refresh makes it 0, the load fails, 0 is not 4, so it stays 0.
        loading = true;
        requestParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveRoomApi.getInstance().getLiveList(key, requestParam, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRefreshResult((LiveListReqParam) data);
            }

            @Override
            public void onFail(int statuCode, String msg) {
                handleRefreshError(statuCode, msg);
            }
        });
    }

    private void handleRefreshResult(LiveListReqParam result) {
        // Drops the result if the activity is gone or finishing; loading then stays true.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        RefreshTimeStore.getInstance().saveLastRefreshTime(System.currentTimeMillis());
        if (recyclerView != null) {
            recyclerView.showRecycler();
        }
        // The adapter and dataList are emptied before filling, so a refresh replaces the list
        // instead of adding to it.
        adapter.clear();
        dataList.clear();

        // A null or empty result shows the empty state. Otherwise dataList becomes the server's
        // list and the adapter receives the same items.
        if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
            dataList = result.alldataList;
            adapter.addAll(dataList);
        } else {
            if (recyclerView != null) {
                recyclerView.showEmpty();
            }
        }
        loading = false;
    }


    /**
     * After a failed refresh, rows already shown stay visible; the full error view appears only
     * when the adapter is empty.
     */
    private void handleRefreshError(int statuCode, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter == null)return;
        adapter.hideFooter();
        if (adapter.getAllData().size() > 0) {
            //有缓存
            if (recyclerView != null) {
                recyclerView.showRecycler();
            }
        } else {
            if (recyclerView != null) {
                recyclerView.showError();
            }
        }
        // Status -1 gets a fixed network-failure toast; any other status shows the server's
        // message.
        if (statuCode == -1) {
            ToastUtil.showToast("网络连接失败，请检查您的网络");
        } else {
            ToastUtil.showToast(msg);
        }
        loading = false;
    }

    @Override
    public void loadMore() {
        if (recyclerView != null && recyclerView.getRecyclerView() != null && adapter !=null) {
            // A scroll offset of 0 or less means the list was never scrolled, for example when all
            // items fit on screen. The no-more footer is then shown and no request is sent, so
            // pagenum is unchanged.
            if (recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
                adapter.hideFooter();
                adapter.setNoMoreView(R.layout.view_nomore);
                return;
            }
        }
        // The page is advanced before the request, and requestedPage records it for the rollback
        // check in onFail.
        requestParam.pagenum++;
        final int requestedPage = requestParam.pagenum;
        LiveRoomApi.getInstance().getLiveList(key, requestParam, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoadMoreResult((LiveListReqParam) data);
            }

            @Override
            public void onFail(int statuCode, String msg) {
                // The page is rolled back (unless a refresh reset it), so the next load asks
                // for it again.
                if (requestParam.pagenum == requestedPage) {
                    requestParam.pagenum--;
                }
                handleLoadMoreError();
            }
        });

    }

    /**
     * Ignored if the activity is gone. A null result or a null list changes nothing and leaves
     * loading true.
     */
    private void handleLoadMoreResult(LiveListReqParam result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (result != null && result.alldataList != null) {
            if (result.alldataList.size() != 0) {
                // Only unseen entries are appended to dataList and to the adapter. If a full page
                // is all repeats, only the "new" list shows the no-more footer; other keys keep
                // the current footer.
                List<LiveListInfo> newItemList = filterNewItems(result.alldataList);
                if (newItemList.size() != 0) {
                    dataList.addAll(newItemList);
                    adapter.addAll(newItemList);
                } else {
                    //只处理new 列表
                    if ("new".equals(key)) {
                        adapter.hideFooter();
                        adapter.setNoMoreView(R.layout.view_nomore);
                    }
                }
                loading = false;
            } else {
                adapter.hideFooter();
                loading = false;
                adapter.setNoMoreView(R.layout.view_nomore);
            }
        }
    }

    /**
     * Replaces the footer with the error layout and clears loading; unlike the other handlers it
     * runs without the activity check.
     */
    private void handleLoadMoreError() {
        adapter.hideFooter();
        adapter.setFooterError(R.layout.view_adaptererror);
        loading = false;
    }

    /**
     * An incoming entry is a repeat when some entry in this.dataList has the same usernum and
     * type. The parameter hides the field, hence this.dataList. Old entries with an empty usernum
     * or type never match; e.g. old ("7","0") drops new ("7","0") but keeps ("7","1").
     */
    private List<LiveListInfo> filterNewItems(List<LiveListInfo> dataList) {
        filteredList.clear();
        //去重
        for (LiveListInfo newInfo : dataList) {
            boolean find = false;
            for (LiveListInfo oldInfo : this.dataList) {
                final String oldUsernum = oldInfo.usernum;
                final String oldInfoType = oldInfo.type;
                if (TextUtils.isEmpty(oldUsernum) || TextUtils.isEmpty(oldInfoType)) {
                    continue;
                }
                if (oldUsernum.equals(newInfo.usernum) && oldInfoType.equals(newInfo.type)) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                filteredList.add(newInfo);
            }
        }
        return filteredList;
    }


    @Override
    public void onLoadMoreIdle() {
    }

    /**
     * The footer's retry reloads the whole list from page 0 rather than asking for the failed page
     * again.
     */
    @Override
    public void onLoadMoreRetry() {
        // 刷新
        onRefresh();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ActivityVisibilityEvent isVisibleToUserEvent) {

        if (Build.VERSION.SDK_INT >= 18 && !isDetached() && isHidden()) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent bindPhoneEvent) {
        // A non-empty phone number triggers a refresh; unlike most handlers here, this one has no
        // detached check.
        try {
            if (!StringUtils4.isEmpty(bindPhoneEvent.getPhone())) {
                //绑定完手机号
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshRecommendEvent refreshDataEvent) {
        // Returns early when detached or hidden (SDK 18 and up). It refreshes only for type
        // "live", when the user-visible hint is set and the app is in the foreground; a null type
        // throws and is caught.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        try {
            if (refreshDataEvent.getType().equals("live") && getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        // background false starts the countdown; true stops it and resets it to 120000 ms.
        if (liveTakeTwoBackgroundEvent == null) {
            return;
        }
        try {
            if (!liveTakeTwoBackgroundEvent.background) {//切回前台
                startBackgroundCountdown();
            } else {//切入后台
                stopBackgroundCountdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops any running countdown first, so two starts in a row never leave two timers. Ticks run
     * on the Timer's thread, 100 ms after start and then every 5000 ms. The 24th tick, about
     * 115100 ms in, brings 120000 to 0 and sets needRefresh; later ticks keep setting it until the
     * timer stops.
     */
    public void startBackgroundCountdown() {
        stopBackgroundCountdown();
        autoRefreshTimer = new Timer();
        autoRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                backgroundCountdownMs = backgroundCountdownMs - 5000;//5秒走一次run
                if (backgroundCountdownMs <= 0) {
                    //倒计时结束，下次onResume时刷新
                    needRefresh = true;
                }
            }
        }, 100, 5000);
    }

    /**
     * Cancels and resets the countdown only when a timer exists; needRefresh is left as it is, so
     * an expired countdown still refreshes on the next onResume.
     */
    public void stopBackgroundCountdown() {

        try {
            if (autoRefreshTimer != null) {
                autoRefreshTimer.cancel();
                autoRefreshTimer = null;
                backgroundCountdownMs = 120 * 1000;//2分钟
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cell for the "box" grid, inflated from item_live_normal_list; the cover is blurred and
     * rounded, and there are no profile or location views.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2 {

        @BindView(R.id.rl_status)
        public RelativeLayout rl_status = (RelativeLayout) findView(R.id.rl_status);

        @BindView(R.id.tv_pk)
        public TextView tv_pk = (TextView) findView(R.id.tv_pk);

        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);

        @BindView(R.id.img_cover)
        public ImageView img_cover = (ImageView) findView(R.id.img_cover);

        @BindView(R.id.tv_title)
        public TextView tv_title = (TextView) findView(R.id.tv_title);

        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) findView(R.id.tv_name);

        @BindView(R.id.img_head)
        public CircleImageView img_head = (CircleImageView) findView(R.id.img_head);

        @BindView(R.id.ll_age)
        public LinearLayout ll_age = (LinearLayout) findView(R.id.ll_age);

        @BindView(R.id.iv_sex)
        public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);

        @BindView(R.id.tv_living)
        public TextView tv_living = (TextView) findView(R.id.tv_living);

        @BindView(R.id.tv_live_type)
        public TextView tv_live_type = (TextView) findView(R.id.tv_live_type);

        @Override
        public void setData(Object data) {
            bindLiveInfo((LiveListInfo) data);
        }

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_normal_list);
        }


        public void bindLiveInfo(final LiveListInfo info) {
            try {
                // gethongbao 1 shows the envelope icon, linkStatus 1 shows the PK tag, and any
                // other value hides each one.
                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if (info.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }

                // Type "1" hides the live tag, shows the status bar and the replay label; any
                // other type does the opposite.
                if (info.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    String video_cover_url = info.video_cover_url;
                    rl_status.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    String cover_img = info.cover_img;
                    rl_status.setVisibility(View.GONE);
                }

                // The cover always comes from cover_img. Glide applies the blur and then the
                // 6-unit rounded corners, in the order of the array.
                String cover_img = info.cover_img;
                Glide.with(getContext())
                        .load(cover_img)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .transform(new BitmapTransformation[]{new BlurTransformation(getContext(), 25, 1), new RoundCornerTransformation(getContext(), 6)})
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(img_cover);


                // An empty nickname is cleared so a recycled cell does not show the previous name.
                if (!StringUtils4.isEmpty(info.nick_name)) {
                    tv_name.setText(info.nick_name);
                } else {
                    tv_name.setText("");
                }

                // Same routing as the list row's cover: "0" and "2" open the live room, "1" the
                // replay. The adapter position is stored for later follow-status updates.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomNavigator.openLive(getActivity(), info,false);
                            ErrorReporter.getInstance().report();
                        } else if (info.type.equals("1")) {//回放
                            LiveRoomNavigator.openPlayback(getActivity(), info,false);
                        }
                        clickedPosition = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
