/*
 * Shows one tab's pull-to-refresh, load-more list of user entries, whose tab key comes from the
 * bean passed to newInstance, and fetches them through FollowListApi with a single shared
 * FollowListRequest. initView picks an adapter, layout manager and item spacing, then adds a
 * scroll listener that preloads avatars, starts paging near the bottom and now and then clears a
 * cache. A pull refresh replaces the list at once. A background reload, started by tab selection
 * or a visibility event, is applied only if the list is not scrolling, and then two seconds later
 * through the main-thread handler. For the "nearlist" key on API 23 and up, loading waits on the
 * coarse-location permission, with an empty view, a request button and a settings dialog as
 * fallbacks. dataList is kept in step with the adapter's items, and loadingMore is the busy flag
 * that both fetch paths set.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.AppStateManager;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.RefreshRecommendEvent;
import unnamed.NetworkStateEvent;
import unnamed.CacheUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserStaggeredAdapter;
import unnamed.UserGridViewHolder;
import unnamed.UserCardViewHolder;
import unnamed.UserListViewHolder;
import unnamed.UserGridAltViewHolder;
import unnamed.UserTileViewHolder;
import unnamed.FollowedUserItem;
import unnamed.LiveRefreshEvent;
import unnamed.LoadingStateEvent;
import unnamed.HideSearchBoxEvent;
import unnamed.ActivityVisibilityEvent;
import unnamed.FollowListRequest;
import unnamed.FollowListApi;
import unnamed.ErrorResponse;
import unnamed.UserSession;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.ClickUtil;
import unnamed.RefreshTimeStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.AlertDialog;

/**
 * Registers itself as the pull-to-refresh listener (onRefresh) and as the adapter's load-more
 * listener (onLoadMore); onLoadStart and onLoadEnd do nothing.
 */
