/*
 * Shows one user's short videos in a two-column grid, fetched page by page from
 * RegisterApi.loadList with the "userid" intent extra. initData calls onRefresh, which resets
 * pagenum to 0 and clears both videoList and the adapter before loading. Scrolling near the bottom
 * calls onLoadMore, which advances pagenum and loads the next page, while the loadingMore flag
 * blocks overlapping load-more requests. videoList and the adapter receive the same pages in the
 * same order, and videoList is handed to the profile navigator on item click. A failed load clears
 * both lists and sets the adapter's error view, and the reload button on the list's error view
 * calls onRefresh.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.AuthNavigator;
import unnamed.BaseViewHolder2;
import android.support.v4.content.ContextCompat;
import unnamed.DensityUtil;
import com.bumptech.glide.Glide;
import unnamed.RecyclerAdapter;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SpaceItemDecoration;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;

public class ShortVideoListActivity extends MichatBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.OnLoadMoreListener, RecyclerAdapter.OnStateListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView videolist;
    /**
     * Read from the "userid" intent extra in getIntentData and sent with every page request.
     */
    String userid;
    RecyclerAdapter<ShortVideoModel> adapter;

    /**
     * Set true in onLoadMore and cleared by handleResult or onFail; the scroll listener and
     * onLoadMore both check it so a second page is not requested while one is pending.
     */
    private boolean loadingMore = false;
    /**
     * Zero-based page index: onRefresh sets 0 and onLoadMore increments it before each load.
     */
    private int pagenum;

    /**
     * Holds the same items as the adapter so a clicked adapter position indexes the matching model
     * here.
     */
    private ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    private RegisterApi videoService = new RegisterApi();

    View errorView;
    RoundButton reloadButton;

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    int lastVisiblePosition = 0;


    /**
     * Cell size in pixels, computed once in initView and read by VideoItemHolder.bindData; both
     * stay 0 until initView runs.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_video;
    }

    @Override
    protected void initTopTitleBar() {
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("短视频", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        titleBar.setRightImage(R.drawable.ic_mytrends_addtrends_x);


        // Every view type gets a VideoItemHolder, so all items share the same cell layout.
        adapter = new RecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoItemHolder(parent);
            }
        };

        //设置空，错误页面
        errorView = videolist.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = videolist.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有视频哦，分享一下你的视频吧~");
        tvEmpty.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        videolist.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });


        // Screen width minus three 10dp gaps (left, middle, right), halved for two columns; height
        // is 4:3 of that. Example: a 1080px screen where 10dp is 30px gives (1080 - 90) / 2 = 495
        // wide and 495 * 4 / 3 = 660 high, both by integer division.
        itemWidth = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this,10) * 3) / 2;
        itemHeight = itemWidth * 4 / 3;


        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dip2px(this,10));


        videolist.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        videolist.addItemDecoration(decoration);//设置分隔线
        // This GridLayoutManager replaces the staggered one set just above, and it is the type the
        // scroll listener checks for; the adapter's lookup decides each position's span out of 2.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        videolist.setLayoutManager(manager);


        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动到底部的判断
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                    int itemCount = recyclerView.getLayoutManager().getItemCount();

                    // Triggers when the second-to-last item is the last one visible or the list
                    // cannot scroll further down. Example: with 20 items, last visible index 18
                    // qualifies.
                    if (lastVisiblePosition == itemCount - 2

                            || !recyclerView.canScrollVertically(1//指定方向是否还可以滚动
                    )) {
                        // Only downward scrolls (dy > 0) count, and loadingMore stops repeat
                        // triggers while a page is still loading.
                        if (dy > 0 && !loadingMore) {
                            onLoadMore();
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the clicked position together with the whole videoList, which lines up
                // with the adapter's order.
                UserProfileNavigator.open(ShortVideoListActivity.this,position,videoList);
            }
        });
        adapter.addAll(videoList);
        videolist.setAdapter(adapter);


        // With nothing loaded yet the empty view is shown; handleResult later switches back with
        // showRecycler.
        if (videoList != null && videoList.size() <= 0)
            videolist.showEmpty();


    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void right_1_click() {
        // The right title bar image opens AuthNavigator with the "shortvideo" key.
        AuthNavigator.open(this, "shortvideo");
    }

    /**
     * Starts again from the first page: videoList and the adapter are cleared, so the reload
     * replaces what was shown.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        videoList.clear();
        adapter.clear();
        loadVideos();
    }

    @Override
    public void onLoadMore() {
        // Without this guard a second call would advance pagenum again and skip a page.
        if (!loadingMore) {
            loadingMore = true;
            pagenum++;
            loadVideos();
        }
    }

    /**
     * Requests page pagenum for userid; on success the result is cast to a list of ShortVideoModel
     * and appended by handleResult.
     */
    private void loadVideos() {
        videoService.loadList(userid, pagenum, new ResponseCallback() {
            @Override
            public void onSuccess(Object results) {
                handleResult((ArrayList<ShortVideoModel>) results);
            }

            // Empty or null pages add nothing, but they still switch to the recycler (or to the
            // empty view when no videos are shown) and clear loadingMore. Because pagenum was
            // already advanced, the next load-more asks for the following page.
            public void handleResult(ArrayList<ShortVideoModel> videoList) {
                // Called first so a list that was showing the empty view becomes visible again
                // before items are added.
                videolist.showRecycler();
                if (videoList != null && videoList.size() > 0) {
                    ShortVideoListActivity.this.videoList.addAll(videoList);
                    adapter.addAll(videoList);
                }
                if (ShortVideoListActivity.this.videoList.isEmpty()) {
                    videolist.showEmpty();
                }
                loadingMore = false;
            }

            @Override
            public void onFail(int error, String msg) {

                // Clears both lists together so they stay aligned, and resets loadingMore so
                // scrolling can retry; pagenum keeps its advanced value.
                if (adapter != null) {
                    adapter.clear();
                    videoList.clear();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loadingMore = false;
                }
                // Code -1 shows a fixed network-failure message; any other code shows the message
                // from the callback.
                if (error == -1)
                    ToastUtil.show("网络连接失败，请检查您的网络");
                else
                    ToastUtil.show(msg);
            }
        });
    }

    /**
     * One grid cell built from item_short_video: cover image, like count and title, sized from
     * itemWidth and itemHeight.
     */
    public class VideoItemHolder extends BaseViewHolder2 {

        LinearLayout ll_root;
        RelativeLayout imageLayout;
        TextView likeCountText;
        TextView tv_title;
        RelativeLayout coverLayout;
        ImageView contentImageView;

        public VideoItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_short_video);
            ll_root = (LinearLayout) findView(R.id.ll_root);
            imageLayout = (RelativeLayout) findView(R.id.rl_img);
            likeCountText = (TextView) findView(R.id.tv_likecount);
            tv_title = (TextView) findView(R.id.tv_title);
            coverLayout = (RelativeLayout) findView(R.id.layout_conver);
            contentImageView = (ImageView) findView(R.id.contentImage);

        }

        @Override
        public void setData(Object data) {
            // The adapter's untyped data is cast to ShortVideoModel here and bound by bindData.
            bindData((ShortVideoModel) data);
        }

        public void bindData(final ShortVideoModel dynamicItemModel) {
            super.setData(dynamicItemModel);

            // Every bind resets the sizes: the root gets itemWidth by itemHeight plus 82 pixels
            // for the text row, and the image and cover layouts get itemWidth by itemHeight. The
            // casts depend on each view's parent type in item_short_video.
            FrameLayout.LayoutParams ll_rootLayoutParams = (FrameLayout.LayoutParams) ll_root.getLayoutParams();
            ll_rootLayoutParams.width = itemWidth;
            ll_rootLayoutParams.height =  itemHeight + 82;
            ll_root.setLayoutParams(ll_rootLayoutParams);

            LinearLayout.LayoutParams imageLayoutLayoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            imageLayoutLayoutParams.width = itemWidth;
            imageLayoutLayoutParams.height = itemHeight;
            imageLayout.setLayoutParams(imageLayoutLayoutParams);

            RelativeLayout.LayoutParams coverLayoutLayoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
            coverLayoutLayoutParams.width = itemWidth;
            coverLayoutLayoutParams.height = itemHeight;
            coverLayout.setLayoutParams(coverLayoutLayoutParams);



            // Loads videoimgurl center-cropped at high priority without a fade, showing
            // default_img until it arrives.
            Glide.with(contentImageView.getContext())
                    .load(dynamicItemModel.videoimgurl)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .placeholder(R.drawable.default_img)
                    .into(contentImageView);

            likeCountText.setText(formatCount("praise", dynamicItemModel.praise));


            // A null or empty title falls back to a fixed placeholder text.
            if (TextUtils.isEmpty(dynamicItemModel.title)) {
                tv_title.setText("该条视频暂无标题内容~");
            } else {
                tv_title.setText(dynamicItemModel.title);
            }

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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Counts of 0 or less show "分享" for type "shares" and "0" otherwise; counts below 10000 are
     * shown as is.
     */
    public String formatCount(String type, int number) {
        if (number <= 0) {
            if (type.equals("shares"))
                return "分享";
            else
                return "0";
        } else if (number < 10000) {
            return number + "";
        } else {
            // valueOf(number, 4) divides by 10000, and setScale(1, 4) rounds half up to one
            // decimal. Example: 15500 gives 1.55, then 1.6, shown as "1.6W"; 100000 gives "10.0W".
            double rnumber = BigDecimal.valueOf(number, 4).setScale(1, 4).doubleValue();
            return rnumber + "W";
        }
    }

    /**
     * Both OnStateListener callbacks are left empty, so state changes from the adapter have no
     * effect here.
     */
    @Override
    public void onStateStart() {

    }

    @Override
    public void onStateEnd() {

    }
}
