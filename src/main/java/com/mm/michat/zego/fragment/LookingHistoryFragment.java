/*
 * Shows a recent-watch list in an EasyRecyclerView, filled through LiveRoomApi.getMineMedal into
 * the watchmen list that the adapter wraps. The first lazy load and each pull-to-refresh reload
 * from page 0 and replace the rows. Scrolling down near the end calls loadMore, which appends
 * rows, and the loadingMore flag blocks a second request while one is running. The same scroll
 * listener sums scrolled distance and clears CacheUtil's cache each time ten item heights pass in
 * one direction.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.zego.model.FansRankEntity;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheUtil;
import unnamed.LiveRoomApi;
import unnamed.Logger;
import unnamed.LookingHistoryAdapter;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;
import unnamed.BaseRecyclerAdapter;

/**
 * 最近看过
 */
public class LookingHistoryFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    private LookingHistoryAdapter adapter;
    /**
     * Backing list handed to the adapter; a refresh clears it and a load-more appends to it.
     */
    private List<MineMedalEntity.DataBean.WatchmanBean> watchmen = new ArrayList<>();
    // 滚动距离
    private int upScrollDistance = 0;
    /**
     * Pixels scrolled down and up since the last cache clear; each one resets to 0 when it passes
     * its threshold.
     */
    private int downScrollDistance = 0;
    /**
     * True while a load-more request is outstanding, so onScrolled does not start another.
     */
    private boolean loadingMore;
    /**
     * Reset to 0 on refresh and incremented on each load-more.
     */
    private int page = 0;

    public static LookingHistoryFragment newInstance() {
        Bundle args = new Bundle();
        LookingHistoryFragment fragment = new LookingHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_looking_history;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }


    @Override
    protected void initData() {
    }


    @Override
    protected void lazyLoad() {
        // The first load runs lazily, as a refresh rather than an append.
        loadWatchmen(false);
    }

    private void initRecyclerView() {
        // This layout manager reports that it cannot scroll vertically.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Reuses the EasyRecyclerView's own empty view and sets its text for an empty history.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("~暂无观看历史~");
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when scrolling down with the last visible item within two of the
                // end: with 20 items, index 18 or 19 qualifies.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // 判断是否滚动到底部，并且是向下滚动
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (loadingMore) {
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        loadingMore = true;
                    }
                }

                // 计算10个item的高度
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no child laid out there is no row height to measure, so the cache logic is
                // skipped.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first child's height, e.g. 120 px rows give 1200
                // px. Down and up distances add up separately, and a direction passing the
                // threshold clears the cache and restarts only its own count.
                int itemHeight = firstChild.getHeight() * 10;
                if (dy > 0) {//向下滑动
                    downScrollDistance = downScrollDistance + Math.abs(dy);
                } else {//向上滑动
                    upScrollDistance = upScrollDistance + Math.abs(dy);
                }
                if (downScrollDistance > itemHeight) {//当滑动的距离大于10个item的高度时清理缓存
                    downScrollDistance = 0;
                    Logger.d("下拉清缓存");
                    CacheUtil.clear(getContext());
                }
                if (upScrollDistance > itemHeight) {//向上滑动的距离大于10个item的高度时清理缓存
                    upScrollDistance = 0;
                    Logger.d("上滑清缓存");
                    CacheUtil.clear(getContext());
                }
            }
        });
        // The adapter wraps watchmen directly, so calling notifyDataSetChanged after changing that
        // list shows the new rows.
        adapter = new LookingHistoryAdapter(R.layout.item_mine_medal, watchmen);
        recycler_view.setAdapterWithProgress(adapter);
        // Pull-to-refresh calls onRefresh on this fragment, which reloads from page 0.
        recycler_view.setRefreshListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter listAdapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter listAdapter, View view, int position) {
                MineMedalEntity.DataBean.WatchmanBean watchmanBean = watchmen.get(position);
                view.getId();
            }
        });

    }


    @Override
    public void onRefresh() {
        loadWatchmen(false);
    }


    public void loadWatchmen(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 0;
        }
        // loadingMore is set for a load-more and cleared when its request finishes.
        loadingMore = isLoadMore;
        // Progress stays up until the callback runs; success and failure both switch back to the
        // list.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getMineMedal(new ResponseCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The guard is cleared before binding, so the next scroll to the bottom can
                // request again.
                loadingMore = false;
                bindMedals((MineMedalEntity) obj);

            }

            public void bindMedals(MineMedalEntity entity) {
                recycler_view.showRecycler();
                if (null != entity && null != adapter) {
                    List<MineMedalEntity.DataBean.WatchmanBean> tempWatchmen = entity.getData().getWatchman();
                    if (tempWatchmen != null && tempWatchmen.size() != 0) {
                        // A refresh replaces the rows and a load-more appends. An empty result
                        // shows the empty view only on refresh, so an empty extra page leaves the
                        // existing rows in place.
                        if (!isLoadMore) {
                            watchmen.clear();
                        }
                        watchmen.addAll(tempWatchmen);
                        adapter.notifyDataSetChanged();
                    } else if (!isLoadMore) {
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                loadingMore = false;
                recycler_view.showRecycler();
            }
        });
    }

    /**
     * 获取粉丝数据
     */
    private void loadFansRank() {
        // Shows progress while the fans rank loads; only errno 0 counts as success, and either
        // outcome returns to the list view.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getFansRank("anchor_id", new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                bindFansRank((FansRankEntity) obj);
            }

            public void bindFansRank(FansRankEntity fansRankEntity) {
                recycler_view.showRecycler();
                if (fansRankEntity.getErrno() == 0) {
                    List<FansRankEntity.DataBean.WatchmanBean> watchman = fansRankEntity.getData().getWatchman();
                    if (watchman != null && watchman.size() != 0) {
                    }
                }

            }

            @Override
            public void onFail(int errNo, String errMsg) {
                recycler_view.showRecycler();

            }
        });

    }

    public void loadMore() {
        // Takes the same request path as a refresh, but with isLoadMore true, so page is
        // incremented and results are appended.
        loadWatchmen(true);
    }

    private void follow(String userId) {
        try {
            UserRelationApi userRelationApi = new UserRelationApi();
            userRelationApi.followUser("", userId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.show("已关注");
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    // Error -1 shows a network-failure toast, -9 opens UserProfileNavigator with
                    // "new", and any other code shows the server's message.
                    if (errNo == -1) {
                        ToastUtil.show("网络连接失败");
                    } else if (errNo == -9) {
                        UserProfileNavigator.open(getActivity(), "new");
                    } else {
                        ToastUtil.show(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
