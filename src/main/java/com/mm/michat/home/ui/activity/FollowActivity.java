/*
 * Shows a paged list of users for one follow-related list kind, taken from the intent's "type"
 * extra, with pull-to-refresh, paging while scrolling and a follow toggle on each row. onRefresh
 * fetches page 0 and replaces the list contents. loadMore fetches the next page when a downward
 * scroll nears the end. A shared loading flag stops scroll events from starting a second request
 * while one is pending. Row holders bind FriendInfo items and send taps on the follow area to
 * follow or unfollow. Their success callbacks update the row, UserInfoCache and a change timestamp
 * that lets onEventBus ignore VisibilityEvents arriving within 200ms of a change made here.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.UserRelationApi;
import unnamed.ResponseCallback;
import unnamed.CacheUtil;
import unnamed.UserInfoCache;
import unnamed.UserProfileNavigator;
import unnamed.UnfollowEvent;
import unnamed.VisibilityEvent;
import unnamed.FollowListData;
import unnamed.FollowListApi;
import unnamed.FriendInfo;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注列表页面
 */
public class FollowActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadListener {
    /**
     * Tag for the android.util.Log calls in this screen; the list helpers log through Logger
     * instead.
     */
    String TAG = FollowActivity.class.getSimpleName();
    /**
     * Pixels scrolled up and pixels scrolled down since the last cache clear (this field and the
     * next); onScrolled adds |dy| to one of them and resets that one once it passes the threshold.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    /**
     * Mirror of the loaded rows; onRefresh replaces it with the response's own list object, so
     * later loadMore pages are appended into that list.
     */
    private List<FriendInfo> dataList = new ArrayList<>();
    private RecyclerAdapter<FriendInfo> adapter;
    /**
     * One request object is reused for every page fetch: onRefresh sets pagenum to 0 and sets
     * type, while loadMore changes only pagenum, so the type set at refresh carries over to later
     * pages.
     */
    private FollowListData requestParams = new FollowListData();
    private FollowListApi listService = new FollowListApi();
    UserRelationApi relationApi = new UserRelationApi();
    /**
     * True while a list request is pending; onRefresh and the scroll listener set it, every
     * success or failure callback clears it, and the scroll listener checks it so scrolling does
     * not start another page request.
     */
    private boolean loading;
    /**
     * List kind from the intent; it picks the empty-list text, is sent as the request type and is
     * matched against the type of incoming VisibilityEvents.
     */
    private String type;
    @BindView(R.id.recyclerView)public EasyRecyclerView recyclerView;
    /**
     * Set in initView from children of the recycler's empty and error views.
     */
    ImageView ivEmpty;
    RoundButton retryButton;
    TextView tvEmpty;
    View emptyView;
    View errorView;

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so VisibilityEvents reach onEventBus only
        // while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void left_1_click(boolean isEdit) {
        super.left_1_click(isEdit);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("关注", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }

