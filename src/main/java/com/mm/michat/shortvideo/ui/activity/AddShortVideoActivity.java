/*
 * Shows the signed-in user's own short videos in a three-column paged grid, lets the user pick and
 * upload a new video, and lets them delete or pin existing videos from a long-press menu. initData
 * fetches page 0 through RegisterApi and showUserVideos fills the header (requirement text,
 * example video, count, heat) and the upload limits later handed to VideoPicker. Scrolling near
 * the end calls loadMore for the following pages. A picked video is inserted at position 0 as an
 * uploading placeholder, and FileUploader progress callbacks refresh that item through
 * payload-only rebinds. When the upload ends either way, initData reloads from page 0.
 * shortVideoModelList and the adapter's data are changed together so that an adapter position
 * indexes the same video in both.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.PictureResultParser;
import unnamed.StatusBarUtil;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.ProgressCallback;
import unnamed.VideoPicker;
import unnamed.UserProfileNavigator;
import unnamed.RoundCornerTransformation;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.UploadResult;
import unnamed.RegisterApi;
import unnamed.FileUploader;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;

/**
 * Registered through setMore as the adapter's footer listener; loadMore is also called directly
 * from the scroll listener set up in initView.
 */
public class AddShortVideoActivity extends MichatBaseActivity implements RecyclerAdapter.FooterListener, RecyclerAdapter.LoadListener {

