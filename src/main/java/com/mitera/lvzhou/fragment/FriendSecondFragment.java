/*
 * Shows a pull-to-refresh list of users fetched through FollowListApi, with the list type taken
 * from the NearlistBean passed as an argument. onCreateView binds the views and calls initView,
 * which sets up the adapter, the empty and error views and a scroll listener. Full reloads come
 * from lazyLoad, onRefresh and bus events and go through fetchData, which replaces the rows in
 * onDataLoaded; scrolling near the end calls onLoadMore, which appends rows. The isLoading flag is
 * shared by all these paths so that requests do not overlap. EventBus registration spans onCreate
 * to onDestroy.
 */
package com.mitera.lvzhou.fragment;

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
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FriendViewHolder;
import com.bumptech.glide.Glide;
import unnamed.MessageDialog;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.AppStateManager;
import unnamed.RefreshRecommendEvent;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.NetworkStateEvent;
import unnamed.CacheUtil;
import unnamed.DynamicAdapter;
import unnamed.FollowedUserItem;
import unnamed.LiveRefreshEvent;
import unnamed.LoadingStateEvent;
import unnamed.HideSearchBoxEvent;
import unnamed.ActivityVisibilityEvent;
import unnamed.FollowListRequest;
import unnamed.FollowListApi;
import unnamed.ErrorResponse;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.RefreshTimeStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.AlertDialog;

public class FriendSecondFragment extends MichatBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.MoreListener, RecyclerAdapter.LoadListener {