        // Every row gets a new FriendInfoViewHolder, whose setData casts the item to FriendInfo.
        adapter = new RecyclerAdapter<FriendInfo>(FollowActivity.this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Both adapter retry paths only call resumeMore; a full reload from page 0 is wired
        // separately to the retry button on the recycler's error view below.
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onEmptyRetry() {
                adapter.resumeMore();
            }

        });

        // The error and empty views belong to the EasyRecyclerView, and their children
        // rb_reloading, iv_empty and tv_empty are looked up directly in them.
        errorView = recyclerView.getErrorView();

        retryButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        // Empty-list message for each list kind; a type other than these three keeps the layout's
        // own text.
        if (type.equals("all")) {
            tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            tvEmpty.setText("还没有关注您的朋友哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Attaches the adapter; onRefresh later switches the recycler between its progress, list,
        // empty and error states.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);

        // Divider color and sizes; the dp values go through DensityUtil.dip2px so they scale with
        // screen density.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(this, 0.3f), DensityUtil.dip2px(this, 20), 10);
        itemDecoration.setDrawLastItem(true);//是否需要绘制最后一条分割线
        itemDecoration.setDrawTop(false);//	是否需要绘制第一条分割线
        recyclerView.addItemDecoration(itemDecoration);

        // Pull-to-refresh calls onRefresh on this activity.
        recyclerView.setRefreshListener(FollowActivity.this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when the last visible position reaches the second-to-last item
                // during a downward scroll. Example: 20 items and last visible position 18, with
                // 18 ≥ 20 − 2, so loadMore runs unless a request is already pending.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        //正在加载时不重复请求
                        if (loading) {
                            Logger.d("ignore manually update!");
                        } else {
                            loadMore();
                            loading = true;
                        }
                    }
                }
                // The threshold is ten times the height of the first attached child. With 80px
                // rows, that is 800px of travel in one direction before the cache is cleared and
                // that counter resets. An empty list has no first child and skips this.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int visibleHeight = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downScrollDistance +=Math.abs(dy);
                } else {
                    upScrollDistance +=Math.abs(dy);
                }
                if (downScrollDistance > visibleHeight) {
                    downScrollDistance = 0;
                    Logger.d("下拉清缓存");
                    CacheUtil.clearCache(FollowActivity.this);
                }
                if (upScrollDistance > visibleHeight) {
                    upScrollDistance = 0;
                    Logger.d("上滑清缓存");
                    CacheUtil.clearCache(FollowActivity.this);
                }

            }
        });
    }

    /**
     * Time of the last successful follow or unfollow made from this screen, checked by onEventBus.
     */
    private long lastFollowChangeTime = 0;
    /**
     * 关注，取消时，页面不刷新
     * @param refreshFriendEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibilityEvent refreshFriendEvent) {
        // Example: a follow succeeds at time t and an event arrives at t + 150ms, so it is only
        // logged; at t + 300ms it refreshes the list if its type equals this list's type.
        if (System.currentTimeMillis() - lastFollowChangeTime < 200) {
            Log.i(TAG, " current page");
        } else {
            if (refreshFriendEvent.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData");
        // First page load; onRefresh also runs for pull-to-refresh, the error view's retry button,
        // onReload and matching VisibilityEvents.
        onRefresh();
    }


    /**
     * 加载初始数据，刷新数据
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Setting loading first keeps the scroll listener from calling loadMore while page 0 is in
        // flight.
        loading = true;
        requestParams.pagenum = 0;
        requestParams.type = type;
        if (recyclerView != null)
            recyclerView.showProgress();
        listService.getFollowList(requestParams, new ResponseCallback<FollowListData>() {
            @Override
            public void onSuccess(FollowListData result) {
                // Callbacks that arrive after the activity has begun finishing change nothing.
                if (!FollowActivity.this.isFinishing()) {
                    recyclerView.showRecycler();
                    // The adapter and dataList are both emptied before the new page is added, so a
                    // refresh replaces rows instead of appending them.
                    adapter.clear();
                    dataList.clear();
                    if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                        dataList = result.alldataList;
                        adapter.addAll(dataList);
                    } else {
                        // A null or empty page shows the empty view with the text chosen in
                        // initView.
                        if (recyclerView != null)
                            recyclerView.showEmpty();
                    }
                    loading = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (!FollowActivity.this.isFinishing()) {
                    if (recyclerView != null)
                        recyclerView.showError();
                    loading = false;
                }
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // The page number is advanced before the request and rolled back on failure, so a
        // retry after an error asks for the same page again.
        requestParams.pagenum++;
        listService.getFollowList(requestParams, new ResponseCallback<FollowListData>() {
            @Override
            public void onSuccess(FollowListData result) {
                if (!FollowActivity.this.isFinishing()) {
                    // A non-empty page is appended to both dataList and the adapter; a null or
                    // empty page stops paging and shows the no-more footer.
                    if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                        dataList.addAll(result.alldataList);
                        adapter.addAll(result.alldataList);
                        loading = false;
                    } else {
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (!FollowActivity.this.isFinishing()) {
                    requestParams.pagenum--;
                    // stopMore and setError replace the loading footer with the error layout,
                    // whose retry then calls resumeMore.
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    loading = false;
                }
            }
        });
    }

    @Override
    public void onReload() {
        // A reload from the adapter interface restarts from page 0, like pull-to-refresh.
        onRefresh();
    }

    /**
     * Row view for one FriendInfo: avatar, nickname, sex and age badge, verification icon,
     * signature and follow toggle.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2 {

        @BindView(R.id.riv_headpho) public CircleImageView rivHeadpho;
        @BindView(R.id.nickname) public TextView nickname;
        @BindView(R.id.tv_lady) public RoundButton tvLady;
        @BindView(R.id.tv_man) public RoundButton tvMan;
        @BindView(R.id.txt_signature) public TextView txtSignature;
        @BindView(R.id.layout_itme) public RelativeLayout layoutItme;
        @BindView(R.id.iv_icon_follow) public ImageView ivIconFollow;
        @BindView(R.id.tv_follow) public TextView tvFollow;
        @BindView(R.id.ll_follow) public LinearLayout llFollow;
        @BindView(R.id.iv_auth) public ImageView iv_auth;

        /**
         * Inflates item_follow_info_k1 through the BaseViewHolder2 constructor and fills each view
         * field with findView from that row.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info_k1);
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            nickname = (TextView) findView(R.id.nickname);
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
            txtSignature = (TextView) findView(R.id.txt_signature);
            layoutItme = (RelativeLayout) findView(R.id.layout_itme);
            ivIconFollow = (ImageView) findView(R.id.iv_icon_follow);
            tvFollow = (TextView) findView(R.id.tv_follow);
            llFollow = (LinearLayout) findView(R.id.ll_follow);
            iv_auth = (ImageView) findView(R.id.iv_auth);
        }


        @Override
        public void setData(Object object) {
            bindData((FriendInfo) object);
        }

        /**
         * Each view's state is set on both sides of every branch, since RecyclerView reuses
         * holders and a previous row's text or visibility would otherwise stay.
         */
        public void bindData(final FriendInfo item) {

            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            // An exception anywhere below is printed and ends binding for this row, so later steps
            // such as the click listeners are then left unset.
            try {
                //用户头像
                Glide.with(getContext())
                        .load(item.smallheadpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);

                //昵称
                if (!StringUtils4.isEmpty(item.nickname)) {
                    nickname.setText(item.nickname);
                } else {
                    nickname.setText("");
                }

                // 年龄区分用户性别和设置文字
                //用户性别 。 0 ：女  1： 男
                if (!StringUtils4.isEmpty(item.sex) && item.sex.equals("1")) {

                    // Only sex "1" gets the man badge, and that branch always hides the
                    // verification icon; any other value, empty included, takes the lady branch.
                    // Example: sex "1" and age "23" show "23" on tvMan with the man icon.
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);

                    // An age of "0" or an empty age is shown as blank text.
                    if (!StringUtils4.isEmpty(item.age) && !item.age.equals("0")) {
                        tvMan.setText(item.age);
                    } else {
                        tvMan.setText("");
                    }

                    setSexIcon(tvMan, item.sex, item.age);

                } else {

                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils4.isEmpty(item.age) && !item.age.equals("0")) {
                        tvLady.setText(item.age);
                    } else {
                        tvLady.setText("");
                    }
                    setSexIcon(tvLady, item.sex, item.age);
                    // Only verify "1" shows the verification icon; "0", empty or any other value
                    // hides it.
                    if (!StringUtils4.isEmpty(item.verify) && item.verify.equals("0")) {  //  0 未认证    1认证
                        iv_auth.setVisibility(View.GONE);
                    } else if (!StringUtils4.isEmpty(item.verify) && item.verify.equals("1")) {
                        iv_auth.setVisibility(View.VISIBLE);
                    } else{
                        iv_auth.setVisibility(View.GONE);
                    }


                }
                //签名
                if (!StringUtils4.isEmpty(item.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(item.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }
                //关注,取消关注字样控制
                if (!StringUtils4.isEmpty(item.status) && item.status.equals("1")) {  // 1 表示 已关注   0 表示 未关注
                    // Only status "1" draws the followed style; anything else, empty included,
                    // draws the follow style.
                    updateFollowButton( true);
                } else {
                    updateFollowButton(false);
                }

                //关注
                llFollow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The current status is read at click time, so after updateFollowStatus
                        // flips it, the next tap does the opposite action. A null status is
                        // treated as not followed.
                        if ("1".equals(item.status)) {
                            unfollow(item.userid);
                        } else {
                            follow(item.userid);
                        }
                    }
                });

                //进入用户详情页
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UserProfileNavigator.openUserProfile(FollowActivity.this, item.userid);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Switches icon, background, label and text color together between the followed and
         * not-followed styles.
         */
        private void updateFollowButton(boolean followed) {
            if (followed) {
                ivIconFollow.setImageResource(R.drawable.icon_right);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            } else {
                ivIconFollow.setImageResource(R.drawable.icon_plus);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Unfollow goes through followUserSimple; on success the row flips to not followed,
     * UserInfoCache stores "N" and an UnfollowEvent with the user id is posted. A null id sends
     * nothing.
     */
    void unfollow(final String userId) {
        if (userId != null) {

            new UserRelationApi().followUserSimple(userId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Stamped first so onEventBus ignores VisibilityEvents that arrive within
                    // 200ms of this change.
                    lastFollowChangeTime = System.currentTimeMillis();

                    updateFollowStatus( userId, false);

                    UserInfoCache.setFollowStatus(userId, "N");
                    ToastUtil.show("取消关注成功");
                    EventBus.getDefault().post(new UnfollowEvent(userId));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // The server's message is shown when present; a null message falls back to the
                    // fixed text.
                    if (errMsg == null) {
                        ToastUtil.show("取消关注失败");
                    } else {
                        ToastUtil.show(errMsg);
                    }
                }
            });
        }
    }

    /**
     * Follow sends an empty type string with the user id; on success the row flips to followed and
     * UserInfoCache stores "Y". A failure always shows the fixed text and ignores errMsg. A null
     * id sends nothing.
     */
    void follow(final String userId) {
        if (userId != null) {
            String type = "";
            new UserRelationApi().followUser(type, userId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    lastFollowChangeTime = System.currentTimeMillis();
                    updateFollowStatus(userId, true);
                    UserInfoCache.setFollowStatus(userId, "Y");
                    ToastUtil.show("关注成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.show("关注失败");
                }
            });
        }
    }

    /**
     * Finds the first adapter item with this user id, sets its status to "1" or "0" and passes it
     * with its index to adapter.update. Example: a match in the third row leaves n at 2, so
     * update(item, 2) is called. The click listener reads this new status on the next tap.
     */
    void updateFollowStatus(String userId, boolean followed) {
        try {
            int n = -1;
            FriendInfo Info = null;
            for (FriendInfo item : adapter.getAllData()) {
                n++;
                if (item.userid.equals(userId)) {
                    Info = item;
                    if (followed)
                        item.status = "1";
                    else
                        item.status = "0";
                    break;
                }
            }

            adapter.update(Info, n);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks every item of a fetched page as followed; a null result or a null list does nothing.
     */
    void markAllFollowed(FollowListData result) {

        try {
            if (result != null && result.alldataList != null) {
                for (FriendInfo item : result.alldataList) {
                    item.status = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter with only the rows whose status is "1" and leaves an empty adapter as
     * it is.
     */
    boolean removeUnfollowed() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<FriendInfo> newList = new ArrayList<>();
                for (FriendInfo item : adapter.getAllData()) {
                    if (item.status.equals("1")) {
                        newList.add(item);
                    }
                }
                adapter.removeAll();
                adapter.addAll(newList);
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The result is false in every case, whether or not rows were removed.
        return false;
    }

    /**
     * 设置icon
     */
    void setSexIcon(RoundButton paramImageView, String sex, String age) {
        // Uses the man icon for sex "1" and the lady icon for any other value, then sets it as the
        // button's left compound drawable.
        try {
            Drawable drawable;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they are first
            // set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // With no age shown the right padding is 0; with an age, 5 pixels of right padding
            // follow the text. Both values are raw pixels, not dp.
            if (StringUtils4.isEmpty(age) || age.equals("0")) {
                paramImageView.setPadding(5, 0, 0, 0);
            } else {
                paramImageView.setPadding(5, 0, 5, 0);
            }
            paramImageView.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
