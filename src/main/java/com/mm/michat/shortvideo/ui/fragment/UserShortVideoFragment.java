/*
 * Shows one user's short videos in a two-column paged grid and lets the profile owner upload a new
 * video from it. The "shortvideo_type" argument selects which list is shown, such as all uploads
 * or liked videos. initData fetches page 0 and replaces the list. loadMore, triggered while
 * scrolling near the bottom, appends later pages, keeping shortVideoModelList and the adapter's
 * data in step. A picked video comes back through onActivityResult, which puts a placeholder row
 * at position 0 and starts uploadVideo; progress repaints only that row's ring, and completion
 * reloads page 0. VideoEvent broadcasts mark a video as the call video or remove it in place.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import unnamed.PictureResultParser;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.ProgressCallback;
import unnamed.VideoPicker;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.UploadResult;
import unnamed.RegisterApi;
import unnamed.VideoSwitchEvent;
import unnamed.VideoEvent;
import unnamed.FileUploader;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户视频列表 fragment
 */
public class UserShortVideoFragment extends MichatBaseFragment implements  RecyclerAdapter.OnMoreListener, RecyclerAdapter.LoadListener {
    /**
     * Built in initView; its data mirrors shortVideoModelList, and code below reads either one by
     * the same index.
     */
    private RecyclerAdapter<ShortVideoModel> adapter;

    /**
     * Supplies both the first page and later pages of the user's video list.
     */
    private RegisterApi videoRepository = new RegisterApi();
    private FileUploader videoUploader = new FileUploader();

    /**
     * Page index of the last page requested: 0 after initData, then raised by one on each
     * loadMore.
     */
    int pagenum =  0;

    /**
     * Reassigned wholesale by setVideoList, so any outside reference may go stale after a refresh.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList  = new ArrayList<>();

    /**
     * Set while a picked video is being uploaded; the empty-view button and the VideoSwitchEvent
     * handler show a toast instead of opening the picker while it is true.
     */
    private boolean isUploading = false;
    /**
     * Updated on every scroll so the load-more check can compare it with the item count.
     */
    int lastVisiblePosition=0;
    /**
     * Blocks overlapping page requests; set in loadMore and cleared by its success or failure
     * callback.
     */
    private boolean isLoadingMore = false;

    /**
     * Matched in onActivityResult to recognise the video picker's result.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = 993;
    /**
     * True when the shown user is the logged-in user; decides empty-view text and whether the
     * upload button appears.
     */
    private boolean isSelf = false;

    /**
     * Picker limits passed straight to VideoPicker.selectVideo; defaults are overwritten by the
     * arguments in initView.
     */
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;

    /**
     * Passed to the uploader as its first argument with every upload.
     */
    public String scene = "";



    /**
     * The bundle keys written here are the ones initView reads back, so a key renamed in one place
     * must be renamed in the other.
     */
    public static UserShortVideoFragment newInstance( String userId,String shortvideo_type,int maxsize,int maxTime,int compressLevel,String scene) {
        Bundle args = new Bundle();

        args.putString("shortvideo_type", shortvideo_type);
        args.putString("userid", userId);
        args.putInt("maxSize", maxsize);
        args.putInt("maxTime", maxTime);
        args.putInt("compressLevel", compressLevel);
        args.putString("scene", scene);

        UserShortVideoFragment fragment = new UserShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers the two @Subscribe methods below only while registered; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_usershortvideolist;
    }

    private  String videoType = "ALL";
    private String userId  = "";

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbEmptyButton;

    TextView rbReloading;
    ImageView ivError;