    public static final String TAG = FriendSecondFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the NearlistBean and under which initView reads
     * it back.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * 0 linear 1grid 2stagger
     */
    protected layoutManagerType layoutType;
    Unbinder unbinder;
    View errorView;
    View emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;
    View rootView;
    RecyclerAdapter<FollowedUserItem> adapter;
    /**
     * Mirrors the adapter's items: onDataLoaded clears and refills both, onLoadMore appends to
     * both, and its size is what DynamicAdapter.setDataCount receives.
     */
    List<FollowedUserItem> dataList = new ArrayList<>();
    /**
     * Set by fetchData, onLoadMore and the scroll trigger; cleared by the success callbacks,
     * onDataLoaded and most branches of handleError, so a new page is not requested while one is
     * in flight.
     */
    private boolean isLoading;
    private FollowListApi friendRequest = new FollowListApi();
    /**
     * One request object reused for every call: initView sets listType once, fetchData resets
     * lasttime to 0 and copies the current location, and onLoadMore sends it unchanged.
     */
    private FollowListRequest requestParam = new FollowListRequest();
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Pixel distances summed per scroll direction; once the main pair passes a threshold,
     * onScrolled clears the cache. The ad pair only grows when the bean's adheight is positive.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    private int scrollUpAdDistance = 0;
    private int scrollDownAdDistance = 0;
    boolean isViewCreated = false;
    /**
     * Stamped on every fetch and load-more; the ActivityVisibilityEvent handler compares it
     * against 15 minutes. lastLoadTime is stamped only by silent fetches and ages out their
     * results after 10 seconds.
     */
    long lastRefreshTime = System.currentTimeMillis();
    long lastLoadTime = System.currentTimeMillis();
    /**
     * Last state reported by onScrollStateChanged, or -1 before the first change; a silent result
     * is dropped while this is dragging or settling.
     */
    int scrollState = -1;
    private final int initialValue = 0;
    /**
     * Holds the last visible adapter position as computed in onScrolled; it is the base index for
     * avatar preloading and for the load-more threshold.
     */
    int firstVisiblePosition = 0;
    /**
     * Allocated once with one slot per span, then refilled on each scroll of a staggered grid.
     */
    int[] staggeredPositions = null;
    /**
     * Runs on the main looper. A what of 0 carries a FollowListRequest from a silent fetch and
     * applies it through onDataLoaded; other messages are ignored.
     */
    android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.i(TAG, "start hidemode refresh");
                    FollowListRequest bean = (FollowListRequest) msg.obj;
                    FriendSecondFragment.this.onDataLoaded(bean);
                    break;
                default:
                    break;
            }
        }
    };

    public FriendSecondFragment() {
    }

    /**
     * The bean placed here is the only source of listType and adheight; initView sets nothing up
     * when it reads back null.
     */
    public static FriendSecondFragment newInstance(SysParamBean.NearlistBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, bean);
        FriendSecondFragment fragment = new FriendSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.lvzhou_fragment_friendsecond;
    }

    @Override
    protected void initView() {
        // Everything that follows runs only with a bean present; its key becomes listType, which
        // decides whether onRefresh needs the location permission.
        nearlistBean = (SysParamBean.NearlistBean) getArguments().getParcelable(TITLE_KEY);
        if (nearlistBean != null) {
            requestParam.listType = nearlistBean.key;
            errorView = recyclerView.getErrorView();
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

            emptyView = recyclerView.getEmptyView();
            ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
            ivEmpty.setImageResource(R.mipmap.rectcleview_homeenpty);
            tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText("还没有人哦，请下拉刷新~");

            recyclerView.setRefreshingColorResources(R.color.colorPrimary);
            // The reload button on the error view reruns the full onRefresh path, including the
            // location permission check.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });

            // Every row uses FriendViewHolder, whatever the view type i is.
            adapter = new RecyclerAdapter<FollowedUserItem>(getActivity()) {
                @Override
                public BaseViewHolder2 createViewHolder(ViewGroup parent, int i) {

                    return new FriendViewHolder(parent);

                }
            };

            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            // Zero-width spacing, although the flags enable it at the edges, at the start and
            // around headers and footers.
            SpaceItemDecoration cha1 = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 0));
            cha1.setEdgeSpacing(true);
            cha1.setStartSpacing(true);
            cha1.setHeaderFooterSpacing(true);
            recyclerView.addItemDecoration(cha1);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Kept so a silent fetch result can be skipped while the user is still
                    // dragging or flinging.
                    scrollState = newState;
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // The total comes from the layout manager while the rows come from
                            // adapter.getAllData(), so an index past the data list throws and is
                            // only logged.
                            int totalCount = recyclerView.getLayoutManager().getItemCount();

                            // preload the avatars of the next few items
                            try {
                                // Preloads up to four avatars after the last visible item, each
                                // only while its index is below totalCount - 1. Example: last
                                // visible 10 and total 14 preload items 11 and 12; 13 fails 13 <
                                // 13.
                                if (firstVisiblePosition + 1 < totalCount - 1) {
                                    preloadImage(adapter.getAllData().get(firstVisiblePosition + 1).headpho);
                                }
                                if (firstVisiblePosition + 2 < totalCount - 1) {
                                    preloadImage(adapter.getAllData().get(firstVisiblePosition + 2).headpho);
                                }
                                if (firstVisiblePosition + 3 < totalCount - 1) {
                                    preloadImage(adapter.getAllData().get(firstVisiblePosition + 3).headpho);
                                }
                                if (firstVisiblePosition + 4 < totalCount - 1) {
                                    preloadImage(adapter.getAllData().get(firstVisiblePosition + 4).headpho);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                Logger.d(e.getMessage());
                            } catch (Exception e) {
                                Logger.d(e.getMessage());
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    // LinearLayoutManager is tested first, and GridLayoutManager extends it, so a
                    // grid also resolves to LINEAR_LAYOUT; both give findLastVisibleItemPosition.
                    // Any other manager throws.
                    if (null == layoutType) {
                        if (mLayoutManager instanceof LinearLayoutManager) {
                            layoutType = layoutManagerType.LINEAR_LAYOUT;
                        } else if (mLayoutManager instanceof GridLayoutManager) {
                            layoutType = layoutManagerType.GRID_LAYOUT;
                        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                            layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                        } else {
                            throw new RuntimeException(
                                    "不支持的layoutManager");
                        }
                    }
                    switch (layoutType) {
                        case LINEAR_LAYOUT:
                            firstVisiblePosition = ((LinearLayoutManager) mLayoutManager)
                                    .findLastVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            firstVisiblePosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                            break;
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                            if (null == staggeredPositions) {
                                staggeredPositions = new int[staggeredGridLayoutManager
                                        .getSpanCount()];
                            }
                            staggeredGridLayoutManager
                                    .findLastVisibleItemPositions(staggeredPositions);
                            // For a staggered grid the furthest last-visible position across all
                            // spans is used.
                            firstVisiblePosition = findMax(staggeredPositions);
                            break;
                    }
                    int totalCount = recyclerView.getLayoutManager().getItemCount();
                    // Loads more when scrolling down with the last visible item within four of the
                    // end; with 20 items that is position 16 or later. Setting isLoading after the
                    // call stops later scroll events from firing again until a response arrives.
                    if (firstVisiblePosition >= totalCount - 4 && dy > 0) {
                        if (!isLoading) {
                            onLoadMore();
                            isLoading = true;
                        }
                    }
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        // Threshold in pixels: 20 when there is no child, otherwise eight times
                        // the first child's height, e.g. a 150 px row gives 1200.
                        int firstCompletelyVisibleItemPosition = 20;
                        if (null != recyclerView.getLayoutManager().getChildAt(0)) {
                            firstCompletelyVisibleItemPosition = recyclerView.getLayoutManager()
                                    .getChildAt(0).getHeight() * 8;
                        }
                        // A single scroll step larger than 60 px posts HideSearchBoxEvent.
                        if (dy > 60) {
                            EventBus.getDefault().post(new HideSearchBoxEvent());
                        }
                        // With a 1200 px threshold and 30 px steps, the 41st step down passes it,
                        // clears the cache and resets that direction's sum to 0.
                        if (dy > 0) {
                            scrollDownDistance = scrollDownDistance + Math.abs(dy);
                        } else {
                            scrollUpDistance = scrollUpDistance + Math.abs(dy);
                        }
                        if (scrollDownDistance > firstCompletelyVisibleItemPosition) {
                            scrollDownDistance = 0;
                            Logger.d("下拉清缓存");
                            CacheUtil.clearCache(getContext());
                        }
                        if (scrollUpDistance > firstCompletelyVisibleItemPosition) {
                            scrollUpDistance = 0;
                            Logger.d("上滑清缓存");
                            CacheUtil.clearCache(getContext());
                        }

                        // adheight is parsed as a dp integer; a null or non-numeric value throws
                        // and is swallowed, so the ad distances then stay unchanged.
                        try {
                            int adHeight = DensityUtil.dp2px(getActivity(),
                                    Integer.valueOf(nearlistBean.adheight));
                            if (adHeight > 0) {
                                DensityUtil.dp2px(getContext(), adHeight);
                                if (dy > 0) {
                                    scrollDownAdDistance =
                                            scrollDownAdDistance + Math.abs(dy);
                                } else {
                                    scrollUpAdDistance = scrollUpAdDistance + Math.abs(dy);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            });
            // Both showing the load-more error row and tapping it call resumeMore, so paging can
            // continue.
            adapter.setErrorLayout(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
                @Override
                public void onErrorShown() {
                    adapter.resumeMore();
                }

                @Override
                public void onErrorClick() {
                    adapter.resumeMore();
                }
            });

            // onMoreStart and onMoreEnd are empty; the next page is actually requested by the
            // scroll listener.
            adapter.setMoreLayout(R.layout.view_more, (RecyclerAdapter.MoreListener) FriendSecondFragment.this);
            // dataList is still empty when the view is first created, so the empty view is shown
            // until the first load finishes.
            adapter.addAll(dataList);
            recyclerView.setAdapterWithProgress(adapter);
            recyclerView.setRefreshListener(this);

            if (dataList != null && dataList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    /**
     * Expects at least one element and returns the largest, e.g. {7, 9, 8} gives 9.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Loads the URL into Glide's caches at high priority, keeping the source data on disk, so rows
     * bind faster later; empty URLs are skipped. The load is tied to this fragment through
     * Glide.with(this).
     */
    void preloadImage(String url) {
        if (!StringUtils4.isEmpty(url)) {
            Glide.with(this)
                    .load(url).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * The first load goes through onRefresh, so the nearlist permission check applies to it too.
     */
    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    /**
     * Replaces the whole list with the response, or shows the empty view when userList is null or
     * empty. The refresh time is stamped first; nothing else happens when the activity is gone or
     * finishing, and in that case isLoading stays as it was. Reached from a refreshing fetch and
     * from mHandler's delayed message.
     */
    void onDataLoaded(FollowListRequest data) {
        try {
            RefreshTimeStore.getInstance().setLastRefreshTime(System.currentTimeMillis());
            if (getActivity() != null && !getActivity().isFinishing()) {
                recyclerView.showRecycler();
                adapter.clear();
                dataList.clear();
                if (null != data.userList && data.userList.size() != 0) {
                    dataList.addAll(data.userList);
                    if (adapter instanceof DynamicAdapter) {
                        DynamicAdapter dynamicAdapter = (DynamicAdapter) adapter;
                        dynamicAdapter.setDataCount(dataList.size());
                    }
                    adapter.addAll(data.userList);
                } else {
                    recyclerView.showEmpty();
                }
                isLoading = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Branches on the error code. 101 logs out. -1 parses the message as an ErrorResponse JSON and
     * shows a non-cancelable dialog. Any other code keeps existing rows visible and shows a toast.
     * Branches that do not return early end by posting LoadingStateEvent(false); -1 and other
     * codes also clear isLoading.
     */
    void handleError(int error, String message) {
        try {
            if (error == 101) {
                LoginController.getInstance().logoutILive();
            } else if (error == -1) {
                JsonElement el = new JsonParser().parse(message);
                final ErrorResponse errorResponse = new Gson().fromJson(el, ErrorResponse.class);
                {
                    if (getContext() != null) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setMessage(errorResponse.message);
                        alertDialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // mqqwpa links are opened through SchemeRouter only when the
                                // matching package is installed; otherwise a toast is shown and
                                // the dialog is shown again. Any other URL is handed on in a
                                // LiveRefreshEvent.
                                if (errorResponse.gotourl.startsWith("mqqwpa://")) {
                                    if (AppInstallChecker.isInstalled(getContext(), "com.tencent.mobileqq")) {
                                        SchemeRouter.handleScheme(errorResponse.gotourl, getContext());
                                        EventBus.getDefault().post(new LiveRefreshEvent(true));
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                        alertDialog.show();
                                    }
                                } else {
                                    EventBus.getDefault().post(new LiveRefreshEvent(true, errorResponse.gotourl));
                                }
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                }
                // The dialog has already been shown by now; the list state is only updated while
                // the activity is alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isLoading = false;
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed refresh leaves rows already loaded on screen; the error view appears
                // only when the adapter is empty.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                // -2 gets a fixed network-failure toast; any other code shows the server message
                // as is.
                if (error == -2) {
                    ToastUtil.showShort("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShort(message);
                }
                isLoading = false;
            }
            EventBus.getDefault().post(new LoadingStateEvent(false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the list from the start, because lasttime is set to 0, using the location stored on
     * the application. A refresh shows the progress view and replaces rows at once; a silent call
     * (false) stamps lastLoadTime and applies its result later. Failures in both modes go to
     * handleError.
     */
    void fetchData(final boolean isRefresh) {
        try {
            lastRefreshTime = System.currentTimeMillis();
            requestParam.lasttime = 0l;
            requestParam.latitude = MiChatApplication.latitude;
            requestParam.longitude = MiChatApplication.longitude;
            isLoading = true;
            if (isRefresh) {
                recyclerView.showProgress();
            } else {
                lastLoadTime = System.currentTimeMillis();
            }
            friendRequest.getFollowList(requestParam, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onResult((FollowListRequest) data);
                }

                public void onResult(final FollowListRequest result) {
                    // isLoading is cleared before the silent checks below, so a dropped result
                    // still unblocks paging.
                    isLoading = false;
                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        onDataLoaded(result);
                    } else {
                        // Silent results are dropped while the list is being dragged or is
                        // settling. They are also dropped if more than 10 seconds have passed
                        // since the fetch began, e.g. a reply arriving 12 s after the start.
                        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING
                                || scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            if (!isRefresh) {
                                return;
                            }
                        }
                        if (System.currentTimeMillis() - lastLoadTime > 10 * 1000) {
                            return;
                        }

                        Log.i(TAG, "isRefresh false");

                        // All new avatars are warmed up so that rows swapped in after the delay
                        // already have their images cached.
                        if (result.userList.size() > 0) {
                            for (int i = 0; i < result.userList.size(); i++) {
                                preloadImage(result.userList.get(i).headpho);
                            }
                        }

                        // apply the silent refresh after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A what of 0 matches the case in mHandler, which applies the
                                // result through onDataLoaded on the main looper.
                                Message message = Message.obtain();
                                message.obj = result;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    handleError(error, message);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Request code 0 comes from onRefresh. If access is granted, a refreshing fetch runs. If it is
     * still denied, the empty view is shown; when no rationale is due, a dialog also offers a
     * scheme link to the settings.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (getContext().checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Logger.d("onRequestPermissionsResult = fail");
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }

                        try {
                            MessageDialog dialog = new MessageDialog(getContext()).builder();
                            dialog.setTitle("获取地理位置失败");
                            dialog.setMessage("请检查手机设置中" + getResources().getString(com.wang.avi.R.string.app_name) + "的定位权限");
                            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SchemeRouter.handleScheme("in://power?type=sound", getContext());
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (Exception ex) {
                            Logger.e(ex.getMessage());
                        }
                    }
                } else {
                    Logger.d("onRequestPermissionsResult = success");
                    fetchData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and up the nearlist type needs coarse location, and it fetches only while the
     * parent FriendFragment's current key is also nearlist; otherwise nothing happens. Granted
     * fetches at once; denied asks with request code 0. Other types, or older API levels, fetch
     * directly.
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestParam.listType.equals("nearlist")) {
                if (getParentFragment() instanceof FriendFragment && ((FriendFragment) getParentFragment())
                        .getCurrentKey().equals("nearlist")) {
                    List<String> permision = new ArrayList<String>();
                    int checkSelfPermission = 0;
                    checkSelfPermission =
                            getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                        fetchData(true);
                    } else if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                        permision.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        requestPermissions(permision.toArray(new String[permision.size()]), 0);
                    }
                }
            } else {
                fetchData(true);
            }
        } else {
            fetchData(true);
        }
    }

    /**
     * Skipped while isLoading is set. The request goes out with requestParam unchanged, and the
     * rows it returns are appended. An empty or null page stops paging and shows the no-more
     * layout. A null adapter means the view was destroyed, so only the flag is cleared.
     */
    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            lastRefreshTime = System.currentTimeMillis();
            friendRequest.getFollowList(requestParam, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onResult((FollowListRequest) data);
                }

                public void onResult(FollowListRequest data) {
                    if (adapter == null) {
                        isLoading = false;
                        return;
                    }
                    if (null != data.userList && data.userList.size() != 0) {
                        dataList.addAll(data.userList);
                        if (adapter instanceof DynamicAdapter) {
                            DynamicAdapter dynamicAdapter = (DynamicAdapter) adapter;
                            dynamicAdapter.setDataCount(dataList.size());
                        }
                        adapter.addAll(data.userList);
                    } else {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }

                    isLoading = false;
                }

                @Override
                public void onFail(int error, String message) {
                    // The load-more error row is set before handleError, which decides whether the
                    // list or the full error view is shown.
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                        isLoading = false;
                    }
                    handleError(error, message);
                }
            });
        }


    }

    @Override
    public void onMoreStart() {
    }

    @Override
    public void onMoreEnd() {
    }

    /**
     * Ignored while detached or hidden on API 18 and up. Refreshes only for position "first",
     * while the fragment is visible to the user and the app is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshRecommendEvent refresDatahEvent) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached()
                || isHidden())) {
            return;
        }
        try {
            if (refresDatahEvent.getPosition().equals("first")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                    Log.i(TAG, "RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the connection returns with an empty list and the app in the foreground, the list is
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final NetworkStateEvent networkStateEvent) {
        Log.i(TAG, "NetworkStateEvent");
        if (networkStateEvent != null) {
            if (networkStateEvent.isConnected() && adapter != null && adapter.getAllData().size() <= 0 && AppStateManager
                    .getInstance().isForeground()) {
                onRefresh();
            }
        }
    }

    /**
     * For position "first", a silent fetch runs once more than 15 minutes have passed since
     * lastRefreshTime; for example, a refresh 16 minutes ago triggers fetchData(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ActivityVisibilityEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached()
                || isHidden())) {
            return;
        }
        Log.i(TAG, "isVisibleToUserEvent");
        if (isVisibleToUserEvent != null) {
            if (isVisibleToUserEvent.getPosition().equals("first")) {
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                    Log.i(TAG, "isVisibleToUserEvent11111111");
                    Logger.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                    fetchData(false);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initView, which uses the bound recyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the references are cleared. Later callbacks check for null:
        // onLoadMore checks adapter, and handleError checks recyclerView.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        isViewCreated = false;
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString() + "====" + nearlistBean.key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The ordinals match the 0, 1, 2 codes described on layoutType.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT, // 0
        GRID_LAYOUT, // 1
        STAGGERED_GRID_LAYOUT // 2
    }
}
