/*
 * Shows the user's followed anchors or, when nobody is followed, a general live-room list, inside
 * one EasyRecyclerView whose adapter and layout manager are swapped between the two modes.
 * lazyLoad starts loadFollowData. A non-empty reply installs FollowedAdapter on a two-column
 * staggered grid and converts each followed user into a LiveListInfo. An empty reply runs
 * setupBoxAdapter, adds a header and calls refreshLiveList. Whether headerView is null is the mode
 * flag that onRefresh and loadMore read to choose between the follow request and the paged
 * live-list request, while the loading field keeps scroll-triggered page loads from starting
 * during a running request. EventBus handlers, registered from onCreate to onDestroy, remove an
 * exited room, patch a clicked item's follow flag, force a refresh or mark one for the next
 * onResume.
 */
package com.mm.michat.liveroom.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.google.gson.Gson;
import com.google.gson.JsonParser;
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInstallChecker;
import unnamed.FileLogger;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.AnalyticsEvent;
import unnamed.CacheUtil;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import unnamed.ErrorResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowListApi;
import unnamed.FollowListRequest;
import unnamed.FollowedAdapter;
import unnamed.FollowedUserItem;
import com.bumptech.glide.Glide;
import unnamed.SchemeRouter;
import unnamed.UserProfileNavigator;
import unnamed.LiveRoomApi;
import unnamed.LiveExitEvent;
import unnamed.LiveRefreshEvent;
import unnamed.LiveRoomNavigator;
import unnamed.LoadingStateEvent;
import unnamed.Logger;
import unnamed.LoginController;
import unnamed.RefreshLiveListEvent;
import unnamed.ResponseCallback;
import unnamed.SpaceItemDecoration;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ActivityVisibilityEvent;
import unnamed.VisibilityEvent;
import android.app.AlertDialog;

public class LiveFollowListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadMoreListener {

    String TAG = LiveFollowListFragment.class.getSimpleName();


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Status views supplied by recyclerView and fetched in initView; both start hidden and are
     * later shown through showError and showEmpty.
     */
    View errorView;
    View emptyView;

    /**
     * Lives inside errorView; a tap runs onRefresh, so the current mode decides what is reloaded.
     */
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;


    private final int refreshIntervalMs = 60000;

    /**
     * Pixel width set in initView. Both holders size cover images to this width by three quarters
     * of it, so 1080 gives a 1080 x 810 request.
     */
    int screenWidth;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;


    /**
     * Read from the newInstance arguments. In setupBoxAdapter, "box" selects a two-column grid,
     * "line" selects a single list, and any other value builds no new adapter.
     */
    private String key, type;
    /**
     * True while a list request is in flight. loadMore, the scroll listener, uiHandler and
     * onResume all skip their work while it is set.
     */
    private boolean loading;

    /**
     * Replaced whenever the mode changes: a FollowedAdapter for followed users, or an anonymous
     * RecyclerAdapter built by setupBoxAdapter for the live list.
     */
    private RecyclerAdapter<LiveListInfo> adapter;
    /**
     * Non-null only after toggleHeader(true). onRefresh and loadMore test it to pick their
     * request, and the AnalyticsEvent handler uses it to shift the clicked index by one.
     */
    private RecyclerAdapter.HeaderProvider headerView;
    /**
     * Items currently shown. In follow mode it accumulates every converted page. refreshLiveList
     * replaces the list object with the reply's alldataList.
     */
    private List<LiveListInfo> liveList = new ArrayList<>();
    /**
     * Holds only the items converted by the latest collectFollowItems call, so appending a follow
     * page adds just the new ones.
     */
    private List<LiveListInfo> pageItems = new ArrayList<>();
    /**
     * Live-list paging state: pagenum is set to 0 on refresh, raised by loadMore before each
     * further page, and lowered again if that page fails.
     */
    private LiveListReqParam listRequest = new LiveListReqParam();
    /**
     * Kept so the previous spacing decoration can be removed before a new one is added, which
     * stops spacing from stacking when the mode switches.
     */
    private SpaceItemDecoration boxDecoration, feedDecoration;

