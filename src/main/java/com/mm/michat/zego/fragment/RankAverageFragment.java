/*
 * Shows a live room's contribution ranking as a paged list, plus a card for the viewer's own rank,
 * total contribution and the gap to the next place. newInstance stores the time type, anchor and
 * room ids in the arguments. initView copies them into one shared request parameter and wires the
 * list's empty, error, scroll and click behaviour, and initData then loads page 0 through
 * onRefresh. Scrolling near the end calls loadMore, which appends the next page. The isLoading
 * flag is set by both paths and cleared in their callbacks, so only one request runs from
 * scrolling at a time.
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
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtil;
import unnamed.DensityUtil;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomApi;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.Logger;
import org.greenrobot.eventbus.EventBus;

//平均值
public class RankAverageFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadListener {
    String TAG = getClass().getSimpleName();
    private static final String KEY_TIMETYPE = "timetype";
    private static final String KEY_ANCHOR_ID = "anchor_id";
    private static final String KEY_ROOM_ID = "room_id";

    private String timetype;
    private String anchor_id = "";
    private String room_id;
    /**
     * Set in initView from LiveConstants.isAnchor: "anchor" for the anchor and "anchor_user" for
     * anyone else.
     */
    private String datatype;

    private RecyclerAdapter<DevoteTopMemberInfo> adapter;
    /**
     * Holds the same rows as the adapter in the same order, so a click position indexes straight
     * into it, and updateRankView reads its size. A refresh replaces it with the response's list,
     * and loadMore appends to it.
     */
    private List<DevoteTopMemberInfo> dataList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.tv_user_disparity_text)
    public TextView tv_user_disparity_text;
    @BindView(R.id.tv_user_disparity_value)
    public TextView tv_user_disparity_value;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * True while a page request is in flight; the scroll listener skips loadMore while it is set.
     */
    private boolean isLoading;
    /**
     * Pixels scrolled in each direction since the last cache clear; each resets to 0 when it
     * passes about ten item heights.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Shared by onRefresh and loadMore: the filters are set once in initView, and only pagenum
     * changes afterwards, reset to 0 on refresh and raised by one per loadMore.
     */
    private DevoteTopMemberInfoReqParam reqParam = new DevoteTopMemberInfoReqParam();

    public RankAverageFragment() {

    }
    /**
     * Puts the three values into the arguments bundle under the KEY_ constants, where initView
     * reads them back.
     */
    public static RankAverageFragment newInstance(String timetype, String anchor_id, String room_id) {
        Bundle args = new Bundle();
        args.putString(KEY_TIMETYPE, timetype);
        args.putString(KEY_ANCHOR_ID, anchor_id);
        args.putString(KEY_ROOM_ID, room_id);
        RankAverageFragment fragment = new RankAverageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // With no arguments, anchor_id keeps its "" default and timetype and room_id stay null,
        // and those values still go into reqParam.
        if (bundle != null){
            timetype = bundle.getString(KEY_TIMETYPE);
            anchor_id = bundle.getString(KEY_ANCHOR_ID);
            room_id = bundle.getString(KEY_ROOM_ID);
        }
        tv_title.setText("本场贡献值");
        if (LiveConstants.isAnchor){
            datatype = "anchor";
        }else {
            datatype = "anchor_user";
        }
        // The rush-rank bar, whose button posts a "rush_rank" event, is shown only to viewers and
        // never to the anchor.
        if (LiveConstants.isAnchor){
            ll_rush_rank.setVisibility(View.GONE);
        }else {
            ll_rush_rank.setVisibility(View.VISIBLE);
        }
        reqParam.setDatatype(datatype);
        reqParam.setTimetype(timetype);
        reqParam.setAnchor(anchor_id);
        reqParam.setRoom_id(room_id);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false)); //设置纵向排列
        adapter = new RecyclerAdapter<DevoteTopMemberInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomAverageRankViewHolder(parent, getFragmentManager(), "", "");
            }
        };

        // The reload button on the list's error view triggers a full refresh from page 0, not a
        // retry of the page that failed.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // Pushes the empty-state image 80dp down from the top of the empty view.
        layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 80);
        iv_empty.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Spacer header view; built but never attached to the adapter
        RecyclerAdapter.HeaderProvider headerProvider = new RecyclerAdapter.HeaderProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View inflate = new View(getActivity());
                inflate.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 76)));
                return inflate;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        // Both showing the error footer and tapping retry on it call resumeMore, so the adapter
        // can load more again after a paused load.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorRetry() {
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

                //当前RecyclerView显示出来的最后一个的item的position
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int total = recyclerView.getLayoutManager().getItemCount();
                //设置最后第二行的时候加载更多的数据
                if (lastPosition >= total -2 && dy > 0) {
                    if (isLoading) {     //正在加载更多
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        isLoading = true;
                    }
                }
                // The first child's height stands in for one row, and ten rows make the threshold.
                // With 100px rows, the image cache is cleared after more than 1000px of scrolling
                // in one direction.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int firstHeight = firstChild.getHeight();
                int mScreenHeight = firstHeight * 10;
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }

                if (downScrollDistance > mScreenHeight) {
                    downScrollDistance = 0;
                    Logger.d("下拉清缓存");
                    CacheUtil.clearCache(getContext());
                }
                if (upScrollDistance > mScreenHeight) {
                    upScrollDistance = 0;
                    Logger.d("上滑清缓存");
                    CacheUtil.clearCache(getContext());
                }
            }
        });

        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Indexing dataList by the adapter position works because both lists are
                    // filled together. A bad index throws, the catch ignores it, and no event is
                    // posted.
                    DevoteTopMemberInfo entity = dataList.get(position);
                    LiveOnlineMemberEntity memberEntity = new LiveOnlineMemberEntity();
                    memberEntity.setUserId(entity.userid);
                    memberEntity.setNickName(entity.nickname);
                    // Only the user id and nickname are copied into the member entity sent with
                    // the "check_other_info" event.
                    EventBus.getDefault().post(new AnalyticsEvent("check_other_info", memberEntity));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        onRefresh();
    }
    @OnClick({
            R.id.rb_user_rush_rank
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_user_rush_rank:
                EventBus.getDefault().post(new AnalyticsEvent("rush_rank"));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting isLoading before the request stops the scroll listener from starting loadMore
        // until this page comes back.
        isLoading = true;
        reqParam.pagenum = 0;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveRoomApi.getInstance().getDevoteTopMembers(reqParam, anchor_id, room_id, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                DevoteTopMemberInfoReqParam result = (DevoteTopMemberInfoReqParam) data;
                handleResult(result);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Skips all UI work when mContext is null, so a late callback does nothing.
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + errno + "|mesage|" + errmsg);
                    adapter.pauseMore();
                    adapter.showError(R.layout.view_adaptererror);
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On success, replaces the list with the first page, or shows the empty view if the
            // page has no rows. It then writes the total contribution and fills the rank card. A
            // null payload shows the error view instead.
            public void handleResult(DevoteTopMemberInfoReqParam payload) {
                if (mContext == null) {
                    return;
                }
                try {
                    if (payload == null) {
                        adapter.pauseMore();
                        adapter.showError(R.layout.view_adaptererror);
                        isLoading = false;
                    } else {
                        recycler_view.showRecycler();
                        adapter.clear();
                        dataList.clear();
                        if (payload.alldataList == null || payload.alldataList.size() == 0) {
                            if (recycler_view != null) {
                                recycler_view.showEmpty();
                            }
                        } else {
                            // dataList must be filled before updateRankView runs, because the
                            // unranked case branches on its size.
                            dataList = payload.alldataList;
                            adapter.addAll(dataList);
                        }
                        isLoading = false;
                        txt_devote.setText(payload.sum_money+"");
                        // my_ranking may be null, and then updateRankView leaves the card
                        // unchanged.
                        updateRankView(payload.my_ranking,payload.total_num);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void updateRankView(DevoteTopMemberInfo item ,int total_num) {
        if (item != null) {
            nickname.setText(item.nickname);
            Glide.with(getActivity())
                    .load(item.headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head);

                // An empty ranking means the viewer is not on the board. With more than 99 loaded
                // rows, the gap is shown to 99th place. With no rows, it says one contribution is
                // enough to rank. Otherwise, it shows the gap to position total_num.
                if (TextUtils.isEmpty(item.ranking)) {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    tv_ranking.setText("未上榜");
                    if (dataList.size() > 99){
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("距离第99名需");
                        tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                    }else if (dataList.size() == 0){
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("贡献值 " + "1可上榜");
                        tv_user_disparity_value.setText("");
                    }else {
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("距离第" + total_num + "名需");
                        tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                    }
                } else {
                    // ranking must hold an integer string once it is non-empty, because parseInt
                    // throws otherwise and the exception reaches the caller's catch, which leaves
                    // the card partly filled.
                    int rank = Integer.parseInt(item.ranking);
                    // Ranks 1 to 3 show a medal image in place of the rank text.
                    if ("1".equals(item.ranking)) {
                        tv_ranking.setVisibility(View.GONE);
                        iv_ranking.setVisibility(View.VISIBLE);
                        iv_ranking.setImageResource(R.drawable.live_list_one);
                    } else if ("2".equals(item.ranking)) {
                        tv_ranking.setVisibility(View.GONE);
                        iv_ranking.setVisibility(View.VISIBLE);
                        iv_ranking.setImageResource(R.drawable.live_list_two);
                    } else if ("3".equals(item.ranking)) {
                        tv_ranking.setVisibility(View.GONE);
                        iv_ranking.setVisibility(View.VISIBLE);
                        iv_ranking.setImageResource(R.drawable.live_list_three);
                    } else {
                        tv_ranking.setVisibility(View.VISIBLE);
                        iv_ranking.setVisibility(View.GONE);
                        int val = Integer.parseInt(item.ranking);
                        // Ranks above 99 show as "99+". For example, 150 shows "99+" and 42 shows
                        // "42".
                        String ranking = val > 99 ? "99+" : "" + val;
                        tv_ranking.setText(ranking);
                    }
                    if (rank > 99){
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("距离第99名需");
                        tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                    }else if (rank == 1){
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("");
                        tv_user_disparity_value.setText("");
                    }else {
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("距离第" + (rank-1) + "名需");
                        tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                    }
                }



            // The sex badge follows the signed-in user's session sex, not the ranked item. "2"
            // picks the woman drawables, and any other value, null included, picks the man
            // drawables.
            String userSix = UserSession.getSex();
            if ("2".equals(userSix)){//女的
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            }else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }
    }
    public void loadMore(){
        // The page number is raised before the request, and onRefresh is the only place that sets
        // it back to 0.
        reqParam.pagenum = reqParam.pagenum + 1;
        LiveRoomApi.getInstance().getDevoteTopMembers(reqParam, anchor_id, room_id, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((DevoteTopMemberInfoReqParam) data);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + errno + "|mesage|" + errmsg);
                    adapter.pauseMore();
                    adapter.showError(R.layout.view_adaptererror);
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void handleResult(DevoteTopMemberInfoReqParam payload) {
                if (mContext == null) {
                    return;
                }
                // A null page clears isLoading and returns, so load-more can run again.
                if (payload == null) {
                    isLoading = false;
                    return;
                }
                try {
                    // An empty page pauses loading and shows the no-more footer, which ends paging
                    // until a refresh.
                    if (payload.alldataList == null || payload.alldataList.size() == 0) {
                        adapter.pauseMore();
                        isLoading = false;
                        adapter.showNoMore(R.layout.view_nomore);
                    } else {
                        // Rows are appended to both dataList and the adapter, so click positions
                        // stay matched across pages.
                        dataList.addAll(payload.alldataList);
                        adapter.addAll(payload.alldataList);
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onRetry() {
        // A retry from the adapter reloads from page 0 through onRefresh.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the class's simple name, and onPause ends it under the same
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {

    }
}