    /**
     * Passed to VideoPicker as the request code and matched again in onActivityResult.
     */
    public static final int REQUEST_PICK_VIDEO = 993;//选择上传视频

    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.iv_examplethumb)
    public ImageView ivExamplethumb;
    @BindView(R.id.ll_example)
    public LinearLayout llExample;
    @BindView(R.id.iv_exampleplay)
    public ImageView ivExampleplay;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_heat)
    public TextView tvHeat;
    @BindView(R.id.rv_shortvideo)
    public EasyRecyclerView rvShortvideo;
    @BindView(R.id.iv_emptyvideoorerror)
    public ImageView ivEmptyvideoorerror;
    @BindView(R.id.fac_addshortvideo)
    public FloatingActionButton facAddshortvideo;
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;
    /**
     * Holds the grid data; its item 0 is the upload placeholder while an upload runs.
     */
    private RecyclerAdapter<ShortVideoModel> shortVideoAdapter;
    private RegisterApi videoPresenter = new RegisterApi();
    private FileUploader videoUploader = new FileUploader();
    /**
     * Last page requested: initData sets it to 0 and loadMore increments it before each request.
     */
    int pagenum = 0;
    /**
     * Kept in step with the adapter's data: item clicks pass it to the player screen, and
     * bindPayloads and the pin toggle index it by adapter position, so every insert or removal
     * updates both.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList = new ArrayList<ShortVideoModel>();
    /**
     * Replaced on each successful page-0 load; the example-video click reads its URLs.
     */
    UserShortVideoModel userShortVideo;

    /**
     * Blocks a second pick while set; the success and failure callbacks clear it, and each
     * progress callback sets it again.
     */
    private boolean uploading = false;//正在上传中
    int lastVisiblePosition = 0;
    /**
     * Guard shared by the scroll listener and loadMore so that only one page request is in flight.
     */
    private boolean loadingMore = false;

    /**
     * These defaults apply until showUserVideos overwrites them with the server's values; all
     * three are passed to VideoPicker on each pick.
     */
    public int maxSize = 20;//最大大小  M
    public int maxTime = 180;//最大时间
    public int compressLevel = 2;//视频压缩等级

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addshortvideo;
    }

    /**
     * Left empty; the title bar is configured at the start of initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("\u672c\u4eba\u77ed\u89c6\u9891", R.color.black);
        this.titleBar.setTitleBarCall(this);


        // The adapter routes partial rebinds to bindPayloads so that upload progress can redraw
        // one ring without a full rebind.
        shortVideoAdapter = new RecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
                bindPayloads((BaseViewHolder2) holder, position, payloads);
            }

            @Override
            public ShortVideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);
            }

            @Override
            public void onBindHolder(final BaseViewHolder2 holder, final int position) {
                super.onBindHolder(holder, position);
            }

            // An empty payload list means a full rebind through onBindViewHolder(holder,
            // position). Any payload (uploadVideo sends 1) only moves the progress ring to the
            // progress stored on shortVideoModelList at that position, maximum 100.
            public void bindPayloads(BaseViewHolder2 holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                if (payloads.isEmpty()) {
                    Logger.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    Logger.e("--------------------------false  payloads");
                    ShortVideoModel news = shortVideoModelList.get(position);
                    if (news != null) {
                        ShortVideoViewHolder finallyHolder = (ShortVideoViewHolder) holder;
                        // The two-argument setProgress with animation is called only on API 24 and
                        // above; older versions use the plain setter.
                        if (Build.VERSION.SDK_INT < 24) {
                            finallyHolder.uploadProgress.setProgress(news.getProgress());
                            finallyHolder.uploadProgress.setMax(100);
                        } else {
                            finallyHolder.uploadProgress.setProgress(news.getProgress(), true);
                            finallyHolder.uploadProgress.setMax(100);
                        }
                    }
                }
            }
        };


        shortVideoAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the player screen at the tapped position over the whole list, so the list
                // order must match the adapter order.
                UserProfileNavigator.openShortVideos(AddShortVideoActivity.this, position, shortVideoModelList);
            }
        });
        shortVideoAdapter.setOnItemLongClickListener(new RecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                showItemMenu(position, shortVideoAdapter.getAllData().get(position));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Three columns; the span lookup comes from the adapter for that column count.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(shortVideoAdapter.getSpanSizeLookup(3));
        this.rvShortvideo.setLayoutManager(manager);

        // A 2dp gap is applied between items and also at the edges, at the start, and around
        // header and footer rows.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dp2px(this, 2));
        decoration.setEdgeSpacing(true);
        decoration.setStartSpacing(true);
        decoration.setHeaderFooterSpacing(true);

        this.rvShortvideo.addItemDecoration(decoration);
        // Shows the view_more footer while further pages can load.
        shortVideoAdapter.setMore(R.layout.view_more, (RecyclerAdapter.FooterListener) this);
        this.rvShortvideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                if ((lastVisiblePosition == (itemCount - 4) || !recyclerView.canScrollVertically(1))
                        && dy > 0 && !loadingMore) {
                    loadMore();
                }
            }
        });
        this.rvShortvideo.setAdapter(this.shortVideoAdapter);
    }

    @OnClick({R.id.iv_examplethumb, R.id.iv_exampleplay, R.id.fac_addshortvideo})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_examplethumb:
            case R.id.iv_exampleplay:
                // The example plays only if the last load gave it a video URL; otherwise a toast
                // is shown.
                if (!StringUtils4.isEmpty(userShortVideo.shortVideoExampleUrl)) {
                    AuthNavigator.playVideo(this, userShortVideo.shortVideoExampleUrl, userShortVideo.shortVideoExampleImgurl);
                } else {
                    ToastUtil.show("\u89c6\u9891\u6570\u636e\u9519\u8bef");
                }
                break;
            case R.id.fac_addshortvideo:
                // Only one upload runs at a time; while one is in progress a toast is shown
                // instead of opening the picker.
                if (uploading) {
                    ToastUtil.show("\u89c6\u9891\u4e0a\u4f20\u4e2d");
                } else {
                    //上传视频操作
                    VideoPicker.pickVideo(this, REQUEST_PICK_VIDEO, maxSize, maxTime, compressLevel);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        pagenum = 0;
        this.videoPresenter.getUserShortVideos(UserSession.getUserid(), pagenum, new ResponseCallback<UserShortVideoModel>() {
            @Override
            public void onSuccess(UserShortVideoModel data) {
                if (data != null) {
                    showUserVideos(data);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // A failed load changes no data and only chooses between the empty/error image and
                // the grid, depending on whether videos are already listed.
                if (shortVideoModelList != null) {
                    if (shortVideoModelList.size() > 0) {
                        ivEmptyvideoorerror.setVisibility(View.GONE);
                        rvShortvideo.setVisibility(View.VISIBLE);
                    } else {
                        ivEmptyvideoorerror.setVisibility(View.VISIBLE);
                        rvShortvideo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Applies a page-0 response: header texts, example block, upload limits and the first page of
     * videos.
     */
    private void showUserVideos(UserShortVideoModel usm) {
        userShortVideo = usm;
        if (!StringUtils4.isEmpty(usm.shortVideoRequest)) {
            tvCoverrequire.setText(usm.shortVideoRequest);
        }

        // Server limits replace the defaults and take effect on the next pick.
        maxSize = usm.maxSize;//最大大小  M
        maxTime = usm.maxTime;//最大时间
        compressLevel = usm.compressLevel;//视频压缩等级

        // The example block shows only when both the image URL and the video URL are present. The
        // thumbnail is rounded, kept out of the memory cache and fully disk-cached.
        if (!StringUtils4.isEmpty(usm.shortVideoExampleImgurl) && !StringUtils4.isEmpty(usm.shortVideoExampleUrl)) {
            Glide.with(this)
                    .load(usm.shortVideoExampleImgurl)
                    .transform(new BitmapTransformation[]{new RoundCornerTransformation(this, 6)})
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(ivExamplethumb);
            llExample.setVisibility(View.VISIBLE);
            ivExampleplay.setVisibility(View.VISIBLE);
        } else {
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }
        tvCount.setText(usm.videoCount);
        tvHeat.setText(usm.videoHeat);

        // A non-empty list replaces the grid's contents. An empty or missing list shows the empty
        // image and leaves the adapter's old items in place.
        if (usm.shortVideoModelList != null && usm.shortVideoModelList.size() > 0) {
            shortVideoModelList.clear();
            // From here the field refers to the response's own list object.
            shortVideoModelList = usm.shortVideoModelList;
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            ivEmptyvideoorerror.setVisibility(View.GONE);
            rvShortvideo.setVisibility(View.VISIBLE);
        } else {
            ivEmptyvideoorerror.setVisibility(View.VISIBLE);
            rvShortvideo.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadMore() {
        if (!loadingMore) {
            loadingMore = true;
            pagenum++;
            // Captured so that onFail can tell whether pagenum still points at this request.
            final int requestedPage = pagenum;
            videoPresenter.getUserShortVideos(UserSession.getUserid(), pagenum, new ResponseCallback<UserShortVideoModel>() {
                @Override
                public void onSuccess(UserShortVideoModel data) {
                    // A null or empty page ends paging: the footer stops and the view_nomore
                    // layout is shown.
                    if (data != null && data.shortVideoModelList != null && data.shortVideoModelList.size() > 0) {
                        shortVideoModelList.addAll(data.shortVideoModelList);
                        shortVideoAdapter.addAll(data.shortVideoModelList);
                    } else {
                        shortVideoAdapter.stopMore();
                        shortVideoAdapter.setNoMore(R.layout.view_nomore);
                    }
                    loadingMore = false;
                }

                @Override
                public void onFail(int error, String msg) {
                    // The page is rolled back (unless initData reset it), so the next load asks
                    // for it again. loadingMore is reset only inside the adapter null check.
                    if (pagenum == requestedPage) {
                        pagenum--;
                    }
                    if (shortVideoAdapter != null) {
                        shortVideoAdapter.stopMore();
                        shortVideoAdapter.setError(R.layout.view_adaptererror);
                        loadingMore = false;
                    }
                }

            });
        }

    }

    /**
     * A single grid cell. Its fields look up views in item_usershortvideo, which works because
     * Java runs field initializers after the super constructor has set up the item layout.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<ShortVideoModel> {

        public ImageView ivVideothumb = findView(R.id.iv_videothumb);
        public RoundButton rbTop = findView(R.id.rb_top);
        public TextView tvUserHeat = findView(R.id.tv_userheat);
        public ImageView ivTranscode = findView(R.id.iv_tr);
        public CircleProgressView uploadProgress = findView(R.id.uploadprogress);
        public TextView tvVideoStatus = findView(R.id.tv_shortvideostatus);

        public ShortVideoViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_usershortvideo);
        }

        @Override
        public void setData(ShortVideoModel o) {
            bindVideo(o);
        }

        public void bindVideo(ShortVideoModel model) {
            Context context = getContext();
            // Thumbnail width is a third of the screen minus the 8dp of spacing around the 3 columns.
            // For example, 1080px at 3x density gives (1080-24)/3 = 352 wide and 352/3*4 = 468
            // high. Integer division comes first, so the height is a multiple of 4.
            int width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 8)) / 3;
            int height = width / 3 * 4;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            ivVideothumb.setLayoutParams(layoutParams);

            // An uploading placeholder shows the transcode icon and progress ring and hides
            // status, heat and top badge. A finished item hides the icon and ring.
            if (model.isUpload) {
                ivTranscode.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                rbTop.setVisibility(View.GONE);
                tvUserHeat.setVisibility(View.GONE);
                tvVideoStatus.setVisibility(View.GONE);
            } else {
                ivTranscode.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);
                //0 待审核    1  审核通过     2  审核未通过
                if (model.status.equals("0")) {
                    tvVideoStatus.setVisibility(View.VISIBLE);
                    tvVideoStatus.setText("\u5ba1\u6838\u4e2d");
                    tvUserHeat.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                } else if (model.status.equals("1")) {
                    tvVideoStatus.setVisibility(View.GONE);
                    tvVideoStatus.setText("\u5ba1\u6838\u901a\u8fc7");
                    tvUserHeat.setText("" + model.heat);
                    tvUserHeat.setVisibility(View.VISIBLE);
                    if (model.top.equals("1")) {
                        rbTop.setVisibility(View.VISIBLE);
                    } else {
                        rbTop.setVisibility(View.GONE);
                    }
                } else if (model.status.equals("2")) {
                    tvVideoStatus.setVisibility(View.VISIBLE);
                    tvVideoStatus.setText("\u5ba1\u6838\u672a\u901a\u8fc7");
                    tvUserHeat.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                }
            }


            // A thumbnail loads only when both URLs are set. Otherwise the recycled ImageView
            // is cleared.
            if (!StringUtils4.isEmpty(model.videourl) && !StringUtils4.isEmpty(model.videoimgurl)) {
                // Item thumbnails skip the memory cache but keep all disk-cache entries.
                Glide.with(getContext())
                        .load(model.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
            } else {
                Glide.clear(ivVideothumb);
                ivVideothumb.setImageDrawable(null);
            }
        }
    }


    /**
     * Retry from the error footer does nothing here.
     */
    @Override
    public void onRetry() {

    }

    /**
     * Reaching the no-more footer needs no extra handling.
     */
    @Override
    public void onNoMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_VIDEO:
                    List<LocalMedia> list = PictureResultParser.parse(data);
                    if (list == null || list.size() == 0) {

                    } else {
                        String videopath = list.get(0).getPath();
                        String videoimgpath = list.get(0).getCoverPath();
                        long size = list.get(0).getDuration();
                        // Both the video path and the cover path are required; otherwise a toast
                        // asks for another pick.
                        if (StringUtils4.isEmpty(videopath) || StringUtils4.isEmpty(videoimgpath)) {
                            ToastUtil.show("\u6587\u4ef6\u5f02\u5e38,\u8bf7\u91cd\u65b0\u9009\u62e9\u4e0a\u4f20");
                        } else {
                            // The placeholder goes to index 0 of both the list and the adapter,
                            // because uploadVideo's progress updates always address item 0. The
                            // grid scrolls up so that item is visible.
                            uploading = true;
                            ShortVideoModel shortVideoModel = new ShortVideoModel();
                            shortVideoModel.videourl = videopath;
                            shortVideoModel.videoimgurl = videoimgpath;
                            shortVideoModel.setUpload(true);
                            shortVideoModelList.add(0, shortVideoModel);
                            shortVideoAdapter.insert(shortVideoModel, 0);
                            ivEmptyvideoorerror.setVisibility(View.GONE);
                            rvShortvideo.setVisibility(View.VISIBLE);
                            rvShortvideo.scrollToPosition(0);
                            shortVideoAdapter.notifyDataSetChanged();
                            uploadVideo(videopath, videoimgpath);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Builds a two-item action sheet: delete, then a pin item whose label depends on whether the
     * video is already on top.
     */
    protected void showItemMenu(final int position, final ShortVideoModel model) {
        String title = "";

        if (model.top.equals("1")) {
            title = "\u53d6\u6d88\u7f6e\u9876";
        } else {
            title = "\u7f6e\u9876";
        }
        ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                // Index 1 deletes. Index 2 toggles pinning, sending value "2" to unpin and "1" to
                // pin.
                switch (which) {
                    case 1:
                        operateVideo(position, model, "delete", "");
                        break;
                    case 2:
                        if (model.top.equals("1")) {
                            operateVideo(position, model, "top", "2");
                        } else {
                            operateVideo(position, model, "top", "1");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Back cannot dismiss the sheet, but a touch outside it can.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("\u5220\u9664", ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                .addSheetItem(title, ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                .show();
    }

    /**
     * Sends the operation for model.videoid to the server and changes local state only in
     * onSuccess.
     */
    public void operateVideo(final int position, final ShortVideoModel model, final String operation, final String value) {
        videoPresenter.operateShortVideo(model.videoid, operation, value, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (operation.equals("delete")) {
                    // The item is looked up again, since the list may have changed after the menu
                    // opened.
                    int index = shortVideoAdapter.getAllData().indexOf(model);
                    if (index >= 0) {
                        shortVideoAdapter.remove(index);
                    }
                    shortVideoModelList.remove(model);
                    shortVideoAdapter.notifyDataSetChanged();
                } else if (operation.equals("top")) {
                    // The local top flag becomes "1" for a pin and "0" otherwise, even though "2"
                    // was sent to unpin. It is set at the captured position in both the adapter
                    // and the list.
                    if (value.equals("1")) {
                        shortVideoAdapter.getAllData().get(position).top = "1";
                        shortVideoModelList.get(position).top = "1";
                        shortVideoAdapter.notifyItemChanged(position);
                    } else {
                        shortVideoAdapter.getAllData().get(position).top = "0";
                        shortVideoModelList.get(position).top = "0";
                        shortVideoAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // Error code -1 gets the network toast; any other error gets a toast chosen by the
                // operation.
                if (error == -1) {
                    ToastUtil.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                } else if (operation.equals("delete")) {
                    ToastUtil.show("\u89c6\u9891\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                } else if (operation.equals("top")) {
                    ToastUtil.show("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Resolves both files and starts the upload. Progress drives the placeholder at index 0, and
     * the end of the upload reloads page 0.
     */
    protected void uploadVideo(String video, String videoimg) {
        try {
            File videofile = FileUtil.getFileByPath(video);
            File videoimgfile = FileUtil.getFileByPath(videoimg);
            // If either file cannot be resolved, the upload is abandoned: uploading is cleared and
            // a toast is shown.
            if ((videofile == null) || (videoimgfile == null)) {
                uploading = false;
                ToastUtil.show("\u89c6\u9891\u6587\u4ef6\u5f02\u5e38");
            } else {
                this.videoUploader.upload("shortvideo", "video", videofile, videoimgfile, new ProgressCallback<UploadResult>() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        Logger.d(result.toString());
                        uploading = false;
                        initData();
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        Logger.d(errCode + errMessage);
                        uploading = false;
                        if (errCode == -1) {
                            ToastUtil.show("\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                        } else {
                            ToastUtil.show(errMessage);
                        }
                        initData();
                    }

                    @Override
                    public void inProgress(final float progress, long total, long id) {
                        uploading = true;
                        Logger.d(total + progress + id);
                        try {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int nowprogress = Math.round(progress * 100);
                                        if (shortVideoAdapter != null) {
                                            if (nowprogress == 100) {
                                                shortVideoAdapter.getAllData().get(0).setUpload(false);
                                                shortVideoAdapter.notifyItemChanged(0);
                                            } else {
                                                shortVideoAdapter.getAllData().get(0).setProgress(nowprogress);
                                                shortVideoAdapter.notifyItemChanged(0, 1);
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            Logger.e(ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            uploading = false;
            Logger.d(ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