    /**
     * Adapter position of the last tapped cover, recorded by both holders; the AnalyticsEvent
     * handler patches the item at this position.
     */
    private int clickedPosition;
    //记录是否刷新过
    private boolean visibleToUser = false;
    /**
     * Visible range last recorded by updateVisibleRange.
     */
    public int firstVisibleItem = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;
    public int pendingFirstItem = 0;
    public int pendingVisibleCount = 0;
    /**
     * One request object is reused for both the first follow page and later pages.
     */
    private FollowListApi followListApi = new FollowListApi();
    private FollowListRequest followListRequest = new FollowListRequest();
    long lastLoadMoreTime = System.currentTimeMillis();
    /**
     * Start time of a non-refresh follow load; a reply that is handled more than 10000 ms after
     * this time is dropped.
     */
    long lastFollowTime = System.currentTimeMillis();
    /**
     * Starts at -1. A non-refresh follow reply is ignored while this is 1 or 2.
     */
    int loadState = -1;
    /**
     * Reused buffer, sized to the span count on first use, that receives each span's last visible
     * position.
     */
    int[] staggeredPositions = null;

    //上滑下滑的多次滑动距离
    private int upScrollDistance = 0;
    /**
     * Counts scroll travel in each direction toward a cache clear, and is reset after each clear.
     */
    private int downScrollDistance = 0;

    /**
     * The arguments are read back in initView, so key and type stay null if the fragment is
     * created without this factory.
     */
    public static LiveFollowListFragment newInstance(String key, String type) {
        Bundle bundle = new Bundle();
        LiveFollowListFragment liveListFragment = new LiveFollowListFragment();
        bundle.putString("key", key);
        bundle.putString("type", type);
        liveListFragment.setArguments(bundle);
        return liveListFragment;
    }

    /**
     * Layout inflated by the base fragment; it must contain the recyclerView id bound below.
     */
    @Override
    protected int getContentView() {
        return R.layout.live_follow_list_fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so handlers can run while no view exists;
        // the handlers that do work wrap it in try blocks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        screenWidth = DensityUtil.getScreenWidth(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            key = args.getString("key");
            type = args.getString("type");
        }
        // Error and empty views belong to EasyRecyclerView. They are hidden here until showError
        // or showEmpty brings them up.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        errorView.setVisibility(View.GONE);

