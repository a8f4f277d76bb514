/*
 * Shows a paged ranking of charm values for one anchor and room, plus a panel with the current
 * user's own position and the gap to the next rank. newInstance stores the time type, anchor id
 * and room id as arguments. initView copies them into the shared requestParam and sets up the
 * list, its empty and error views, and a scroll listener. initData then calls onRefresh, which
 * requests page 0 and replaces the list. Scrolling near the end calls loadMore, which advances the
 * page in the same requestParam and appends the result. The loading flag keeps the scroll path
 * from starting a second request, and refreshGeneration discards page responses that were
 * requested before a later refresh.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.CacheUtil;
import unnamed.AnalyticsEvent;
import unnamed.LiveRoomApi;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own pull-to-refresh listener; initView registers it on the list as its last step.
 */
public class RankDialogAnchorFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadListener {
    private RecyclerAdapter<LiveRankReqParam.DataBean> adapter;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.tv_anchor_disparity_value)
    public TextView tv_anchor_disparity_value;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.rb_rush_rank)
    public RoundButton rb_rush_rank;
    String TAG= getClass().getSimpleName();
    /**
     * Mirrors the adapter rows. Each successful refresh clears it and loadMore appends to it.
     * bindMyRanking reads its size to tell an empty ranking apart from a filled one.
     */
    private List<LiveRankReqParam.DataBean> rankList = new ArrayList<>();
    /**
     * dataType is fixed to "anchor". timeType is expected to be "day", "week" or "total"; any
     * other value leaves the title text as the layout defines it.
     */
    private String timeType, dataType = "anchor", anchor_id = "", room_id;
    /**
     * Set while a refresh or page request is pending. The scroll listener skips loadMore while it
     * is true, and the callbacks that do run clear it.
     */
    private boolean loading;
    /**
     * Increased by every refresh so that page responses requested before it are ignored.
     */
    private int refreshGeneration;
    /**
     * Used as a prefix of the value line and a suffix of the gap value, and also handed to every
     * row holder.
     */
    private String charmLabel = "魅力值 ";
    /**
     * Scroll distance in each direction, summed in onScrolled. A counter goes back to 0 each time
     * it clears the memory cache.
     */
    private int slideDistance = 0;
    private int pullDistance = 0;
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;

    /**
     * Shared by onRefresh and loadMore, so the page number lives here: refresh sets it to 0 and
     * each loadMore adds 1 before its request.
     */
    private LiveRankReqParam requestParam = new LiveRankReqParam();

    /**
     * The argument keys must match the ones initView reads back.
     */
    public static RankDialogAnchorFragment newInstance(String time_type, String anchor_id, String room_id) {
        Bundle args = new Bundle();
        args.putString("time_type", time_type);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        RankDialogAnchorFragment fragment = new RankDialogAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_rank_anchor;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            timeType = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        // Only these three time types set a title.
        if ("day".equals(timeType)) {
            tv_title.setText("本日魅力值");
        } else if ("week".equals(timeType)) {
            tv_title.setText("本周魅力值");
        } else if ("total".equals(timeType)) {
            tv_title.setText("总魅力值");
        }
        requestParam.setDatatype(dataType);
        requestParam.setTimetype(timeType);
        requestParam.setAnchor(anchor_id);
        requestParam.setRoom_id(room_id);
        // The rush-rank button is hidden when LiveConstants.isAnchor is true and shown otherwise.
        if(LiveConstants.isAnchor){
            rb_rush_rank.setVisibility(View.GONE);
        }else{
            rb_rush_rank.setVisibility(View.VISIBLE);
        }

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The anonymous subclass only supplies the row holder; every row gets charmLabel and
        // false.
        adapter = new RecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(), charmLabel, false);
            }
        };
        // The reload button in the list's error view runs a full refresh from page 0, not a resume
        // of paging.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // dip2px turns 80dp into pixels for the screen density, which moves the empty-state image
        // down from the top of its RelativeLayout.
        layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 80.0F);
        iv_empty.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Header provider; it is not registered with the adapter
        new RecyclerAdapter.HeaderProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                // A blank full-width spacer 76dp high.
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 76.0F)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
        // This is the adapter's own error footer, separate from the list's error view; showing it
        // and clicking it both call resumeMore.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging trigger: with 20 items, a last visible index of 18 meets 18 >= 20 - 2, so
                // a downward scroll (dy > 0) starts loadMore.
                int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int total = recyclerView.getLayoutManager().getItemCount();
                if (lastItem >= (total - 2) && dy > 0) {
                    if (loading) {
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        // Set after the request starts, so the scroll events that follow are
                        // ignored until a callback clears it.
                        loading = true;
                    }
                }
                //上下滑清缓存
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no child laid out there is no height to measure, so cache tracking is
                // skipped.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten first-child heights. With 100px rows, more than 1000px of
                // scrolling in one direction clears the memory cache and resets that direction's
                // counter.
                int height = firstChild.getHeight() * 10;
                if (dy > 0) {//下拉
                    pullDistance += Math.abs(dy);
                } else {//上滑
                    slideDistance += Math.abs(dy);
                }
                if (pullDistance > height) {
                    pullDistance = 0;
                    Logger.d("下拉清缓存");
                    CacheUtil.clearMemoryCache(getContext());
                }
                if (slideDistance > height) {
                    slideDistance = 0;
                    Logger.d("上滑清缓存");
                    CacheUtil.clearMemoryCache(getContext());
                }
            }
        });
        // The list shows its progress state until the first refresh result swaps in the recycler,
        // empty or error view.
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load is a normal refresh, so the same code sets up both the initial state and
        // later pull-to-refresh.
        onRefresh();
    }



    /**
     * The click only posts an AnalyticsEvent on the default EventBus.
     */
    @OnClick({R.id.rb_rush_rank})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_rush_rank:
                EventBus.getDefault().post(new AnalyticsEvent("rush_rank"));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // loading is set and the generation bumped before the request, so page callbacks from
        // before this refresh fail their generation check and change nothing.
        loading = true;
        refreshGeneration++;
        requestParam.setPage_num(0);
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveRoomApi.getInstance().getLiveRank(requestParam, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                LiveRankReqParam responsParam = (LiveRankReqParam) obj;
                // When mContext is null the callback makes no UI change.
                if (mContext != null) {
                    try {
                        // A null response is handled like a failure and shows the adapter's error
                        // footer.
                        if (responsParam == null) {
                            adapter.stopMore();
                            adapter.showError(R.layout.view_adaptererror);
                            loading = false;
                        } else {
                            recycler_view.showRecycler();
                            // Clearing both the adapter and rankList makes the refresh replace the
                            // rows instead of appending to them.
                            adapter.clear();
                            rankList.clear();
                            if (responsParam.getData() == null || responsParam.getData().size() == 0) {
                                if (recycler_view != null) {
                                    recycler_view.showEmpty();
                                }
                            } else {
                                rankList.addAll(responsParam.getData());
                                adapter.addAll(rankList);
                            }
                            loading = false;
                            // An empty or null sum is shown as "0".
                            if(!TextUtils.isEmpty(responsParam.getSum_money())){
                                txt_devote.setText(responsParam.getSum_money());
                            }else{
                                txt_devote.setText("0");
                            }
                            // This runs after rankList is filled because bindMyRanking reads its
                            // size.
                            bindMyRanking(responsParam.getMy_ranking(),responsParam.getTotal_num());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (mContext != null) {
                    try {
                        Log.i(TAG, "getLiveListData onFail error = " + code + "|mesage|" + message);
                        adapter.stopMore();
                        adapter.showError(R.layout.view_adaptererror);
                        loading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 绑定数据
     *
     * @param currentData
     */
    private void bindMyRanking(LiveRankReqParam.MyRankingBean currentData,int totalNum) {
        // A null ranking bean leaves the personal panel as it was.
        if (currentData != null) {
            nickname.setText(currentData.getNickname());
            //显示头像
            Glide.with(getActivity()).load(currentData.getHeadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cir_head);

            // A ranking of -1 means not ranked. With an empty list there is no gap value;
            // otherwise the gap is to rank totalNum, for example totalNum 50 shows rank 50
            // followed by the promote value and charmLabel.
            int pos = currentData.getRanking();
            if (pos == -1) {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");
                if (pos > 99) {
                    tv_value.setText(charmLabel + currentData.getJifen() + "; 距离第99名需");
                    tv_anchor_disparity_value.setText(currentData.getPromote_jifen()+charmLabel);
                } else if (rankList.size() == 0) {
                    tv_value.setText(charmLabel + currentData.getJifen() + "; 1可上榜");
                    tv_anchor_disparity_value.setText("");
                } else {
                    tv_value.setText(charmLabel + currentData.getJifen() + "; 距离第" + totalNum + "名需");
                    tv_anchor_disparity_value.setText(currentData.getPromote_jifen()+charmLabel);
                }

            } else {
                //实现前三名排名的变化
                if (pos == 1) {
                    // Ranks 1 to 3 show a medal image. Other ranks show as text, and anything
                    // above 99 shows as "99+".
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                } else if (pos == 2) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);
                } else if (pos == 3) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);
                } else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    tv_ranking.setText(pos > 99 ? "99+" : pos + "");
                }
                // The gap target depends on rank: above 99 it is rank 99, rank 1 shows the value
                // alone, and otherwise it is the rank just above, so rank 7 shows rank 6 with
                // getPromote_jifen as the gap.
                if (pos > 99) {
                    tv_value.setText(charmLabel + currentData.getJifen() + "; 距离第99名需");
                    tv_anchor_disparity_value.setText(currentData.getPromote_jifen()+charmLabel);
                } else if (pos == 1) {
                    tv_value.setText(charmLabel + currentData.getJifen());
                    tv_anchor_disparity_value.setText("");
                } else {
                    tv_value.setText(charmLabel + currentData.getJifen() + "; 距离第" + (pos - 1) + "名需");
                    tv_anchor_disparity_value.setText(currentData.getPromote_jifen()+charmLabel);
                }
            }

            // Only "2" picks the woman styling; every other value, including null, picks the man
            // styling.
            if ("2".equals(currentData.getSex())) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }
    }

    /**
     * The page moves forward before the request. After a refresh at page 0, the first call asks
     * for page 1.
     */
    public void loadMore() {
        int currentPage = requestParam.getPage_num();
        requestParam.setPage_num((currentPage + 1));
        // The captured generation is compared in both callbacks, so a response that arrives after
        // a newer refresh is dropped.
        final int generation = refreshGeneration;
        LiveRoomApi.getInstance().getLiveRank(requestParam, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                LiveRankReqParam responsParam = (LiveRankReqParam) obj;
                if (mContext != null && generation == refreshGeneration) {
                    try {
                        // A null response clears loading, so scroll loads are not blocked.
                        if (responsParam == null) {
                            loading = false;
                        } else {
                            // An empty page stops paging and shows the no-more footer.
                            if (responsParam.getData() == null || responsParam.getData().size() == 0) {
                                adapter.stopMore();
                                loading = false;
                                adapter.setNoMore(R.layout.view_nomore);
                            } else {
                                rankList.addAll(responsParam.getData());
                                // Only the new page goes to the adapter, while rankList keeps the
                                // full list.
                                adapter.addAll(responsParam.getData());
                                loading = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (mContext != null && generation == refreshGeneration) {
                    try {
                        // A failure stops paging and shows the error footer, whose show and click
                        // handlers call resumeMore.
                        adapter.stopMore();
                        adapter.showError(R.layout.view_adaptererror);
                        loading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDataSetEmpty() {

    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics use the simple class name and are paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