    View errorView;
    TextView tvError;
    @Override
    protected void initView()
    {
        // Reads the values newInstance stored; getArguments() must be non-null, so the fragment is
        // expected to come from newInstance.
        videoType = getArguments().getString("shortvideo_type");
        userId = getArguments().getString("userid");
        maxSize =getArguments().getInt("maxSize");
        maxTime =getArguments().getInt("maxTime");
        compressLevel =getArguments().getInt("compressLevel");
        scene = getArguments().getString("scene");

        // Comparing the session id with the shown user's id decides owner-only behaviour such as
        // the upload button.
        isSelf = UserSession.getUserid().equals(userId)?true:false;

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbEmptyButton = (RoundButton) emptyView.findViewById(R.id.rb_button);
        // Only the "all" and "like" types get custom empty-view text and button; any other type
        // keeps the layout's defaults.
        if(videoType.equals("all"))
        {
            if(isSelf)
            {
                tvEmpty.setText("上传自己的精彩视频，吸引关注~");
                rbEmptyButton.setText("上传精彩视频");
                rbEmptyButton.setVisibility(View.VISIBLE);
                rbEmptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While an upload is running, the picker is not opened again, so only one
                        // placeholder row is ever in flight.
                        if(isUploading)
                        {
                            ToastUtil.show("视频上传中");

                        }
                        else {

                            VideoPicker.selectVideo( UserShortVideoFragment.this,REQUEST_CODE_SELECT_VIDEO,maxSize,maxTime,compressLevel);

                        }
                    }
                });
            }
            else {
                tvEmpty.setText("该用户还没有发布过视频");
                rbEmptyButton.setVisibility(View.GONE);

            }
        }
        else if(videoType.equals("like"))
        {
            if(isSelf)
            {
                tvEmpty.setText("去发现精彩的视频，认识TA~");
                rbEmptyButton.setText("去看精彩视频");
                rbEmptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes to the app's short-video screen through its internal scheme.
                        SchemeRouter.handleScheme("in://shortvideo",getContext());
                    }
                });
            }
            else {
                tvEmpty.setText("该用户还没有喜欢的视频");
                rbEmptyButton.setVisibility(View.GONE);

            }
        }

        // The error view's reload button re-runs initData, which fetches page 0 again.
        errorView = recyclerView.getErrorView();
        ivError=(ImageView) errorView.findViewById(R.id.iv_error);
        tvError=(TextView) errorView.findViewById(R.id.tv_error);
        rbReloading=(RoundButton) errorView.findViewById(R.id.rb_reloading);
        rbReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

       // Anonymous adapter that adds a payload path: a plain bind redraws the whole cell, while a
       // bind carrying a payload only updates the upload progress ring.
       adapter = new RecyclerAdapter<ShortVideoModel>(getContext())
       {

           // Overrides the payload-aware bind so partial updates sent by notifyItemChanged(0,1)
           // reach bindWithPayloads.
           @RequiresApi(api = Build.VERSION_CODES.N)
           @Override
           public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
               bindWithPayloads((BaseViewHolder2) holder,position,list);

           }

           @Override
           public UserShortVideoFragment.VideoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
               return new UserShortVideoFragment.VideoViewHolder(parent);
           }

           @Override
           public void onBindItemViewHolder(BaseViewHolder2 holder, int position) {
               super.onBindItemViewHolder(holder,position);
           }

           @RequiresApi(api = Build.VERSION_CODES.N)
           public void bindWithPayloads(BaseViewHolder2 holder, int position,final List< Object > payloads )
           {
               super.onBindViewHolder(holder, position,payloads);

               // An empty payload list means a normal full rebind, such as after
               // notifyDataSetChanged or notifyItemChanged(0).
               if(payloads.isEmpty())
               {
                   Logger.e("--------------------------no  payloads");

                   onBindViewHolder(holder, position);
               }
               else {
                   Logger.e("--------------------------false  payloads");
                   // With a payload, only the progress ring of that cell changes; the position
                   // indexes shortVideoModelList, which holds the same rows as the adapter.
                   ShortVideoModel shortVideoModel = shortVideoModelList.get(position);
                   if(shortVideoModel!=null)
                   {
                       UserShortVideoFragment.VideoViewHolder videoViewHolder = (UserShortVideoFragment.VideoViewHolder)holder;
                       // The two-argument, animated setProgress overload is used only from API 24;
                       // older devices set the value without animation.
                       if (Build.VERSION.SDK_INT < 24)
                       {
                           videoViewHolder.uploadProgress.setProgress(shortVideoModel.getProgress());
                           videoViewHolder.uploadProgress.setMax(100);
                       }
                       else {
                           videoViewHolder.uploadProgress.setProgress(shortVideoModel.getProgress(),true);
                           videoViewHolder.uploadProgress.setMax(100);
                       }
                   }
               }
           }
       };


        // Two columns; the adapter's span lookup is given the same count so its cells are sized
        // against 2 spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
       gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        recyclerView.setLayoutManager(gridLayoutManager);

        // One dp of spacing, applied also at the edges, at the start and around header and footer.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getContext(),1));
        spaceItemDecoration.setEdgeSpacing(true);
        spaceItemDecoration.setStartSpacing(true);
        spaceItemDecoration.setHeaderFooterSpacing(true);

        recyclerView.addItemDecoration(spaceItemDecoration);//设置分隔线

        // the fragment implements both listener interfaces, so the cast picks the overload
        adapter.setMore(R.layout.view_more, (RecyclerAdapter.OnMoreListener) this);

        // Drives paging by hand: onScrolled decides when to call loadMore.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                GridLayoutManager   gridLayoutManager= (GridLayoutManager)layoutManager;
                lastVisiblePosition=gridLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();


                // Loads when the last visible item is the second-to-last (for 20 items, position
                // 18) or the list cannot scroll further down, but only while scrolling downward
                // and when no page request is pending.
                if((lastVisiblePosition == (totalItemCount-2) || !recyclerView.canScrollVertically(1))
                        && dy > 0 && !isLoadingMore)
                {
                    loadMore();
                }


            }



        });


        // Passes the clicked position together with the whole list so the detail screen can open
        // at that video.
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserProfileNavigator.openVideoDetail(UserShortVideoFragment.this.getContext(),position,shortVideoModelList);


            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fetches page 0 and replaces the grid's data; also used as the reload after an upload and by
     * the error view's button.
     */
    @Override
    protected void initData()
    {
        // Resetting the page index means a later loadMore asks for page 1 again.
        pagenum =  0;

        videoRepository.getUserShortVideoList(userId, videoType, pagenum, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {

                handleList((ArrayList) responseData);
            }

            public void handleList(ArrayList<ShortVideoModel> responseData) {
                if(responseData!=null)
                {
                    setVideoList(responseData);
                }
            }

            @Override
            public void onFail(int code,String msg)
            {
                // On failure, rows already on screen stay visible; the error view appears only
                // when there is nothing to show.
                if(recyclerView!=null&&shortVideoModelList!=null)
                {
                    if (shortVideoModelList.size()>0)
                    {
                        recyclerView.showRecycler();

                    } else {
                        recyclerView.showError();
                    }
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoSwitchEvent addShortVideoEvent) {
        // Below API 18 the attachment and visibility checks are skipped; otherwise the fragment
        // must be attached to an activity and not hidden.
        if (Build.VERSION.SDK_INT < 18 || getActivity() != null && !isDetached() && !isHidden()) {
            try {
                {
                    if (!StringUtils4.isEmpty(userId) && userId.equals(UserSession.getUserid()))
                    {
                        if(isUploading)
                        {
                            ToastUtil.show("视频上传中");
                        }
                        else {
                            VideoPicker.selectVideo( UserShortVideoFragment.this,REQUEST_CODE_SELECT_VIDEO,maxSize,maxTime,compressLevel);

                        }
                    }

                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the grid's content with a fresh first page. An empty or null response leaves
     * existing rows in place and shows the empty view only when there are none.
     */
    private void setVideoList(ArrayList<ShortVideoModel> responseData)
    {

        if(recyclerView!=null)
        {
            // A non-empty response replaces both the fragment's list and the adapter's data before
            // the recycler view is shown.
            if(responseData!=null&&responseData.size()>0)
            {
                shortVideoModelList.clear();
                // The clear above empties the old list object; the field then points at the
                // response list itself.
                shortVideoModelList = responseData;
                adapter.clear();
                adapter.addAll(shortVideoModelList);
                adapter.notifyDataSetChanged();
                recyclerView.showRecycler();
            }
            else {
                // An empty first page keeps any rows already shown instead of wiping them.
                if(shortVideoModelList!=null&&shortVideoModelList.size()>0)
                {
                    recyclerView.showRecycler();

                }
                else {
                    recyclerView.showEmpty();
                }

            }

        }

    }

    @Override
    protected void lazyLoad() {
        initData();
    }



    @Override
    public void loadMore() {
        if(!isLoadingMore) {
            isLoadingMore = true;

            // The page number goes up before the request and is rolled back on failure, so a
            // retry asks for the same page again.
            pagenum = pagenum + 1;

            videoRepository.getUserShortVideoList(userId, videoType, pagenum, new ResponseCallback() {
                @Override
                public void onSuccess(Object responseData) {

                    handleList((ArrayList) responseData);
                }

                public void handleList(ArrayList<ShortVideoModel> responseData) {
                    // A non-empty page is appended to both lists so their indexes stay aligned; an
                    // empty or null page means there are no more pages.
                    if (responseData != null && responseData.size() > 0) {
                        shortVideoModelList.addAll(responseData);
                        adapter.addAll(responseData);
                    } else {
                        // Stops further load-more and swaps in the "no more" footer layout.
                        adapter.pauseMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                    isLoadingMore = false;

                }

                @Override
                public void onFail(int code, String msg) {
                    pagenum = pagenum - 1;
                    if (adapter != null) {
                        adapter.pauseMore();
                        adapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                }
            });
        }
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }

    /**
     * Handles the picker's result: only the first selected item is used, and it needs both a video
     * path and a cover path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) { // 结果回传
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO:
                    List<LocalMedia> mSelectList = PictureResultParser.obtainMultipleResult(data);

                    // A cancelled pick gives a result code other than RESULT_OK and is ignored
                    // above; an empty selection is ignored here.
                    if (mSelectList != null && mSelectList.size() != 0) {
                        String videourl = mSelectList.get(0).getPath();
                        String imageurl = mSelectList.get(0).getCoverPath();
                        mSelectList.get(0).getDuration();
                        if (!StringUtils4.isEmpty(videourl)
                                && !StringUtils4.isEmpty(imageurl)) {
                            // Marked before the upload starts so a second pick is blocked at once.
                            isUploading = true;
                            ShortVideoModel shortVideoModel = new ShortVideoModel();
                            shortVideoModel.videourl = videourl;
                            shortVideoModel.videoimgurl = imageurl;

                            shortVideoModel.setUpload(true);
                            // The placeholder goes to index 0 in both lists; the progress callback
                            // relies on the uploading row being at position 0.
                            shortVideoModelList.add(0,shortVideoModel);

                            adapter.insert(shortVideoModel,0);
                            recyclerView.scrollToPosition(0);
                            adapter.notifyDataSetChanged();

                            // The placeholder row stays until the upload ends and initData
                            // replaces the list with the server's page.
                            uploadVideo(videourl, imageurl);
                        } else {
                            ToastUtil.show("文件异常,请重新选择上传");

                        }
                    }
                    break;
            }
        }
    }


    /**
     * Uploads the video and its cover as files. Success and failure both clear isUploading and
     * reload page 0, and progress ticks update the placeholder row.
     */
    protected void uploadVideo(String videourl,String imageurl) {

        try {
            File videoFile = FileUtil.getFileByPath(videourl);
            File imageFile = FileUtil.getFileByPath(imageurl);

            // If either path gives no File, nothing is uploaded and the flag is cleared so the
            // user can pick again.
            if (videoFile != null && imageFile != null) {
                videoUploader.upload(scene, "video", videoFile, imageFile, new ProgressCallback() {
                    @Override
                    public void onSuccess(Object responseData) {

                        handleUploadResult((UploadResult) responseData);
                    }

                    public void handleUploadResult(UploadResult responseData) {
                        Logger.d(responseData.toString());


                        // Clears the flag before reloading so the picker becomes usable again.
                        isUploading = false;

                        // Reloading page 0 replaces the local placeholder with the list as the
                        // server now has it.
                        initData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.d(code + msg);
                        isUploading = false;

                        // Code -1 gets a generic network message; any other code shows the
                        // server's message as it is.
                        if (code==-1)
                        {
                            //网络异常
                            ToastUtil.show("视频上传失败，请检查网络后重试");
                        }
                        else {

                            ToastUtil.show(msg);
                        }
                        initData();

                    }

                    @Override
                    public void inProgress(float progress, long total, long current) {
                        // Each progress tick sets the flag again, keeping the picker blocked for
                        // the whole upload.
                        isUploading = true;
                        Logger.d(total + progress + current);
                        try {
                            if (getActivity() != null && !isDetached() && !isHidden()) {
                                // Adapter changes are posted to the UI thread, and only while the
                                // fragment is attached and not hidden.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Converts the 0–1 fraction to a whole percent, e.g. 0.456
                                        // becomes 46 and 0.996 rounds to 100.
                                        int percentDone = Math.round(progress * 100.0f);

                                        if (adapter != null) {
                                            // At 100% the row leaves upload mode and gets a full
                                            // rebind showing its normal badges and counts; below
                                            // that only the ring is repainted.
                                            if (percentDone == 100) {
                                                adapter.getAllData().get(0).setUpload(false);
                                                adapter.notifyItemChanged(0);
                                            } else {
                                                // The non-null payload 1 sends the bind through the
                                                // payload path, so only the progress ring is
                                                // redrawn.
                                                adapter.getAllData().get(0).setProgress(percentDone);
                                                adapter.notifyItemChanged(0,1);
                                            }
                                        }

                                    }
                                });
                            }

                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                });

            } else {
                isUploading = false;
                ToastUtil.show("视频文件异常");
            }
        }
        catch (Exception e)
        {
            isUploading = false;
            Logger.d(e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoEvent onUserDelOrSetInviteVideoEvent) {
        // Below API 18 the checks are skipped; otherwise the event is handled only while the
        // fragment is attached and not hidden.
        if (Build.VERSION.SDK_INT < 18 || !isDetached() && !isHidden()) {
            try {
                {
                    String videoId = onUserDelOrSetInviteVideoEvent.getVideoId();
                    refreshVideoData(onUserDelOrSetInviteVideoEvent.getType(), videoId);

                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a change to a single video in place without refetching. "dating" marks the matching
     * video as the call video and clears the mark on all others, while "delete" removes the first
     * row whose id matches.
     */
    private void refreshVideoData(String type, String videoId) {
        Logger.d("refreshVideoData--type= " + type + "--videoid= " + videoId);

        for (int i = 0; i < adapter.getAllData().size(); i++) {
            ShortVideoModel v = adapter.getAllData().get(i);
            // Every row is rewritten and rebound, so at most one row ends with isSimulationVideo
            // "1" and shows the call-video badge.
            if(type.equals("dating"))
            {
                if (videoId.equals(v.videoid)) {
                    adapter.getAllData().get(i).isSimulationVideo = "1";
                    shortVideoModelList.get(i).isSimulationVideo = "1";
                } else {
                    adapter.getAllData().get(i).isSimulationVideo = "0";
                    shortVideoModelList.get(i).isSimulationVideo = "0";
                }
                adapter.notifyItemChanged(i);
                Logger.d("refreshVideoData--dating type= " + type + "--videoid= " + videoId);

            }
            else if(type.equals("delete"))
            {
                // Removal uses the same model object from both lists, so they stay aligned.
                if (videoId.equals(v.videoid))
                {
                    adapter.remove(v);
                    shortVideoModelList.remove(v);

                    Logger.d("refreshVideoData--inform type= " + type + "--videoid= " + videoId);

                    // Returns right after the removal, since the loop's indexes no longer line up
                    // with the shortened list.
                    return;
                }
            }
        }
    }


    /**
     * Holds one grid cell of item_usershortvideo2, looked up once in the constructor and reused
     * for each bind.
     */
    public class VideoViewHolder extends BaseViewHolder2 {

        public ImageView ivVideothumb;
        public RoundButton rbTop;
        public RoundButton rbCallvideo;
        public RoundButton rbStatus;
        public LinearLayout llVideoInfo;
        public AppCompatTextView tvLike;
        public AppCompatTextView tvView;
        public AppCompatTextView tvCall;

        public ImageView ivTranscoding;
        public CircleProgressView uploadProgress;

        public VideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
            ivVideothumb=(ImageView) findView(R.id.iv_videothumb);
            rbTop=(RoundButton) findView(R.id.rb_top);
            rbCallvideo=(RoundButton) findView(R.id.rb_callvideo);
            rbStatus=(RoundButton) findView(R.id.rb_shortvideostatus);
            llVideoInfo=(LinearLayout) findView(R.id.ll_videoinfo);
            tvLike=(AppCompatTextView) findView(R.id.tv_userlike);
            tvView=(AppCompatTextView) findView(R.id.tv_userview);
            tvCall=(AppCompatTextView) findView(R.id.tv_usercall);

            ivTranscoding=(ImageView) findView(R.id.iv_tr);
            uploadProgress = (CircleProgressView) findView(R.id.uploadprogress);
        }

        /**
         * Called by the adapter for a full bind; the data must be a ShortVideoModel.
         */
        @Override
        public void setData(Object data) {
            bindVideo((ShortVideoModel)data);

        }


        /**
         * Sizes the thumbnail to half the screen width at a 3:4 aspect. It then shows either the
         * upload overlay or the counts and status badges, and loads the cover.
         */
        public void bindVideo(ShortVideoModel model) {
            int screenwidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(),4f);
            int width = screenwidth / 2;
            // Integer division before multiplying: at a density where 4dp is 12px, a 1080px screen
            // gives 1068, width 534 and height 534 / 3 * 4 = 712.
            int height = width / 3 * 4;

            FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(width,height);
            ivVideothumb.setLayoutParams(lparam);

            // A row still uploading shows only the transcoding image and progress ring; every
            // badge and the info bar are hidden.
            if(model.isUpload)
            {
                ivTranscoding.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);

                rbTop.setVisibility(View.GONE);
                rbCallvideo.setVisibility(View.GONE);
                rbStatus.setVisibility(View.GONE);
                llVideoInfo.setVisibility(View.GONE);
            }
            else {
                ivTranscoding.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);

                llVideoInfo.setVisibility(View.VISIBLE);
                tvLike.setText(""+model.praise);
                tvView.setText(""+model.views);
                tvCall.setText(""+model.callcount);


                // "0" means an ordinary video, which shows its review status and top badge; any
                // other value shows the call-video badge instead.
                if(model.isSimulationVideo.equals("0"))
                {
                    rbCallvideo.setVisibility(View.GONE);

                    rbStatus.setVisibility(View.VISIBLE);
                    rbTop.setVisibility(View.VISIBLE);

                    // Status "0" is under review and "2" is rejected, and both show the status
                    // badge. For "1" (approved) the status badge is hidden and the top badge
                    // appears only when top is "1"; any other status hides both.
                    if(model.status.equals("0"))
                    {
                        rbStatus.setText("审核中");
                        rbStatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    }
                    else if(model.status.equals("1"))
                    {
                        rbStatus.setText("审核通过");
                        rbStatus.setVisibility(View.GONE);
                        if(model.top.equals("1"))
                        {
                            rbTop.setVisibility(View.VISIBLE);
                        }
                        else {
                            rbTop.setVisibility(View.GONE);
                        }
                    }
                    else if(model.status.equals("2"))
                    {
                        rbStatus.setText("审核未通过");
                        rbStatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    }
                    else
                    {
                        rbStatus.setText("");
                        rbStatus.setVisibility(View.GONE);

                        rbTop.setVisibility(View.GONE);
                    }

                }
                else {
                    rbCallvideo.setVisibility(View.VISIBLE);
                    rbStatus.setVisibility(View.GONE);

                    rbTop.setVisibility(View.GONE);
                }


            }


            // The thumbnail loads only when both URLs are present. Otherwise the recycled view
            // is cleared.
            if (!StringUtils4.isEmpty(model.videourl)
                    && !StringUtils4.isEmpty(model.videoimgurl))
            {
                Glide.with(getContext()).load(model.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
            }
            else {
                Glide.with(getContext()).load((String) null).into(ivVideothumb);
            }


        }
    }
}
