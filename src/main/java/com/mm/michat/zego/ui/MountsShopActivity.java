/*
 * Shows a two-column grid of mount products fetched from the live-room API, lets the user preview
 * a product's SVGA animation from a local cache directory, and follows a background effect update
 * through EventBus. initView builds the grid and, while LiveUiUtils.DEFAULT_LIMIT is not 100, a
 * progress bar in the title bar; initData then creates the animation queue and loads the products.
 * Progress and purchase events reach onEventBus on the main thread, and a purchase opens the buy
 * screen once the SVGA file is cached, downloading it first if it is not. While the effect update
 * is unfinished, leaving the screen asks for confirmation.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MountShopEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader;
import unnamed.GiftAnimationQueue;
import unnamed.GridSpacingItemDecoration;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.LoadingDialog;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class MountsShopActivity extends MichatBaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.iv_svg)
    public SVGAImageView iv_svg;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    private RecyclerAdapter<MountShopEntity.ProductsBean> adapter;
    private LayoutInflater mInflater;
    /**
     * Plays cached SVGA files into iv_svg; it is created in initData, so it is null before then,
     * and it is released in onDestroy.
     */
    private GiftAnimationQueue svgaHelper;
    /**
     * Index of the last tapped grid item, read later by the queue's onError callback to find which
     * cached file failed to play.
     */
    private int currentPosition;
    /**
     * Set only when initEffectProgress inflates the title-bar progress view; it stays null if the
     * effects were already complete, which is why the event handler checks it.
     */
    private ProgressBar progress_bar;
    /**
     * True between onPause and onResume, so the queue's onReady callback can stop an animation
     * that became ready after the screen left the foreground.
     */
    private boolean isPaused = false;

    /**
     * Runs on the main thread, so views are touched directly; any exception thrown while handling
     * an event is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent event) {
        try {
            if (event != null) {
                // Each progress event moves the bar; at exactly 100 the sticky event is removed so
                // it is not held for later subscribers, and the title-bar progress view is hidden.
                if ("down_effects_progress".equals(event.getAction())) {
                    if (progress_bar != null) {
                        progress_bar.setProgress(event.getProgress());
                    }
                    if (event.getProgress() == 100) {
                        EventBus.getDefault().removeStickyEvent(event);
                        //隐藏进度条
                        if (titleBar != null) {
                            titleBar.hideRightView();
                        }
                    }
                }else if ("buy_mounts".equals(event.getAction())) {
                    String svga_url = event.getSvg_url();
                    if (!TextUtils.isEmpty(svga_url)) {
                        // The cache path is the cache directory plus the last URL segment, e.g. a
                        // URL ending in /a/b/car.svga maps to SVGA_CACHE_DIR + "car.svga"; a URL
                        // with no '/' gives lastIndexOf -1, so the whole string is used.
                        String filePath = FileUtil.SVGA_CACHE_DIR + svga_url.substring(svga_url.lastIndexOf("/") + 1);
                        if (FileUtil.isFileExists(filePath)) {
                            // The buy screen opens only once the animation is cached; otherwise
                            // downloadSvga fetches it and opens the buy screen when the download
                            // completes.
                            LiveUiUtils.startBuyMountsActivity(this, event.getProduct_id());
                        } else {
                            downloadSvga(svga_url, event.getProduct_id());
                        }
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds iv_svg, recycler_view and the rb_mine click handler; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mounts_shop;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Stops any running preview so it does not keep playing while the screen is in the
        // background.
        if (iv_svg.isAnimating()) {
            iv_svg.stopAnimation();
        }
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        // svgaHelper exists only if initData has run.
        if (null != svgaHelper) {
            svgaHelper.release();
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        //检测更新特效
        if (LiveUiUtils.isClickIntervalPassed()) {
            if (LiveUiUtils.isServiceRunning(this, LiveMountsService.class.getName())) {
                ToastUtil.showToast("特效更新中");
            } else {
                EventBus.getDefault().post(new AnalyticsEvent("update_effects"));
            }
        }

    }

    @Override
    public void left_1_click(boolean backable) {
        // The back arrow and the system back key share the same confirmation path.
        exitWithConfirm();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("直播商城", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        mInflater = LayoutInflater.from(this);
        initRecyclerView();
        initEffectProgress();
    }

    private void initEffectProgress() {
        // Shows a title-bar progress view seeded with the current value, and posts the update
        // request only when the service is not already running, so a second update is not started
        // on top of one in progress.
        if (LiveUiUtils.DEFAULT_LIMIT != 100) {//表示特效还没更新完成
            View rightView = LayoutInflater.from(this).inflate(R.layout.view_effect_progress, null);
            progress_bar = (ProgressBar) rightView.findViewById(R.id.progress_bar);
            titleBar.setRightView(rightView);
            if (progress_bar != null) {
                progress_bar.setProgress(LiveUiUtils.DEFAULT_LIMIT);
            }
            //判断服务是否启动着
            if (!LiveUiUtils.isServiceRunning(this, LiveMountsService.class.getName())) {
                EventBus.getDefault().post(new AnalyticsEvent("update_effects"));
            }
        }
    }

    private void initRecyclerView() {
        // Two columns; the spacing decoration below uses the same span count of 2 with a 15dp gap.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RecyclerAdapter<MountShopEntity.ProductsBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new MountsShopViewHolder(mInflater.inflate(R.layout.item_mounts_shop, parent, false));
            }
        };
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(this, 15), true));

        // The reload button in the recycler's error view fetches the whole product list again,
        // while the adapter's own error view only resumes paging.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView_rl_empty = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView_rl_empty.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView_rl_empty.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");

        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProducts();
            }
        });
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onRetry() {
                adapter.resumeLoadMore();
            }

            @Override
            public void onReload() {
                adapter.resumeLoadMore();
            }
        });
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is saved before anything else, so onError looks up this item even
                // when the tap only stops an animation.
                currentPosition = position;
                // A tap while an animation is playing only stops it; the next tap starts a
                // preview.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                } else {
                    List<MountShopEntity.ProductsBean> all = adapter.getAllData();
                    if (all == null || all.size() == 0) {
                        return;
                    }
                    String svga = all.get(position).getSvga_url();
                    if (TextUtils.isEmpty(svga)) {
                        return;
                    }
                    String filePath = FileUtil.SVGA_CACHE_DIR + svga.substring(svga.lastIndexOf("/") + 1);
                    // Only cached files are previewed; a tap never starts a download, and for a
                    // missing file the user just gets a wait message.
                    if (FileUtil.isFileExists(filePath)) {
                        svgaHelper.enqueueSvga("", filePath);
                    } else {
                        ToastUtil.showToast("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                    }
                }
            }
        });
        // Touching the overlay while it animates stops the animation and consumes the touch; when
        // it is idle the touch is not consumed.
        iv_svg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                    return true;
                }
                return false;
            }
        });
    }

    //点击购买之后,下载特效
    private void downloadSvga(final String svgaUrl, final String productId) {
        // This non-cancelable loading dialog is hidden by the listener's complete or failed
        // callback.
        LoadingDialog.showLoading(this, "下载资源中", false);
        // Uses the same cache-name rule as onEventBus, so existence checks elsewhere find the
        // finished download.
        final String filePath = FileUtil.SVGA_CACHE_DIR + svgaUrl.substring(svgaUrl.lastIndexOf("/") + 1);
        File file = new File(filePath);
        try {
            FileDownloader downloader = new FileDownloader(svgaUrl, new FileDownloader.DownloadListener() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadComplete(String savedPath) {
                    LoadingDialog.hideLoading();
                    // With a product id the buy screen opens; without one the downloaded file is
                    // queued for preview instead.
                    if (!TextUtils.isEmpty(productId)) {
                        LiveUiUtils.startBuyMountsActivity(MountsShopActivity.this, productId);
                    } else {
                        svgaHelper.enqueueSvga("", filePath);
                    }
                }

                @Override
                public void downloadFailed(int error) {
                    LoadingDialog.hideLoading();
                    ToastUtil.showToast("资源下载失败，请稍后重试");
                    // A failed download deletes any partial file, so the existence checks do not
                    // mistake it for a cached animation.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            }, true);
            // The save path must match the cache name computed above, or later lookups would not
            // find the file.
            downloader.setSavePath(filePath);
            downloader.start();
        } catch (Exception e) {
            // A failure while setting up or starting the download also removes any file at the
            // target path.
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void initData() {
        // The queue drives iv_svg, and its callback and listener are set up here before
        // loadProducts fills the grid that taps preview from.
        svgaHelper = new GiftAnimationQueue(this, iv_svg);
        svgaHelper.setupCallback();
        svgaHelper.setListener(new GiftAnimationQueue.AnimationListener() {
            @Override
            public void onReady() {
                // If the screen was paused by the time an animation became ready, it is stopped at
                // once.
                if (isPaused && iv_svg != null && iv_svg.isAnimating()) {//已经退出界面,则回收掉.
                    iv_svg.stopAnimation();
                }
            }

            @Override
            public void onError() {
                try {
                    // A playback error is treated as a bad cached file for the last tapped item,
                    // so that file is deleted and later existence checks no longer find it; any
                    // exception here is ignored.
                    List<MountShopEntity.ProductsBean> all = adapter.getAllData();
                    String svga = all.get(currentPosition).getSvga_url();
                    String filePath = FileUtil.SVGA_CACHE_DIR + svga.substring(svga.lastIndexOf("/") + 1);
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.showToastLong("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                } catch (Exception e) {

                }
            }
        });
        if (getIntent() != null) {

        }
        // Products are loaded only after the animation queue exists.
        loadProducts();
    }

    public void loadProducts() {
        LiveRoomApi.getInstance().getMountShop("", new ResponseCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleEntity((MountShopEntity) obj);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Any failure shows the recycler's error view, whose reload button calls
                // loadProducts again.
                recycler_view.showError();
            }

            public void handleEntity(MountShopEntity entity) {
                // Only errno "0" counts as success; any other value, or a null entity, leaves the
                // current display as it is.
                if (entity != null && "0".equals(entity.getErrno())) {
                    List<MountShopEntity.ProductsBean> all = entity.getProducts();
                    if (all == null || all.size() == 0) {
                        recycler_view.showEmpty();
                    } else {
                        recycler_view.showRecycler();
                        // Clearing first means a reload replaces the list rather than appending a
                        // second copy.
                        adapter.clear();
                        adapter.addAll(all);
                    }
                }
            }
        });
    }

    @OnClick(R.id.rb_mine)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_mine:
                // Debounced like the update button, so quick double taps do not open the screen
                // twice.
                if (LiveUiUtils.isClickIntervalPassed()) {
                    startActivity(new Intent(this, MineMountsActivity.class));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    private void exitWithConfirm() {
        // Confirmation is asked only while effects are incomplete: onSure finishes the activity,
        // and onCancel keeps the user on this screen.
        if (LiveUiUtils.DEFAULT_LIMIT != 100) {//表示特效还没更新完成,提示用户点击继续,放弃更新
            LiveUiUtils.showCenterTipsDialog(getSupportFragmentManager(), "特效坐骑尚未下载完毕，可能导致你在直播间看不到自己和他人的坐骑，是否返回?",
                    "返回", "等待更新", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onSure() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            finish();
        }
    }
}
