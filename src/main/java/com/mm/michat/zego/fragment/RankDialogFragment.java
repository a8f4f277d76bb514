/*
 * Shows a paged leaderboard of contribution values for a live room, plus a summary row with the
 * current user's own place and how far they are from the next rank. initView reads the newInstance
 * arguments into one LiveRankReqParam, which both onRefresh and loadMore send through LiveRoomApi,
 * so its page number is the paging state they share. onRefresh rebuilds the list from page 0, and
 * scrolling near the bottom calls loadMore to append the next page. The isLoading flag stops
 * scroll events from starting a second request until a callback clears it. rankList is kept in
 * step with the adapter so item clicks can look up the tapped entry.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtil;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomApi;
import unnamed.Logger;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.UserSession;

public class RankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadListener {

    String TAG = getClass().getSimpleName();


    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Rows are built by RoomRankViewHolder with devoteUnit as the value label; entries are added
     * in step with rankList.
     */
    private RecyclerAdapter<LiveRankReqParam.DataBean> adapter;
    /**
     * True while a refresh or page request is outstanding; set by onRefresh and the scroll
     * listener, and cleared by the callbacks once a response or failure is handled.
     */
    private boolean isLoading;

    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;
    @BindView(R.id.rb_user_rush_rank)
    public RoundButton rb_user_rush_rank;

    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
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
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.txt_devote)
    public TextView txt_devote;

    /**
     * Holds the rows currently in the adapter, in display order; item clicks index into it, and
     * updateMyRanking uses its size to tell whether anyone is ranked yet.
     */
    private List<LiveRankReqParam.DataBean> rankList = new ArrayList<LiveRankReqParam.DataBean>();
    /**
     * Also picks the title text in initView; a null or empty value is turned into an empty string
     * before it is sent.
     */
    private String timeType;//week total day
    /**
     * Fixed data type sent with every rank request.
     */
    private String dataType = "anchor_user";
    private String anchor_id = "";
    private String room_id;

    /**
     * Prefixed to the value in tv_value, appended to the gap amount in tv_user_disparity_value,
     * and passed to each row holder; the trailing space separates it from the number.
     */
    private String devoteUnit = "贡献值 ";

    /**
     * Shared by onRefresh and loadMore; after initView fills it, page_num is the only field that
     * changes.
     */
    private LiveRankReqParam requestParam = new LiveRankReqParam();



    /**
     * Pixels scrolled in each direction since that direction last cleared the cache; each counter
     * resets to 0 once it passes ten first-row heights.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Create fragment by params
     *
     * @return RankDialogFragment
     */
    public static RankDialogFragment newInstance(String timeType, String anchorId, String roomId) {
        // These three keys must match the ones initView reads back.
        Bundle bundle = new Bundle();
        bundle.putString("time_type", timeType);
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        RankDialogFragment fragment = new RankDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_rank;
    }


    @Override
    protected void initView(View view) {

        // Without arguments the fields keep their initial values, and the empty checks below turn
        // any null into an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            timeType = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        // Any other timeType leaves the title as the layout sets it.
        if ("week".equals(timeType)) {
            tv_title.setText("本周贡献值");
        } else if ("total".equals(timeType)) {
            tv_title.setText("总贡献值");
        } else if ("day".equals(timeType)) {
            tv_title.setText("今日贡献值");
        }

        // A global flag can hide the rush-rank row entirely.
        if (LiveConstants.hideRushRank) {
            ll_rush_rank.setVisibility(View.GONE);

        }
        if (TextUtils.isEmpty(timeType)) {
            timeType = "";
        }
        if (TextUtils.isEmpty(anchor_id)) {
            anchor_id = "";
        }

        if (TextUtils.isEmpty(room_id)) {
            room_id = "";
        }

        // The page number is not set here; onRefresh sets it to 0 before each full load.
        requestParam.setDatatype(dataType);
        requestParam.setTimetype(timeType);
        requestParam.setAnchor(anchor_id);
		 requestParam.setRoom_id(room_id);

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        adapter = new RecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(), devoteUnit, true);
            }
        };

        // The error view's reload button restarts a full refresh, and the empty view's image is
        // moved 80dp down and its message replaced.
        RoundButton btn = recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv_empty.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(getActivity(),80);
        iv_empty.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tv_msg = emptyView.findViewById(R.id.tv_empty);
        tv_msg.setText("还没有人上榜哦~");
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onRefresh();

            }
        });

        new RecyclerAdapter.HeaderProvider() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View header1 = new View(getActivity());
                header1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(getActivity(),76)));
                return header1;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };

        // Tapping the adapter's error or no-more footer resumes paging instead of reloading the
        // whole list.
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreRetry() {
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

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fetches the next page when scrolling down and the last visible position is
                // within two of the item count, e.g. with 20 items, position 18 or 19 qualifies.
                // The flag is set right after loadMore, so later scroll events are ignored until a
                // callback clears it.
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoading) {
                        Logger.d("ignore manually update!");
                    } else {

                        loadMore();
                        isLoading = true;

                      }

                }

                // 更改这个调整
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no child laid out there is no row height to measure, so the cache counting
                // is skipped.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first visible row's height: with 60px rows, the
                // cache is cleared after each 600px scrolled in one direction.
                int screenHeight = firstChild.getHeight() * 10;

                if (dy > 0) {
                    downScrollDistance = downScrollDistance + Math.abs(dy);

                } else {
                    upScrollDistance = upScrollDistance + Math.abs(dy);
                }

                // Each direction has its own counter, so short scrolls that alternate up and down
                // take longer to reach the threshold.
                if (downScrollDistance > screenHeight) {
                    downScrollDistance = 0;
                    Logger.d("下拉清缓存");
                    CacheUtil.clearCache(getContext());
                }

                if (upScrollDistance > screenHeight) {
                    upScrollDistance = 0;
                    Logger.d("上滑清缓存");
                    CacheUtil.clearCache(getContext());
                }
            }
        });

        // Attaches the adapter with a progress view, and pull-to-refresh is routed to onRefresh.
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                try {
                    // The position is used directly as an index into rankList; the user id and
                    // display name (nickname, or usernum when that is empty) are posted as a
                    // check_other_info event.
                    LiveRankReqParam.DataBean dataBean = rankList.get(position);
                    LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                    liveOnlineMemberEntity.setUserId(dataBean.getUserid());
                    liveOnlineMemberEntity.setNickName(!TextUtils.isEmpty(dataBean.getNickname())?dataBean.getNickname():dataBean.getUsernum());
                    EventBus.getDefault().post(new AnalyticsEvent("check_other_info", liveOnlineMemberEntity));

                }catch (Exception e){

                }

             }
        });
    }

    @Override
    protected void initData() {

        // The first load is a full refresh from page 0.
        onRefresh();
    }

    @OnClick(value = {R.id.rb_user_rush_rank})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rb_user_rush_rank:

                // The click only posts a rush_rank event on the EventBus.
                EventBus.getDefault().post(new AnalyticsEvent("rush_rank"));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Marking loading first keeps the scroll listener from asking for a page while the reload
        // runs; page 0 restarts paging.
        isLoading = true;
        requestParam.setPage_num(0);
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveRoomApi.getInstance().getLiveRank(requestParam, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((LiveRankReqParam) data);
            }


            public void handleResponse(LiveRankReqParam backParam) {
                // A null mContext means the fragment is no longer attached, so the response is
                // dropped.
                if (mContext == null) {
                    return;
                }
                try {

                    // A null body is shown the same way as a failure, with the error view.
                    if (backParam == null) {
                        adapter.stopMore();
                        adapter.showErrorView(R.layout.view_adaptererror);
                        isLoading = false;
                      } else {
                        recycler_view.showRecycler();
                        // Both the adapter and rankList are cleared so that afterwards they hold
                        // only this response's rows.
                        adapter.clear();
                        rankList.clear();

                        if (backParam.getData() != null && backParam.getData().size() != 0) {
                            rankList.addAll(backParam.getData());
                            adapter.addAll(rankList);
                         } else {
                            if (recycler_view != null)
                                recycler_view.showEmpty();
                         }
                         isLoading = false;


                        // The total contribution falls back to "0" when the server sends none.
                        if (!TextUtils.isEmpty(backParam.getSum_money())){
                            txt_devote.setText(backParam.getSum_money());
                        }else {
                            txt_devote.setText("0");
                        }

                        // Runs after rankList is refilled, because updateMyRanking reads its size.
                        updateMyRanking(backParam.getMy_ranking(), backParam.getTotal_num());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFail(int errorCode, String msg) {
                if (mContext == null) {
                    return;
                }
                try {
                    // On failure the error view is shown and the page number stays at 0.
                    Log.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + msg);
                    adapter.stopMore();
                    adapter.showErrorView(R.layout.view_adaptererror);
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Fills the current user's summary row. A ranking of -1 means not ranked: the text says so,
     * and the gap line either offers one point to get on the list when the list is empty, or gives
     * the distance to place total_num. Ranks 1 to 3 use medal images and other ranks show the
     * number. The gap line targets place 99 above rank 99, is blank at rank 1, and otherwise
     * targets rank minus one, so rank 5 shows the distance to place 4. A null my_ranking leaves
     * the row unchanged.
     */
    private void updateMyRanking(LiveRankReqParam.MyRankingBean my_ranking, int total_num) {

        if (my_ranking != null) {
            nickname.setText(my_ranking.getNickname());
            // Glide loads the avatar into cir_head with full disk caching and falls back to
            // head_default on error.
            Glide.with(getActivity()).load(my_ranking.getHeadpho()).asBitmap().skipMemoryCache(false)
                   .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cir_head);
            int ranking = my_ranking.getRanking();


            if (ranking == -1) {

                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");


                if (ranking > 99) {
                    tv_value.setText(devoteUnit + my_ranking.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(my_ranking.getPromote_num() + devoteUnit);


                } else if (rankList.size() == 0) {
                    tv_value.setText(devoteUnit + my_ranking.getNum());
                    tv_user_disparity_text.setText((devoteUnit + "1可上榜"));
                    tv_user_disparity_value.setText("");


                } else {

                    tv_value.setText(devoteUnit + my_ranking.getNum());
                    tv_user_disparity_text.setText("距离第" + total_num + "名需");
                    tv_user_disparity_value.setText(my_ranking.getPromote_num() + devoteUnit);
                }

            } else {

                if (ranking == 1) {

                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);

                } else if (ranking == 2) {

                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);

                    iv_ranking.setImageResource(R.drawable.live_list_two);

                } else if (ranking == 3) {

                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);

                    iv_ranking.setImageResource(R.drawable.live_list_three);


                } else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    // Ranks above 99 are capped in the text: 150 shows "99+", while 42 shows "42".
                    tv_ranking.setText(ranking > 99 ? "99+" : "" + ranking);


                }

                if (ranking > 99) {
                    tv_value.setText(devoteUnit +  my_ranking.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(my_ranking.getPromote_num() + devoteUnit);


                } else {


                    if (ranking == 1) {

                        tv_value.setText(devoteUnit + my_ranking.getNum());
                        tv_user_disparity_text.setText("");
                        tv_user_disparity_value.setText("");


                    } else {


                        tv_value.setText(devoteUnit + my_ranking.getNum());
                        tv_user_disparity_text.setText("距离第" + (ranking - 1) + "名需");
                        tv_user_disparity_value.setText(my_ranking.getPromote_num() + devoteUnit);
                    }
                }
            }

            // Only the value "2" picks the female badge; any other value, including null, picks
            // the male one.
            if ("2".equals(UserSession.getSex())) {//女性
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);

            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }

        }
    }


    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreRetry() {
        // Retrying from the footer reloads from page 0 rather than repeating the failed page.
        onRefresh();
    }


    /**
     * Appends the next page to the list; it is called from the scroll listener, which sets
     * isLoading straight after.
     */
    public void loadMore() {

        // The page number is incremented before the request and rolled back if that request
        // fails. A later refresh resets it to 0.
        requestParam.setPage_num(requestParam.getPage_num() + 1);
        // Keeping the requested page lets onFail roll the counter back only if no refresh has
        // reset it in the meantime.
        final int requestedPage = requestParam.getPage_num();

        LiveRoomApi.getInstance().getLiveRank(requestParam, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((LiveRankReqParam) data);
            }

            public void handleResponse(LiveRankReqParam backParam) {
                // A null response returns early after clearing isLoading, so scroll paging is not
                // blocked.
                if (mContext == null) {
                    return;
                }
                if (backParam == null) {
                    isLoading = false;
                    return;
                }
                try {
                    // An empty page ends paging: the adapter stops loading more and shows the
                    // no-more footer.
                    if (backParam.getData() != null && backParam.getData().size() != 0) {
                        rankList.addAll(backParam.getData());
                        adapter.addAll(backParam.getData());
                        isLoading = false;
                    } else {
                        adapter.stopMore();
                        isLoading = false;
                        adapter.showNoMoreView(R.layout.view_nomore);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (mContext == null) {
                    return;
                }
                // Example: page 2 is showing and the request for page 3 fails, so the counter goes
                // back to 2 and the next scroll asks for 3 again; if a refresh has already set it
                // to 0, it is left alone.
                if (requestParam.getPage_num() == requestedPage) {
                    requestParam.setPage_num(requestedPage - 1);
                }
                try {
                    adapter.stopMore();
                    adapter.showErrorView(R.layout.view_adaptererror);
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same class name, so Umeng counts each visible
        // period as one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    /**
     * Overrides the base fragment's click handler with no action; the rush-rank button is handled
     * by onViewClick.
     */
    @Override
    public void onClick(View v) {

    }

}