public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadMoreListener, RecyclerAdapter.LoadListener {
    /**
     * Bundle key under which newInstance stores the tab bean and initView reads it back.
     */
    public static final String KEY_TITLE = "title";
    public static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    Unbinder unbinder;
    View rootView;
    /**
     * Mirrors the adapter's items in the same order: head clicks on the staggered adapter look up
     * userid by adapter position here. As a fragment field it outlives the view, so initView puts
     * its old contents into each new adapter.
     */
    List<FollowedUserItem> dataList = new ArrayList<>();
    RecyclerAdapter<FollowedUserItem> adapter;
    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton emptyButton;
    /**
     * Busy flag for fetching. It is set when loadData or onLoadMore starts and cleared by the
     * result handlers. The scroll listener and onLoadMore skip paging while it is true.
     */
    private boolean loadingMore;
    /**
     * One request object is reused by every fetch: initView sets its key once, and loadData resets
     * lasttime to 0 and refreshes the coordinates before each load.
     */
    private FollowListApi presenter = new FollowListApi();
    private FollowListRequest request = new FollowListRequest();
    /**
     * Replaced in initView by the bundle argument, which may be null; the default instance only
     * covers the time before that.
     */
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Absolute scroll distance in pixels, summed separately for downward and upward scrolls and
     * reset to 0 each time it passes the threshold that clears the cache.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    /**
     * Summed only when the tab bean's adheight parses to a positive number.
     */
    private int adScrollUpDistance = 0;
    private int adScrollDownDistance = 0;
    // 界面是否已经载入
    boolean isViewAlive = false;
    /**
     * Start time of the last loadData or onLoadMore call; the 15-minute checks in onTabSelected
     * and the visibility event compare against it.
     */
    long lastLoadTime = System.currentTimeMillis();
    /**
     * Set only by background loads (loadData(false)); their result is applied only if it arrives
     * within 10 seconds of this time.
     */
    long lastFetchTime = System.currentTimeMillis();
    /**
     * Last RecyclerView scroll state; -1 until the first change. Background results are held back
     * while it is 1 (dragging) or 2 (settling).
     */
    int scrollState = -1;   // 滚动状态
    private final int fixedValue = 0;   // 固定数值

    public enum layoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }
    /**
     * Filled in on the first onScrolled call from the current layout manager's class and reused
     * afterwards.
     */
    protected layoutManagerType layoutType;
    /**
     * First visible adapter position, updated in onScrolled and read both by the idle preload and
     * by the load-more check.
     */
    int firstVisibleItem = 0;
    /**
     * Per-span buffer for the staggered layout, allocated once with the span count and then
     * refilled on each scroll.
     */
    int[] staggeredPositions = null;

    /**
     * Runs on the main looper. Message 0 carries a background-load result, posted with a 2-second
     * delay from loadData, and replaces the list through handleRefreshResult.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.i(TAG, "start hidemode refresh");
                    FollowListRequest obj = (FollowListRequest) msg.obj;
                    handleRefreshResult(obj);
                    break;
            }
        }
    };

    /**
     * Stores the tab bean as a Parcelable under KEY_TITLE; initView reads it back, and a null bean
     * leaves the list unset.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean title) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TITLE, title);

        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    /**
     * Builds all view wiring each time the view is created (onCreateView calls this). With a null
     * tab bean nothing is set up, and no adapter is attached.
     */
    @Override
    protected void initView() {
        nearlistBean = getArguments().getParcelable(KEY_TITLE);
        if (nearlistBean != null) {
            request.key = nearlistBean.key;

            errorView = recyclerView.getErrorView();   // 网络请求错误
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);    // 重新加载

            emptyView = recyclerView.getEmptyView();
            ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
            ivEmpty.setImageResource(R.mipmap.rectcleview_homeenpty); // 设置icon
            tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

            emptyButton = (RoundButton) emptyView.findViewById(R.id.rbempty);     // 点击按钮

            // The nearlist tab's empty view asks for location access; the noun in the text depends
            // on whether UserSession.getSex() is "1", and the button becomes a one-tap enable
            // action.
            if (request.key.equals("nearlist")) {
                tvEmpty.setText("需要开启定位权限，才可以查看附近"
                        + ("1".equals(UserSession.getSex()) ? "女神" : "男神"));
                emptyButton.setText("一键开启");
            } else {
                tvEmpty.setText("还没有人哦，请下拉刷新~");
            }
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);    // 设置下拉刷新loading颜色
            // 点击错误的重新加载
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });

            // Default 6 dp spacing; every branch below replaces it with its own value.
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 6));

            // The branch is chosen first by MiChatApplication.isappcheck being "1" and then by
            // comparing package strings. Each branch sets the adapter's view holder, the layout
            // manager (two-column grid, two-column staggered, or linear) and the spacing.
            if (!MiChatApplication.isappcheck.equals("1")) {
                if ("com.example.appmain".equals("com.example.appone")) {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserCardViewHolder(parent);
                        }
                    };
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    // The grid gets the adapter's span lookup for two columns, so the adapter
                    // decides how many columns each row spans.
                    gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 2));
                } else if ("com.example.appmain".equals("com.example.apptwo") || "com.example.appmain".equals("com.example.appthree") || "com.example.appmain".equals("com.example.appfour")) {
                    // The staggered adapter has its own head-click callback. The position it
                    // passes indexes dataList, which only works while dataList matches the
                    // adapter's order.
                    adapter = new UserStaggeredAdapter(getActivity());
                    ((UserStaggeredAdapter) adapter).setOnHeadClickListener(new UserStaggeredAdapter.OnHeadClickListener() {
                        @Override
                        public void onClick(View v, int position, String headPic) {
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = dataList.get(position).userid;
                            otherUserInfoReqParam.midleheadpho = headPic;
                            UserProfileNavigator.open("", mContext, otherUserInfoReqParam);
                        }
                    });
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    // 处理item的跳动
                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 3));
                } else {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            if ("com.example.appmain".equals("com.example.appfive")) {
                                return new UserGridAltViewHolder(parent);
                            } else {
                                return new UserGridViewHolder(parent);
                            }
                        }
                    };
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 2));
                }
            } else {
                if ("com.example.appmain".equals("com.example.appsix")) {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserListViewHolder(parent);
                        }
                    };
                    RecyclerView.LayoutManager lm = new LinearLayoutManagerWrapper(getContext());
                    recyclerView.setLayoutManager(lm);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 6));
                } else if ("com.example.appmain".equals("com.example.appseven")) {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserCardViewHolder(parent);
                        }
                    };
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 6));
                } else if ("com.example.appmain".equals("com.example.appeight")) {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserTileViewHolder(parent);
                        }
                    };
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10));
                } else if ("com.example.appmain".equals("com.example.appone")) {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserCardViewHolder(parent);
                        }
                    };
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 2));
                } else if ("com.example.appmain".equals("com.example.apptwo") || "com.example.appmain".equals("com.example.appthree") || "com.example.appmain".equals("com.example.appfour")) {
                    adapter = new UserStaggeredAdapter(getActivity());
                    ((UserStaggeredAdapter) adapter).setOnHeadClickListener(new UserStaggeredAdapter.OnHeadClickListener() {
                        @Override
                        public void onClick(View v, int position, String headPic) {
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = dataList.get(position).userid;
                            otherUserInfoReqParam.midleheadpho = headPic;
                            UserProfileNavigator.open("", mContext, otherUserInfoReqParam);
                        }
                    });
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 3));
                } else {
                    adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new UserGridViewHolder(parent);
                        }
                    };
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                    recyclerView.setLayoutManager(gridLayoutManager);
                    itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 2));
                }
            }

            //内边距
            itemDecoration.setIncludeTop(true);
            itemDecoration.setIncludeLeft(true);
            itemDecoration.setIncludeRight(true);
            recyclerView.addItemDecoration(itemDecoration);

            // One listener does three jobs: avatar preloading when scrolling stops, load-more near
            // the bottom, and cache clearing after long scrolls.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Stored so that a background load result arriving mid-scroll is dropped
                    // instead of swapping the list under the user's finger.
                    scrollState = newState;
                    switch (newState) {
                        case 0:   // SCROLL_STATE_IDLE
                            // When scrolling stops, preloads the avatars of the next four items,
                            // each only if its index is below totalItemCount - 1. Example:
                            // firstVisibleItem 10 with 14 items preloads indexes 11 and 12, since
                            // 13 < 13 fails.
                            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                            // Any exception, for example when the adapter's data is shorter than
                            // the layout's item count, is only logged so the scroll callback never
                            // throws.
                            try {
                                if (firstVisibleItem + 1 < totalItemCount - 1) {
                                    preloadImage(adapter.getData().get(firstVisibleItem + 1).headpho);
                                    Logger.debug("addOnScrollListener", "onScrolled" + adapter.getData().get(firstVisibleItem + 1).headpho);
                                }
                                if (firstVisibleItem + 2 < totalItemCount - 1) {
                                    preloadImage(adapter.getData().get(firstVisibleItem + 2).headpho);
                                    Logger.debug("addOnScrollListener", "onScrolled" + adapter.getData().get(firstVisibleItem + 2).headpho);
                                }
                                if (firstVisibleItem + 3 < totalItemCount - 1) {
                                    preloadImage(adapter.getData().get(firstVisibleItem + 3).headpho);
                                    Logger.debug("addOnScrollListener", "onScrolled" + adapter.getData().get(firstVisibleItem + 3).headpho);
                                }
                                if (firstVisibleItem + 4 < totalItemCount - 1) {
                                    preloadImage(adapter.getData().get(firstVisibleItem + 4).headpho);
                                    Logger.debug("addOnScrollListener", "onScrolled" + adapter.getData().get(firstVisibleItem + 4).headpho);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                Logger.debug(e.getMessage());
                            } catch (Exception e) {
                                Logger.debug(e.getMessage());
                            }
                            break;
                    }
                }

                // Runs on every scroll step: works out the first visible position, may start
                // load-more, counts distances for cache clearing, and posts a hide-search-box
                // event on fast downward scrolls.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The linear check comes first and GridLayoutManager extends
                    // LinearLayoutManager, so a grid is recorded as LINEAR_LAYOUT; both cases call
                    // the same findFirstVisibleItemPosition.
                    if (layoutType == null) {
                        if (layoutManager instanceof LinearLayoutManager) {
                            layoutType = layoutManagerType.LINEAR_LAYOUT;
                        } else if (layoutManager instanceof GridLayoutManager) {
                            layoutType = layoutManagerType.GRID_LAYOUT;
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                        } else {
                            // Any other layout manager type stops with an exception, since no
                            // first-visible lookup is defined for it.
                            throw new RuntimeException("不支持的layoutManager");
                        }
                    }
                    switch (layoutType) {
                        case LINEAR_LAYOUT:
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            break;
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            if (staggeredPositions == null) {
                                staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.findFirstVisibleItemPositions(staggeredPositions);
                            // A staggered layout reports one first position per span, and the
                            // largest is used. Example: spans report [6, 7], so firstVisibleItem
                            // becomes 7.
                            firstVisibleItem = findMaxPosition(staggeredPositions);
                            break;
                    }
                    // Load-more starts when the first visible item is within 4 of the end while
                    // scrolling down. Example: with 20 items, firstVisibleItem 16 and dy 5, 16 >=
                    // 16 holds and onLoadMore runs unless loadingMore is already set.
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                    //判断是否滚动到底部
                    if (firstVisibleItem >= totalItemCount - 4 && dy > 0) {
                        if (!loadingMore) {  // 判断是否正在加载
                            // 加载更多功能的代码
                            onLoadMore();
                            // onLoadMore has already set the flag itself; setting it again here
                            // keeps it set even if onLoadMore returned early.
                            loadingMore = true;
                        }
                    }
                    // Distance tracking and cache clearing run only when the adapter has items.
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        // The threshold is eight times the height of the first attached child, or
                        // 20 px if there is none. Example: a 300 px child gives 2400 px, so the
                        // cache is cleared once 2401 px of downward scrolling have added up.
                        int height = 20;
                        if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                            height = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                        }
                        // A downward step of more than 60 px in a single callback asks listeners
                        // to hide the search box.
                        if (dy > 60) {
                            EventBus.getDefault().post(new HideSearchBoxEvent());
                        }
                        if (dy > 0) {
                            scrollDownDistance += Math.abs(dy);
                        } else {
                            scrollUpDistance += Math.abs(dy);
                        }
                        // The two directions are counted and reset separately, so alternating
                        // small scrolls reach the threshold later than steady scrolling in one
                        // direction.
                        if (scrollDownDistance > height) {
                            scrollDownDistance = 0;
                            Logger.debug("下拉清缓存");
                            CacheUtil.clearCache(getContext());
                        }
                        if (scrollUpDistance > height) {
                            scrollUpDistance = 0;
                            Logger.debug("上滑清缓存");
                            CacheUtil.clearCache(getContext());
                        }

                        // adheight is parsed with Integer.valueOf; a null or non-numeric value
                        // throws and is ignored, and the ad distances then stay unchanged.
                        try {
                            // 首页广告
                            int adHeight = DensityUtil.dip2px(getActivity(), Integer.valueOf(nearlistBean.adheight));
                            if (adHeight > 0) {
                                int checkTop = DensityUtil.dip2px(getContext(), adHeight);
                                if (dy > 0) { //  向下滚动
                                    adScrollDownDistance += Math.abs(dy);
                                } else { // 向上滚动
                                    adScrollUpDistance += Math.abs(dy);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Both retry paths of the inline error view re-run the adapter's pending load through
            // retryLoading.
            adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
                @Override
                public void onRetry() {
                    adapter.retryLoading();
                }

                @Override
                public void onErrorRetry() {
                    adapter.retryLoading();
                }
            });
            // Footer shown while paging; the adapter calls back into this fragment's onLoadMore.
            adapter.setMoreView(R.layout.view_more, (RecyclerAdapter.LoadMoreListener) this);      // 加载更多
            // Restores items kept in dataList from before a view rebuild, so the new adapter
            // starts with the old list.
            adapter.addAll(dataList);
            // Attaching through setAdapterWithProgress lets the EasyRecyclerView switch between
            // progress, empty, error and list views.
            recyclerView.setAdapterWithProgress(adapter);   // 设置带有刷新视图的adapter
            recyclerView.setRefreshListener(this);       // 设置下拉更新监听

            // With no saved items the empty view shows at once, before lazyLoad's first refresh
            // arrives.
            if (dataList != null && dataList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    /**
     * Returns the largest entry and needs at least one element, since it starts from positions[0];
     * an empty array throws.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            max = value > max ? value : max;
        }
        return max;
    }

    /**
     * Warms Glide's cache for an avatar with high priority and SOURCE disk caching, so the later
     * full load can be served from the disk cache; empty URLs are skipped.
     */
    void preloadImage(String url) {
        if (!StringUtils4.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("推荐页面onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("推荐页面onPause");
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }

    //懒加载
    @Override
    protected void lazyLoad() {
        // The first fetch goes through onRefresh, so the nearlist tab passes the permission check
        // before loading.
        Log.i(TAG, "lazyFetchData");
        onRefresh();
    }

    /**
     * 刷新数据
     */
    void handleRefreshResult(FollowListRequest response) {
        // The refresh time is saved first, even when the result is then dropped because the
        // activity is gone or finishing.
        try {
            RefreshTimeStore.getInstance().saveLastRefreshTime(System.currentTimeMillis());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Both the adapter and dataList are cleared together and then refilled from the same
            // list, keeping positions aligned for head clicks.
            recyclerView.showRecycler();
            adapter.clear();
            dataList.clear();
            // A null or empty list shows the empty view and leaves both collections empty.
            if (response.list == null || response.list.size() == 0) {
                recyclerView.showEmpty();      // 显示无数据视图
            } else {
                dataList.addAll(response.list);
                // The staggered adapter is also told the new total, which equals dataList's size
                // after the refill.
                if (adapter instanceof UserStaggeredAdapter) {
                    ((UserStaggeredAdapter) adapter).setTotalCount(dataList.size());
                }
                adapter.addAll(response.list);
            }
            // Clearing the flag lets the scroll listener trigger paging again on the fresh list.
            loadingMore = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理加载错误
     */
    void handleLoadError(int errCode, final String err) {
        // Handles failures from both fetch paths by error code: 101, -1, and everything else, with
        // -2 given its own toast text.
        try {
            // Code 101 only calls logoutILive; the list state and loadingMore are left as they
            // are.
            if (errCode == 101) {
                LoginController.getInstance().logoutILive();
            } else if (errCode == -1) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(err);
                final ErrorResponse errorResponse = new Gson().fromJson(element, ErrorResponse.class);
                if (getContext() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(errorResponse.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 链接地址需要分别处理   一个可能qq（mqqwpa），另外一个网页链接
                            if (errorResponse.gotourl.startsWith("mqqwpa://")) {
                                // URLs with this scheme are opened only if the app with the
                                // checked package is installed; otherwise a toast appears and the
                                // dialog is shown again, since it cannot be dismissed.
                                boolean installed = AppInstallChecker.isInstalled(getContext(), "com.tencent.mobileqq");
                                if (installed) {
                                    SchemeRouter.handleScheme(errorResponse.gotourl, getContext());
                                    EventBus.getDefault().post(new LiveRefreshEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    builder.show();
                                }
                            } else {
                                // Any other URL is handed on in a LiveRefreshEvent rather than
                                // opened here.
                                EventBus.getDefault().post(new LiveRefreshEvent(true, errorResponse.gotourl));
                            }
                        }
                    });
                    // Non-cancelable, so the only way out is the contact button.
                    builder.setCancelable(false);
                    builder.show();
                }
                // This early return also skips the LoadingStateEvent posted at the end.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();       // 服务端错误
                }
                loadingMore = false;
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Items already on screen are kept, and only an empty list switches to the error
                // view.
                if (adapter.getData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();      // 有数据，就不再显示网络错误
                } else if (recyclerView != null) {
                    recyclerView.showError();       // 没数据，显示网络错误
                }
                // -2 gets a fixed network-failure toast; other codes show the server's text as is.
                if (errCode == -2) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(err);
                }
                loadingMore = false;
            }
            // Posted only when no early return happened, telling listeners that loading has ended.
            EventBus.getDefault().post(new LoadingStateEvent(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    void loadData(final boolean isRefresh) {
        // Loads the first page again. isRefresh true shows the spinner and replaces the list;
        // false is a background reload whose result is applied only under the conditions in
        // handleSuccess.
        try {
            lastLoadTime = System.currentTimeMillis();
            // 每次从第一页开始刷新，重置成0
            request.lasttime = 0;


            // Coordinates are read from the application each time, so a refresh uses the latest
            // known position.
            request.latitude = MiChatApplication.latitude;
            request.longitude = MiChatApplication.longitude;
            // Set before the request so scroll-triggered paging cannot overlap this load.
            loadingMore = true;
            // Only background loads stamp lastFetchTime, which starts their 10-second window.
            if (isRefresh) {
                recyclerView.showRefreshing();
            } else {
                lastFetchTime = System.currentTimeMillis();
            }
            presenter.fetchData(request, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleSuccess((FollowListRequest) response);
                }

                public void handleSuccess(final FollowListRequest result) {
                    // Cleared before the result is applied, so paging may start again even while a
                    // background result is still waiting out its delay.
                    loadingMore = false;
                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        handleRefreshResult(result);
                    } else {
                        // isRefresh is false on this branch, so only the scroll state decides: the
                        // result is applied when scrollState is -1 or 0, and dropped while
                        // dragging or settling.
                        if ((scrollState != 1 && scrollState != 2) || isRefresh) { // 列表不在滚动时才更新
                            // The result must arrive within 10 s of the request. Example: sent at
                            // t=0 and back at t=3 s, so it passes; back at t=12 s, it is discarded
                            // and the old list stays.
                            if (System.currentTimeMillis() - lastFetchTime <= 10 * 1000) {
                                Log.i(TAG, "isRefresh false");
                                if (result.list != null && result.list.size() > 0) {
                                    for (int i = 0; i < result.list.size(); i++) {
                                        preloadImage(result.list.get(i).headpho);
                                    }
                                }
                                // Avatars are preloaded first, and after 2000 ms the result is
                                // passed to mHandler, which replaces the list on the main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = Message.obtain();
                                        msg.obj = result;
                                        msg.what = 0;
                                        mHandler.sendMessage(msg);
                                    }
                                }, 2000);
                            }
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Failures of full and background loads both go to the shared error handler.
                    handleLoadError(errCode, errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求GPS权限
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is the one used by the empty view's enable button.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Any status other than DENIED counts as granted and starts a full refresh with
                // the spinner.
                if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_DENIED) {
                    Logger.debug("onRequestPermissionsResult = success");
                    loadData(true);
                } else {
                    // When the system would show a rationale, only the empty view is set.
                    // Otherwise the empty view is set as well and a dialog offers to route the
                    // fixed scheme string through SchemeRouter.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Logger.debug("onRequestPermissionsResult = fail");
                        if (recyclerView != null) {
                            recyclerView.showEmpty();      // 设置空数据视图
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();      // 设置空数据视图
                        }
                        try {
                            showLocationTips(new CenterTipsDialog.OnTipsClickListener() {
                                @Override
                                public void onSure() {
                                    SchemeRouter.handleScheme("in://power?type=sound", getContext());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The page's tab was chosen in the main page: like the main page coming back, a background
     * reload runs when the last load started more than 15 minutes ago.
     */
    public void onTabSelected() {
        // Example: the last load began 16 minutes ago, so 960000 ms > 900000 ms and a background
        // reload starts; after 10 minutes nothing happens.
        if (viewCreated && (System.currentTimeMillis() - lastLoadTime) > 15 * 60 * 1000) {
            loadData(false);
        }
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //api大于23，判断用户选取了之前拒绝并且不再询问的时候，重新给予申请权限的提示
            if (request.key.equals("nearlist")) {
                // For nearlist, loading happens only when the parent is MainFragment and its
                // current key is also nearlist; otherwise this call does nothing.
                if (getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).getCurrentKey().equals("nearlist")) {
                    List<String> permissions = new ArrayList<>();
                    int coarseLocationStatus = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (coarseLocationStatus == PackageManager.PERMISSION_GRANTED) {
                        loadData(true);
                    } else if (coarseLocationStatus == PackageManager.PERMISSION_DENIED) {
                        if (recyclerView != null) {
                            // The enable button is made visible and given its listener only while
                            // it is GONE, so the listener is attached once per view.
                            if (emptyButton != null && emptyButton.getVisibility() == View.GONE) {
                                emptyButton.setVisibility(View.VISIBLE);
                                emptyButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Fast repeated clicks are ignored; the request uses code
                                        // 0, whose result arrives in onRequestPermissionsResult.
                                        if (!ClickUtil.isFastClick(v.getId())) {
                                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                            requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
                                        }
                                    }
                                });
                            }
                            recyclerView.showEmpty();      // 设置空数据视图
                        }
                    }
                }
            } else {
                loadData(true);
            }

        } else {
            // 低于23，可以直接拿到用户位置信息
            loadData(true);
        }
    }

    /**
     * Appends the next page. Reentry is blocked by loadingMore, and lastLoadTime is stamped as
     * with a full load.
     */
    @Override
    public void onLoadMore() {
        if (!loadingMore) {
            loadingMore = true;
            lastLoadTime = System.currentTimeMillis();
            // Sends the shared request as it is; unlike loadData, lasttime is not reset here.
            presenter.fetchData(request, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleSuccess((FollowListRequest) response);
                }

                public void handleSuccess(FollowListRequest result) {
                    // The adapter is null after onDestroyView, so a late response only clears the
                    // flag.
                    if (adapter == null) {
                        loadingMore = false;
                        return;
                    }
                    // An empty page stops paging and shows the no-more footer; the flag is still
                    // cleared below.
                    if (result.list == null || result.list.size() == 0) {
                        adapter.stopMore();
                        adapter.showNoMoreView(R.layout.view_nomore);
                    } else {
                        // New items are appended to dataList and the adapter alike, keeping
                        // positions aligned.
                        dataList.addAll(result.list);
                        if (adapter instanceof UserStaggeredAdapter) {
                            ((UserStaggeredAdapter) adapter).setTotalCount(dataList.size());
                        }
                        adapter.addAll(result.list);
                    }
                    loadingMore = false;
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // The footer switches to the inline error view before the shared handler,
                    // which may also show a toast, a dialog or the full-page error.
                    if (adapter != null) {
                        adapter.stopMore();                                // 加载失败
                        adapter.showErrorView(R.layout.view_adaptererror);
                        loadingMore = false;
                    }
                    handleLoadError(errCode, errMsg);
                }
            });
        }
    }

    // 加载开始
    @Override
    public void onLoadStart() {

    }

    // 加载结束
    @Override
    public void onLoadEnd() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshRecommendEvent refresDatahEvent) {
        Log.i(TAG, "RefreshRecommendEvent");
        // isDetached and isHidden are only checked from API 18; on older versions the event always
        // goes on to the type check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // Only the "first" type refreshes, and only while the fragment's user-visible hint is
            // true and the app is in the foreground.
            if (refresDatahEvent.getType().equals("first")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                    Log.i(TAG, "RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent networkStateEvent) {
        // The network event is only logged.
        Log.i(TAG, "NetworkStateEvent");
    }

    // 当显示时才刷新数据  前后台
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ActivityVisibilityEvent isVisibleToUserEvent) {
        // Same detached and hidden filter as the refresh event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        Log.i(TAG, "isVisibleToUserEvent");
        // Only position "first" counts, and then only after more than 15 minutes since the last
        // load; the reload runs in the background without the spinner.
        if (isVisibleToUserEvent != null && isVisibleToUserEvent.getPosition().equals("first")) {
            if ((System.currentTimeMillis() - lastLoadTime) > 15 * 60 * 1000) {
                Log.i(TAG, "isVisibleToUserEvent11111111");
                Logger.debug("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                loadData(false);
            }
        }
    }

    /**
     * 验证定位权限
     */
    public void checkLocationPermission() {
        // Same permission check as in onRefresh, but without the parent-fragment check and without
        // loading when permission is granted; it only prepares the empty view and its enable
        // button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //api大于23，判断用户选取了之前拒绝并且不再询问的时候，重新给予申请权限的提示
            if (request.key.equals("nearlist")) {
                List<String> permissions = new ArrayList<>();
                int coarseLocationStatus = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (coarseLocationStatus == PackageManager.PERMISSION_DENIED && recyclerView != null) {
                    if (emptyButton != null && emptyButton.getVisibility() == View.GONE) {
                        // 一键开启按钮
                        emptyButton.setVisibility(View.VISIBLE);
                        emptyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isFastClick(v.getId())) {
                                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                    requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
                                }
                            }
                        });
                    }
                    recyclerView.showEmpty();      // 设置空数据视图
                }
            }
        }
    }

    /**
     * 位置权限
     */
    private void showLocationTips(CenterTipsDialog.OnTipsClickListener listener) {
        // Builds the dialog arguments, with the noun chosen by sex "1" and the app name from
        // resources, and shows it with the base class's activity; any exception is ignored.
        try {
            //显示引导用户开启相关权限的对话框
            String icon = "1".equals(UserSession.getSex()) ? "女神" : "男神";
            Bundle bundle = new Bundle();
            bundle.putString(CenterTipsDialog.TITLE_KEY, "很遗憾");
            bundle.putString(CenterTipsDialog.KEY_DESCRIBE, "由于无法获取位置，目前无法为你推荐附近的" + icon + "和你聊天，你感兴趣的" + icon + "也无法发现你。请在应用管理中开启" + getResources().getString(R.string.app_name) + "的定位权限");
            bundle.putBoolean(CenterTipsDialog.KEY_NEED_CANCEL, true);
            bundle.putString(CenterTipsDialog.KEY_SURE_TEXT, "去开启");
            bundle.putString(CenterTipsDialog.KEY_CANCEL_TEXT, "取消");
            CenterTipsDialog pushBalanceDialog = new CenterTipsDialog();
            pushBalanceDialog.setArguments(bundle);
            pushBalanceDialog.show(activity.getSupportFragmentManager(), "area_tips");
            // The listener is set after show(), and a null listener leaves the dialog without
            // callbacks.
            if (listener != null) {
                pushBalanceDialog.setListener(listener);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events still arrive while the view is
        // destroyed and recreated.
        EventBus.getDefault().register(this);  // 注册消息订阅者
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Marked before the base call so the flag is already true during super.onViewCreated.
        isViewAlive = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. ButterKnife must bind recyclerView before initView
        // uses it, and the order of these two calls depends on that.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Logger.debug("onCreateView" + getClass().getName() + "====" + toString());
        initView();
        return rootView;
    }

    // 当View被销毁的时候，我们要对它的引用置空，防止内存泄漏
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the inner RecyclerView before the references are dropped;
        // later callbacks check adapter for null.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        // Releases the ButterKnife bindings made in onCreateView, and isViewAlive goes false after
        // them.
        unbinder.unbind(); // 解绑
        isViewAlive = false;
        Logger.debug("onDestroyView" + getClass().getName() + "====" + toString() + "====" + nearlistBean.key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);  // 取消注册
    }
}
