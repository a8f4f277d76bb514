/*
 * Shows a user's posted trends in a paged, pull-to-refresh list, and lets the signed-in user add a
 * new one. initView builds the adapter and the empty and error views and wires them up; initData
 * then reads the target user id and starts the first load through onRefresh. onRefresh fetches
 * page 0 and replaces the list, while onLoadMore appends later pages. Both keep the adapter and
 * the trendsList field holding the same items in the same order, so a click can be resolved by
 * position. If a refresh of the user's own list fails, the trends are rebuilt from a locally
 * stored profile response, and EventBus events for deleted or added trends start a fresh reload.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.UserRelationApi;
import unnamed.ConfigKeys;
import unnamed.BaseApi;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.TrendDeleteEvents;
import unnamed.AuthNavigator;
import unnamed.TrendEvents;
import unnamed.UserInfoTable;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.RegisterApi;

public class TrendsActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.OnLoadMoreListener {
    public static String PHOTO = "0";
    public static String VIDEO_TYPE = "1";
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    RegisterApi trendsApi = new RegisterApi();
    UserRelationApi trendsLoader = new UserRelationApi();
    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * The view type comes from each item's isvideo field, and this adapter also drives the
     * load-more footer and the error footer.
     */
    private RecyclerAdapter<TrendsModel> adapter;
    /**
     * Zero-based index of the last requested page; onRefresh resets it to 0 and onLoadMore raises
     * it before each request.
     */
    private int page;
    private boolean isSelf;
    private String userid;
    /**
     * Holds the adapter's items in display order; the item click handler reads it by adapter
     * position, so every add to or clear of the adapter is matched here.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    private boolean hasLoaded = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrends;
    }

    @Override
    protected void initData() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The launching intent must carry a "userid" extra, because equals is called on it;
        // comparing it with the session id decides whether this is the user's own list.
        userid = getIntent().getStringExtra("userid");
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends_x);
            // tvEmpty is looked up in initView, so that must have run before this; the empty-state
            // hint differs for the owner and for other viewers.
            tvEmpty.setText("您还有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }

        onRefresh();

    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("动态", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        adapter = new RecyclerAdapter<TrendsModel>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder2 baseViewHolder2 = null;
                // View types are the holders' string constants parsed to ints, so this method and
                // getViewType must use the same mapping.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    baseViewHolder2 = new UserTrendsPhotoViewHolder2(parent, getSupportFragmentManager(), "");

                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    baseViewHolder2 = new UserTrendsVideoViewHolder2(parent, getSupportFragmentManager(), "");

                }

                return baseViewHolder2;
            }

            @Override
            public int getViewType(int position) {

                TrendsModel tmpm = getItem(position);

                // An item whose isvideo matches neither constant keeps type 0.
                int viewtype = 0;
                if (tmpm.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)) {
                    viewtype = Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                } else if (tmpm.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)) {
                    viewtype = Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                }
                return viewtype;
            }
        };
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Both showing and tapping the error footer resume load-more, so the next scroll to the
        // end retries the page that failed.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorShown() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClicked() {
                adapter.resumeMore();
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // trendsList lines up with the adapter, so the clicked position picks the matching
                // trend id.
                UserProfileNavigator.openTrendDetail(TrendsActivity.this, trendsList.get(position).trendid, -1, "");
            }
        });

        errorView = easyrecyclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);


        // The full-screen error view's reload button restarts from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrecyclerview.setLayoutManager(linearLayoutManagerWrapper);
        // Light grey divider whose thickness is 10 dp, converted to pixels for the current screen
        // density.
        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dpToPx(this, 10));
        easyrecyclerview.addItemDecoration(dividerItemDecoration);
        easyrecyclerview.setAdapterWithProgress(adapter);
        easyrecyclerview.setRefreshListener(this);

    }

    @Override
    public void left_1_click(boolean islogin) {
        finish();
    }

    @Override
    public void right_1_click() {
        // Opens the add-trend screen; the list is reloaded through isAddTrends when an
        // AddTrendEvent asks for it.
        AuthNavigator.openAddTrend(this, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onLoadMore() {
        // The page is raised before the request, so after page 0 the first onLoadMore asks for
        // page 1.
        page++;
        trendsApi.getTrends(userid, page, new ResponseCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // A null or empty page is treated as the end of the list, and load-more is
                // stopped.
                if (data == null || data.size() == 0) {
                    adapter.stopMore();
                } else {
                    trendsList.addAll(data);
                    adapter.addAll(data);
                }
                Logger.info(data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Undoing the increment makes the next attempt ask for the same page: if page 1
                // fails, page returns to 0 and the next onLoadMore requests 1 again.
                page--;
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging, so later onLoadMore calls continue from page 1.
        page = 0;
        easyrecyclerview.showProgress();
        trendsApi.getTrends(userid, page, new ResponseCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Nothing is cleared until a response arrives, and the adapter and trendsList are
                // emptied together so they stay aligned.
                adapter.clear();
                trendsList.clear();
                easyrecyclerview.showRecycler();
                if (data == null || data.size() == 0) {
                    // No trends at all shows the empty view with the hint text set in initData.
                    easyrecyclerview.showEmpty();
                } else {
                    trendsList.addAll(data);
                    adapter.addAll(trendsList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isSelf) {
                    // Only the owner gets this fallback: it reads the locally stored self-profile
                    // row for the session user, whose responsejson holds a raw API response.
                    MyUserInfoForSelfModel myUserInfoForSelfDbModel = new Select()
                            .from(MyUserInfoForSelfModel.class)
                            .where(UserInfoTable.USERID.eq(UserSession.getUserid())).querySingle();
                    if (myUserInfoForSelfDbModel != null && null != myUserInfoForSelfDbModel.responsejson) {
                        ApiResponse apiResponse = BaseApi.parseResponse(myUserInfoForSelfDbModel.responsejson);
                        // This local list shadows the field, which is why the field is reached
                        // below through TrendsActivity.this.
                        List<TrendsModel> trendsList = new ArrayList<>();

                        Gson gson = new Gson();
                        // The response's data is read as a list of trends, and a null result is
                        // turned into an empty list on the next line.
                        trendsList = gson.fromJson(apiResponse.getData(), new TypeToken<List<TrendsModel>>() {
                        }.getType());
                        if (trendsList == null) trendsList = new ArrayList<>();
                        for (TrendsModel trendsModel : trendsList) {
                            // Fills each item's picturesJson and shareJson string fields from its
                            // parsed pictures and share objects.
                            String picturesJson = gson.toJson(trendsModel.pictures);
                            String shareJson = gson.toJson(trendsModel.share);
                            trendsModel.picturesJson = picturesJson;
                            trendsModel.shareJson = shareJson;
                        }
                        adapter.clear();
                        TrendsActivity.this.trendsList.clear();
                        easyrecyclerview.showRecycler();
                        // An empty cached list shows the error view rather than the empty view,
                        // because the network request failed.
                        if (trendsList == null || trendsList.size() == 0) {
                            easyrecyclerview.showError();
                        } else {
                            TrendsActivity.this.trendsList.addAll(trendsList);
                            adapter.addAll(TrendsActivity.this.trendsList);
                        }

                    }
                } else {
                    // Other users' lists have no local copy, so a failed refresh goes straight to
                    // the error view.
                    easyrecyclerview.showError();
                }
            }


        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendDeleteEvents.DeleteEvent deleteEvent) {
        if (deleteEvent != null) {
            // The deleted item leaves the adapter at once, and onRefresh then rebuilds both the
            // adapter and trendsList from page 0.
            adapter.remove(deleteEvent.getPosition());
            adapter.notifyItemChanged(deleteEvent.getPosition());
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendEvent addTrendEvent) {
        // An add event reloads the list only when it asks for a refresh.
        if (addTrendEvent.shouldRefresh()) {
            onRefresh();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate so that easyrecyclerview is filled in from the
        // inflated layout.
        ButterKnife.bind(this);
        // Registration lets the two @Subscribe methods receive events on the main thread;
        // onDestroy undoes it so the bus stops delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