        emptyView = recyclerView.getEmptyView();
        emptyView.setVisibility(View.GONE);
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);

        // The empty view gets a fixed image and text. Here showEmpty is called only when
        // refreshLiveList receives an empty live list.
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("主播正在休息哦~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view takes the same path as a swipe refresh.
                onRefresh();
            }
        });
        // Swipe-to-refresh also calls onRefresh.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Finds the visible positions for whichever layout manager the current mode
                // installed. For the staggered grid only the last position is computed, as the
                // largest of the per-span last positions, and firstVisible stays 0.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisible = 0;
                int lastVisible = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisible = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (staggeredPositions == null) {
                        staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);

                    lastVisible = maxOfArray(staggeredPositions);
                }

                int itemCount = layoutManager.getItemCount();

                // The count is passed as lastVisible - firstVisible, so first 3 and last 8 give 5.
                updateVisibleRange(firstVisible, lastVisible - firstVisible, itemCount);

                // Loads the next page when the last visible position is within four of the end
                // while scrolling forward. With 20 items, position 16 or beyond together with dy >
                // 0 triggers it.
                if (lastVisible >= itemCount - 4 && dy > 0) {
                    if (loading) {
                        Logger.debug("ignore manually update!");
                    } else {
                        // loadMore does not set loading itself, so it is set here after the
                        // request starts; the reply handlers clear it again.
                        loadMore();
                        Log.i(TAG, "start onLoadMore ---");
                        loading = true;
                    }
                }


                // Threshold is ten times the height of the first attached child, which stands in
                // for about ten rows (an empty list, laid out, has no first child).
                if (layoutManager.getChildAt(0) == null) {
                    return;
                }
                // For example, a 300 px first child gives a 3000 px threshold.
                int i = layoutManager.getChildAt(0).getHeight() * 10;
                // Positive dy adds to downScrollDistance and any other dy adds to
                // upScrollDistance, each by its magnitude.
                if (dy > 0) {
                    //上滑清除缓存
                    downScrollDistance = downScrollDistance + Math.abs(dy);
                } else {
                    //下滑清除缓存
                    upScrollDistance = upScrollDistance + Math.abs(dy);
                }
                // Once a counter passes the threshold it drops back to 0 and the cache is cleared,
                // so each direction clears at most once per threshold of travel.
                if (downScrollDistance > i) {
                    downScrollDistance = 0;

                    Logger.debug("下拉清缓存");
                    CacheUtil.clearCache(getContext());
                }
                if (upScrollDistance > i) {
                    upScrollDistance = 0;

                    Logger.debug("上滑清缓存");
                    CacheUtil.clearCache(getContext());
                }

            }
        });
    }
    // 收到直播离开的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final LiveExitEvent liveExitEvent){
        Log.i(TAG, "LiveExitEvent ");
        try {
            // On API levels below 18 the detached check is skipped; otherwise the event is ignored
            // once the fragment is detached.
            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ||!isDetached()) {
                if (liveExitEvent != null) {
                    // Removes the first item whose room_id matches the event's groupId, and an
                    // unknown room leaves the list untouched. Any exception, such as one from a
                    // null adapter before the first load, is caught and printed.
                    int position = findRoomPosition(liveExitEvent.groupId);
                    if (position >= 0) {
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 标记下次 onResume 时刷新关注列表
     * **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibilityEvent event){
        try {
            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) || !isDetached()) {
                if (event != null) {
                    // Only sets the flag. onResume acts on it when visibleToUser is true and
                    // loading is false, and forceRefresh clears it.
                    refreshOnResume = true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent busEvent) {
        try {
            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) || !isDetached()) {
                if (busEvent != null && adapter != null) {
                    try {
                        // Only the refresh_live_list action is handled; it copies the event's
                        // follow status onto the item the user last tapped.
                        if ("refresh_live_list".equals(busEvent.getAction())) {
                            // clickedPosition is treated as counting the header, so one is
                            // subtracted for the data index in live-list mode: position 3 with a
                            // header reads data index 2. The notify call uses the unshifted
                            // position.
                            adapter.getAllData().get(headerView != null ? clickedPosition - 1 : clickedPosition).isfollow = busEvent.getFollowStatus();
                            adapter.notifyItemChanged(clickedPosition);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshLiveListEvent refreshLiveListEvent){
        Log.i(TAG,"RefreshLiveListEvent ");
        try {
            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ||!isDetached()) {
                if (refreshLiveListEvent != null) {
                    // Goes through onRefresh, so the current mode decides which list is reloaded.
                    onRefresh();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Linear scan of the adapter data by room_id that returns the first match or -1. groupId must
     * be non-null, because equals is called on it.
     */
    private int findRoomPosition(String groupId) {
        int pos = -1;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (groupId.equals(adapter.getAllData().get(i).room_id)) {

                pos = i;
                break;
            }
        }
        return pos;
    }


    /**
     * Records the range only when the first visible position changes, so count and total can lag
     * while the first item stays the same.
     */
    void updateVisibleRange(int first, int count, int total) {
        Log.i(TAG,"firstVisibleItem = "+first +"  visibleItemCount = "+count);
        // 首个可见项与上次相同时不更新
        if (this.firstVisibleItem == first) {
            Log.i(TAG, "getItemParam return = ");
            return;
        }

        this.firstVisibleItem = first;
        this.visibleItemCount = count;
        this.totalItemCount = total;

    }


    @Override
    protected void initData() {

    }

    /**
     * The first load always starts with the follow list; the live list is reached through an empty
     * follow reply.
     */
    @Override
    protected void lazyLoad() {
        loadFollowData(true);
    }

    /**
     * Fetches the first follow page. With isRefresh, the progress view is shown and the reply
     * replaces the list at once. Without it, the reply is dropped if loadState is 1 or 2, or if it
     * is handled more than 10 s after the call; otherwise avatars are preloaded and the list is
     * replaced two seconds later through mHandler.
     */
    private void loadFollowData(final boolean isRefresh) {
        try {
            // lasttime is reset to 0 on every call here; loadMoreFollowData sends the same object
            // without resetting it.
            followListRequest.listType = "follow";
            followListRequest.lasttime = 0;
            followListRequest.latitude = MiChatApplication.latitude;
            followListRequest.longitude = MiChatApplication.longitude;

            // Set even if another request is already running. showFollowResult clears it, and
            // handleError clears it for codes other than 101.
            loading = true;

            if (isRefresh) {
                recyclerView.showProgress();
            } else {
                // Starts the 10-second staleness window that the reply handler checks.
                lastFollowTime = System.currentTimeMillis();
            }

            followListApi.fetch(followListRequest, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    showFollowResult((FollowListRequest) data);
                }

                public void showFollowResult(final FollowListRequest response) {
                    loading = false;

                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        showFollowData(response);
                    } else if ((loadState == 1 ||
                            loadState == 2) && !isRefresh) {
                        // do nothing
                    } else if (System.currentTimeMillis() - lastFollowTime > 10000) {
                        // 加载超过10s，不再处理
                    } else {
                        Log.i(TAG, "isRefresh false");
                        // Asks Glide to preload every item's headpho before the list is swapped
                        // in.
                        if (response.items.size() > 0) {
                            for (int i = 0; i < response.items.size(); i++) {
                                preloadImage(response.items.get(i).headpho);
                            }
                        }
                        // new Handler() uses the looper of the thread the callback runs on. After
                        // 2000 ms the reply is sent to mHandler as message 0, which calls
                        // showFollowData on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Message message = Message.obtain();
                                message.obj = response;
                                message.what = 0;

                                LiveFollowListFragment.this.mHandler.sendMessage(message);

                            }
                        }, 2000L);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    handleError(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示关注列表
     */
    void showFollowData(final FollowListRequest response) {
        // Replaces the whole list with a follow reply. A non-empty reply switches to follow mode
        // and shows every item; an empty or null one switches to live-list mode and fetches live
        // rooms. Nothing changes once the activity is gone or finishing.
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            recyclerView.showRecycler();

            // adapter is null before the first load, so it is cleared only if present. liveList is
            // cleared either way so collectFollowItems starts from empty.
            if (adapter != null) {
                adapter.clear();
            }
            liveList.clear();

            if (response.items != null && response.items.size() != 0) {
                // setupFeedAdapter must run before the cast below, so that adapter is a
                // FollowedAdapter. It keeps an existing FollowedAdapter, which the clear above has
                // emptied.
                setupFeedAdapter();
                toggleHeader(false);
                collectFollowItems(response.items);
                FollowedAdapter followedAdapter = (FollowedAdapter) adapter;
                // Receives the total number of converted items, which equals liveList's size after
                // the clear above.
                followedAdapter.setFollowCount(liveList.size());
                adapter.addAll(liveList);
            } else {
                // setupBoxAdapter drops headerView, and toggleHeader(true) then attaches a new
                // header to the current adapter. That header is what puts onRefresh and loadMore
                // into live-list mode.
                setupBoxAdapter();
                toggleHeader(true);
                refreshLiveList();
            }

            loading = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the live-list adapter for the layout named by type. "box" gives a two-column
     * GridLayoutManager of LiveFollowListViewHolder cells with 6 dp spacing; "line" gives
     * LiveListInfoViewHolder cells in a LinearLayoutManagerWrapper. Both branches null headerView,
     * so toggleHeader has to run afterwards.
     */
    private void setupBoxAdapter() {
        recyclerView.clear();
        if ("box".equals(type)) {
            adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new LiveFollowListViewHolder(parent);
                }
            };
            headerView = null;
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // Span sizes come from the adapter rather than the default of one span per item.
            layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
            recyclerView.setLayoutManager(layoutManager);

            // Either decoration left over from the other mode is removed before the new one is
            // added.
            if (boxDecoration != null) {
                recyclerView.removeItemDecoration(boxDecoration);
            }
            if (feedDecoration != null) {
                recyclerView.removeItemDecoration(feedDecoration);
            }
            boxDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6));
            recyclerView.addItemDecoration(boxDecoration);
            adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
                @Override
                public void onErrorRetry() {
                    adapter.retryLoad();
                }

                @Override
                public void onLoadMoreRetry() {
                    adapter.retryLoad();
                }
            });
            recyclerView.setAdapterWithProgress(adapter);
        } else if ("line".equals(type)) {
            adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new LiveListInfoViewHolder(parent);
                }
            };
            headerView = null;
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
            recyclerView.setLayoutManager(linearLayoutManagerWrapper);
            adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
                @Override
                public void onErrorRetry() {
                    adapter.retryLoad();
                }

                @Override
                public void onLoadMoreRetry() {
                    adapter.retryLoad();
                }
            });
            recyclerView.setAdapterWithProgress(adapter);
        }
    }

    /**
     * Switches to follow mode: a FollowedAdapter on a two-column vertical
     * StaggeredGridLayoutManager with 6 dp spacing. It returns early when the activity is gone or
     * the adapter is already a FollowedAdapter, so repeated follow refreshes reuse the existing
     * adapter.
     */
    private void setupFeedAdapter() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (adapter instanceof FollowedAdapter) {
            return;
        }

        recyclerView.clear();
        // The header is removed from the old adapter before that adapter is replaced; headerView
        // being null afterwards marks follow mode.
        if (headerView != null) {
            adapter.removeHeaderProvider(headerView);
            headerView = null;
        }

        adapter = new FollowedAdapter(getActivity());
        ((FollowedAdapter) adapter).setOnItemClickListener(new FollowedAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String head_pic) {
            }
        });

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 关闭间隙处理，防止item交错
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        if (boxDecoration != null) {
            recyclerView.removeItemDecoration(boxDecoration);
        }
        if (feedDecoration != null) {
            recyclerView.removeItemDecoration(feedDecoration);
        }
        feedDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6));
        recyclerView.addItemDecoration(feedDecoration);
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.retryLoad();
            }

            @Override
            public void onLoadMoreRetry() {
                adapter.retryLoad();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
    }

    /**
     * Converts followed users into LiveListInfo and appends each one to liveList and to pageItems,
     * which is emptied first. A user with liveInfo is marked live and used as is. A user without
     * it gets a placeholder marked not live, with anchor, title and nickname copied and with
     * header and cover taken from midleheadpho, else headpho, else left unset. For example, a page
     * of 3 users after 20 earlier ones makes liveList 23 items long and pageItems 3.
     */
    private void collectFollowItems(List<FollowedUserItem> items) {
        pageItems.clear();
        for (FollowedUserItem item : items) {
            LiveListInfo liveInfo = item.liveInfo;
            if (liveInfo == null) {
                liveInfo = new LiveListInfo();
                liveInfo.is_live = false;
                if (!StringUtils4.isEmpty(item.midleheadpho)) {
                    liveInfo.header = item.midleheadpho;
                } else if (!StringUtils4.isEmpty(item.headpho)) {
                    liveInfo.header = item.headpho;
                }
                liveInfo.anchor = item.userid;
                liveInfo.title = item.memotext;
                liveInfo.nick_name = item.nickname;
                liveInfo.cover_img = liveInfo.header;
            } else {
                liveInfo.is_live = true;
            }
            liveList.add(liveInfo);
            pageItems.add(liveInfo);
        }
    }

    /**
     * 显示/移除直播header
     *
     * @param showing
     */
    private void toggleHeader(boolean showing) {
        // Adds or removes the single header, setting headerView when the header is shown and
        // nulling it when removed, since headerView doubles as the mode flag. Failures are written
        // to FileLogger rather than thrown.
        try{
            if (showing) {
                if (headerView == null) {
                    // headerView is assigned before addHeaderProvider runs, so it stays set even
                    // if that call throws.
                    headerView = new RecyclerAdapter.HeaderProvider() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return parent;
                            }

                            return LayoutInflater.from(getActivity())
                                    .inflate(R.layout.live_header_follow, null);
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    };
                    adapter.addHeaderProvider(headerView);
                }
            } else {
                if (headerView != null) {
                    adapter.removeHeaderProvider(headerView);
                    headerView = null;
                }
            }
        } catch (Exception e) {
            FileLogger.writeDebugLog("直播关注列表头部", e.getMessage());
        }
    }


    /**
     * Handles a failed follow request by code. 101 calls LoginController's logoutILive. -1 parses
     * message as an ErrorResponse, shows a non-cancelable dialog whose button follows
     * error.gotourl, and then shows the error view. Any other code keeps the list if it has data,
     * otherwise shows the error view, and toasts a fixed network message for -2 or the server
     * message otherwise. Each path that does not return early posts LoadingStateEvent(false).
     */
    void handleError(int errorCode, final String message) {
        try {
            if (errorCode == 101) {
                LoginController.getInstance().logoutILive();
            } else if (errorCode == -1) {
                // A message that is not valid JSON throws here, and the outer catch ends handling
                // with no dialog and no error view.
                final ErrorResponse error = new Gson().fromJson(new JsonParser().parse(message), ErrorResponse.class);
                if (getContext() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(error.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (error.gotourl.startsWith("mqqwpa://")) {
                                if (AppInstallChecker.isAppInstalled(getContext(), "com.tencent.mobileqq")) {
                                    SchemeRouter.handleScheme(error.gotourl, getContext());
                                    EventBus.getDefault().post(new LiveRefreshEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    builder.show();
                                }
                            } else {
                                EventBus.getDefault().post(new LiveRefreshEvent(true, error.gotourl));
                            }
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }

                // The error view is shown only while the activity is still alive, after the dialog
                // has been set up.
                if (getActivity() == null || getActivity().isFinishing()) return;

                if (recyclerView != null) {
                    recyclerView.showError();
                }
                loading = false;
            } else {
                if (getActivity() == null || getActivity().isFinishing()) return;

                // Data already on screen stays visible on failure; the error view replaces it only
                // when nothing is loaded.
                if (adapter != null && adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                if (errorCode == -2) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
                loading = false;
            }
            EventBus.getDefault().post(new LoadingStateEvent(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads into Glide's source disk cache at high priority, and empty or null urls are
     * skipped.
     */
    void preloadImage(String url) {
        if (!StringUtils4.isEmpty(url)) {
            Glide.with(this).load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
    }

    /**
     * Shared entry for swipe refresh, the reload button, onReload and RefreshLiveListEvent, where
     * headerView chooses the request.
     */
    @Override
    public void onRefresh() {
        if (headerView != null) {
            // 需要显示header（在线主播、无关注人，或显示在线主播）的情况，才刷新在线列表
            refreshLiveList();
        } else {
            loadFollowData(true);
        }
    }


    /**
     * Reloads the live list from the first page with the progress view showing. A reply replaces
     * both the adapter data and liveList, and an empty reply shows the empty view. adapter is
     * expected to be set when the reply arrives.
     */
    private void refreshLiveList() {
        loading = true;
        // 0 is the first page; loadMore raises pagenum before each further page.
        listRequest.pagenum = 0;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        LiveRoomApi.getInstance().getLiveList("normal", listRequest, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                showLiveList((LiveListReqParam) data);
            }

            public void showLiveList(LiveListReqParam response) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (response != null && response.alldataList != null ? response.alldataList.size() : 0));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();

                adapter.clear();
                liveList.clear();


                if (response != null && response.alldataList != null && response.alldataList.size() != 0) {
                    // liveList now refers to the reply's own list, so loadMoreLiveList's addAll
                    // grows that same list object.
                    liveList = response.alldataList;
                    adapter.addAll(liveList);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }

                loading = false;
            }

            @Override
            public void onFail(int errorCode, String mesage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Everything below, including clearing loading, runs only when an adapter exists.
                if (adapter != null) {
                    adapter.stopLoadMore();
                    if (adapter.getAllData().size() > 0 && recyclerView != null) {
                        recyclerView.showRecycler();
                    } else if (recyclerView != null) {
                        recyclerView.showError();
                    }

                    // Code -1 gets the fixed network-failure toast, and any other code shows the
                    // server message.
                    if (errorCode == -1) {
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showToast(mesage);
                    }
                    loading = false;
                }
            }
        });
    }

    /**
     * Paging is driven by the scroll listener calling loadMore, not by this adapter callback.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Requests the next page for the current mode unless a request is running. In live-list mode
     * pagenum is raised first, for example from 0 to 1. This method does not set loading; the
     * scroll listener does that after calling it.
     */
    public void loadMore() {
        if (loading) {
            return;
        }

        if (headerView != null) {
            listRequest.pagenum = listRequest.pagenum + 1;
            loadMoreLiveList();
        } else {
           loadMoreFollowData();
        }
    }

    /**
     * Fetches another follow page and appends only its converted items; a null or empty items list
     * ends paging with the no-more footer.
     */
    private void loadMoreFollowData(){
        lastLoadMoreTime = System.currentTimeMillis();
        // Reuses followListRequest, whose lasttime the last reply set, so the next page is asked for.
        followListApi.fetch(followListRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                appendFollowItems((FollowListRequest) data);
            }

            public void appendFollowItems(final FollowListRequest response) {
                // collectFollowItems grows liveList by the page and refills pageItems. With 20
                // shown and 10 new, setFollowCount receives 30 and addAll adds ten items.
                if ((response.items != null && response.items.size() != 0)) {
                    collectFollowItems(response.items);
                    FollowedAdapter followedAdapter = (FollowedAdapter) adapter;
                    followedAdapter.setFollowCount(liveList.size());
                    adapter.addAll(pageItems);
                } else {
                    adapter.stopLoadMore();
                    adapter.setNoMoreView(R.layout.view_nomore);
                }

                loading = false;
            }

            @Override
            public void onFail(int errorCode, String mesage) {
                // The footer switches to the error layout before handleError runs its
                // code-specific handling.
                if (adapter != null) {
                    adapter.stopLoadMore();
                    adapter.setFooterError(R.layout.view_adaptererror);
                    loading = false;
                }
                handleError(errorCode, mesage);
            }
        });
    }

    /**
     * Fetches the page that listRequest.pagenum already points to and appends it to both liveList
     * and the adapter.
     */
    private void loadMoreLiveList() {
        LiveRoomApi.getInstance().getLiveList("normal", listRequest, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                appendLiveList((LiveListReqParam) data);
            }

            public void appendLiveList(LiveListReqParam response) {
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (response != null && response.alldataList != null ? response.alldataList.size() : 0));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // An empty page stops further loading, and the no-more footer is shown only when
                // the reply's is_empty is 1.
                if ((response != null && response.alldataList != null && response.alldataList.size() != 0)) {
                    liveList.addAll(response.alldataList);
                    adapter.addAll(response.alldataList);
                    loading = false;
                } else {
                    adapter.stopLoadMore();
                    loading = false;
                    if (response.is_empty == 1) {
                        adapter.setNoMoreView(R.layout.view_nomore);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + mesage);
                // Undoes loadMore's increment so a retry asks for the same page: a failed page 3
                // sets pagenum back to 2, and the next loadMore asks for 3 again.
                listRequest.pagenum = listRequest.pagenum - 1;
                adapter.stopLoadMore();
                adapter.setFooterError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    /**
     * Base-class reload hook, routed through onRefresh.
     */
    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean b = super.getUserVisibleHint();
        Log.i(TAG, "getUserVisibleHint = " + b);
        return b;
    }

    /**
     * Stores the hint that onResume requires before it refreshes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ActivityVisibilityEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()) {
        }
    }

    /**
     * Set by VisibilityEvent and cleared by onResume or forceRefresh once they reload the follow
     * list.
     */
    private boolean refreshOnResume = false;
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A hidden or busy fragment keeps the flag, so a later onResume can still refresh.
            if (visibleToUser && !loading && refreshOnResume) {
                // Reloads the follow list even in live-list mode; an empty follow reply goes back
                // to the live list through showFollowData.
                loadFollowData(true);
                refreshOnResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }



    /**
     * Returns the largest element, starting from the first, so the array must have at least one
     * element. Used to pick the furthest last-visible position across staggered spans: spans at 7
     * and 9 give 9.
     */
    private int maxOfArray(int[] sp) {
        int max = sp[0];
        for (int k : sp) {
            max = k > max ? k : max;
        }
        return max;
    }

    /**
     * Main-thread handler that acts only on message 0, which carries a delayed follow reply from
     * loadFollowData into showFollowData.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.i(TAG, "start hidemode refresh");
                    FollowListRequest response = (FollowListRequest) msg.obj;
                    showFollowData(response);
                    break;
            }
        }
    };

    /**
     * Handles message 0 by refreshing unless a request is running, and message 1 by redrawing the
     * item at the Integer position in obj.
     */
    Handler uiHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!loading) {
                        onRefresh();
                    }
                    break;
                case 1:
                    int position = (Integer) msg.obj;
                    adapter.notifyItemChanged(position);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Card used by setupBoxAdapter when type is "line", inflated from item_live_list_info. Its
     * views are looked up with findView when the fields initialize.
     */
    public class LiveListInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.iv_pk)
        public ImageView iv_pk = (ImageView) findView(R.id.iv_pk);
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);
        @BindView(R.id.txt_living)
        public TextView txtLiving;
        @BindView(R.id.img_cover)
        public ImageView imgCover = (ImageView) findView(R.id.img_cover);
        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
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
        public TextView txtLiveType = (TextView) findView(R.id.txt_live_type);//直播中;回放

        /**
         * PK badge top margins in pixels, from 12 dp and 70 dp; both stay 0 if the holder is built
         * without an activity.
         */
        private int topMarginSmall;
        private int topMarginLarge;

        public LiveListInfoViewHolder(ViewGroup root) {
            super(root, R.layout.item_live_list_info);

            if (getActivity() != null) {
                topMarginSmall = DensityUtil.dp2px(getActivity(), 12);
                topMarginLarge = DensityUtil.dp2px(getActivity(), 70);
            }
        }



        /**
         * Fills one live card: envelope and PK badges, avatar, cover, nickname, viewer count, sex
         * badge, title and location. It also sets tap handlers on the avatar and cover. An
         * exception such as one from a null type is caught and logged, which can leave the cell
         * partly filled.
         */
        @Override
        public void setData(final LiveListInfo info) {
            Log.i(TAG, "setData position" + getDataPosition());
            try {

                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }


                //直播PK标志
                if (info.linkStatus == 1) {//有PK
                    // Must run after the envelope visibility is set above: the PK badge sits 12 dp
                    // from the top when the envelope icon shows and 70 dp when it does not.
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {

                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        linearParams.topMargin = topMarginSmall;
                        iv_pk.setLayoutParams(linearParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        linearParams.topMargin = topMarginLarge;
                        iv_pk.setLayoutParams(linearParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }

                Glide.with(getContext()).load(info.header).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(imgHead);
                String url;
                // type "1" marks a replay and gets the replay label; every other type gets the
                // live label.
                if (info.type.equals("1")) {
                    txtLiveType.setText("回放");
                    url = info.video_cover_url;
                } else {
                    txtLiveType.setText("直播中");
                    url = info.cover_img;
                }
                url = info.cover_img;
                // Cover is requested at screenWidth by three quarters of it, with the default head
                // image shown on error.
                Glide.with(getContext()).load(url).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        dontAnimate().override(screenWidth, screenWidth * 3 / 4).error(R.drawable.head_default).into(imgCover);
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
                // "1" shows the men badge and "2" the women badge; any other value leaves both
                // badges as the recycled view had them.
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
                if (!StringUtils4.isEmpty(info.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(info.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }

                // A tap on the avatar opens the anchor's profile, passing the anchor id and header
                // image.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = info.anchor;
                        otherUserInfoReqParam.midleheadpho = info.header;
                        UserProfileNavigator.open("", getContext(), otherUserInfoReqParam);
                    }
                });

                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Types "0" and "2" open the live room and report the click, and "1" opens
                        // playback. Any other type opens nothing, but the position is still
                        // recorded.
                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomNavigator.openLive(getActivity(), info, false);
                            ErrorReporter.getInstance().reportClick();
                        } else if (info.type.equals("1")) {
                            LiveRoomNavigator.openPlayback(getActivity(), info, false);
                        }
                        // Read later by the AnalyticsEvent handler, which patches this item's
                        // isfollow.
                        clickedPosition = getAdapterPosition();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Grid cell used by setupBoxAdapter when type is "box", inflated from item_live_follow_list;
     * it shows badges, cover and name, and the cover opens the room.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {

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


        public LiveFollowListViewHolder(ViewGroup root) {
            super(root, R.layout.item_live_follow_list);
        }

        /**
         * PK is a plain visibility toggle here, and the tv_living marker is hidden for replays and
         * shown otherwise.
         */
        @Override
        public void setData(final LiveListInfo info) {
            Log.i(TAG, "setData position" + getDataPosition());
            try {

                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                //直播PK标志
                if (info.linkStatus == 1) {//有PK
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }

                String url;
                if (info.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    url = info.video_cover_url;
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播中");
                    url = info.cover_img;
                }
                url = info.cover_img;
                Glide.with(getContext()).load(url).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        dontAnimate().override(screenWidth, screenWidth * 3 / 4).error(R.drawable.head_default).into(img_cover);
                if (!StringUtils4.isEmpty(info.nick_name)) {
                    tv_name.setText(info.nick_name);
                } else {
                    tv_name.setText("");
                }

                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same routing as the other holder: "0" and "2" open live, "1" opens
                        // playback, and the position is recorded in every case.
                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomNavigator.openLive(getActivity(), info, false);
                            ErrorReporter.getInstance().reportClick();
                        } else if (info.type.equals("1")) {
                            LiveRoomNavigator.openPlayback(getActivity(), info, false);
                        }
                        clickedPosition = getAdapterPosition();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }

    }

    //界面复苏时是否需要刷新
    public boolean isRefreshOnResume() {
        return refreshOnResume;
    }

    /**
     * Reloads the follow list at once, without the visibility and loading checks that onResume
     * applies, and clears the pending flag.
     */
    public void forceRefresh() {
        loadFollowData(true);
        refreshOnResume = false;
    }
}
