/*
 * Hosts live rooms in a ViewPager and runs the viewer-to-anchor link (co-host) flow on top of
 * BaseLiveActivity. Viewers page through LiveConstants.liveRoomList, and each page shows a cover.
 * When a page settles, the page transformer moves the shared mRoomContainerView into it through
 * attachRoom, which calls switchRoom on every attach after the first. The stream callbacks match
 * incoming streams against the list passed in the intent, start or stop playback, and read each
 * stream's JSON extra info for share URLs. Linking goes through requestJoinLive and the abstract
 * hooks on the viewer side, and through showJoinRequestDialog followed by accept or reject on the
 * anchor side, with a record-audio permission check before the link dialog opens.
 */
package com.mm.michat.zego.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.widgets.ViewLive;
import com.wang.avi.AVLoadingIndicatorView;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.support.v4.view.PagerAdapter;
import unnamed.FileLogger;
import unnamed.LinkRequestDialog;
import unnamed.LiveUiUtils;
import unnamed.Logger;
import unnamed.PermissionSettingsDialog;
import unnamed.PermissionUtil;
import unnamed.Refreshable;
import unnamed.StringUtils4;
import unnamed.ToastUtil;

public abstract class BaseSubLiveActivity extends BaseLiveActivity implements PermissionUtil.PermissionCallbacks {


    /**
     * Created in setupViewPager, so it stays null before initRoomViews runs; refreshRooms checks
     * for that.
     */
    public RoomPagerAdapter pagerAdapter;
    protected RelativeLayout playBgLayout = null;
    /**
     * Streams already started before this activity opened, read from the intent only on a fresh
     * start. onStreamsAdded consumes this list and clears it, so after the first non-empty call it
     * no longer affects playback.
     */
    protected ArrayList<String> oldStreamList = null;
    public ArrayList<String> pendingStreamList = new ArrayList<>();

    /**
     * False until the first attachRoom call, so the first room shown is attached without
     * switchRoom; every later attach switches rooms.
     */
    private boolean roomSwitched = false;

    public AVLoadingIndicatorView loadingIndicator;

    ImageView linkedAnchorImage;

    /**
     * Fallback for showLinkedAnchor when no page with id mRoomId is found.
     */
    View currentRoomView;

    /**
     * Container from the last instantiateItem call; showLinkedAnchor asks it to re-lay out a page.
     */
    ViewGroup pageContainer;

    /**
     * Called when the pager settles on the last entry of LiveConstants.liveRoomList.
     */
    Refreshable roomListener;

    /**
     * Set by showJoinRequestDialog and passed back to respondJoinLiveReq, so acceptJoinRequest or
     * rejectJoinRequest must come after that dialog has been shown.
     */
    int joinRequestIndex = 0;

    /**
     * Holds the fromUserName given to showJoinRequestDialog; acceptJoinRequest passes it to the
     * room fragment.
     */
    public String joinStreamId = "";
    /** User id of the viewer whose join request the anchor answered last (the linked guest). */
    public String linkUserId = "";


    /**
     * Runs in requestJoinLive after the join is granted, before the publish stream id is chosen.
     */
    protected abstract void prepareJoin();

    /**
     * onJoinSucceeded and onJoinStarted run in that order, after onPublishToggle(true) has been
     * called.
     */
    protected abstract void onJoinSucceeded();

    protected abstract void onJoinStarted();

    /**
     * Runs when requestJoinLive's callback reports a non-zero error code.
     */
    protected abstract void onJoinFailed();

    @Override
    protected void initRoomViews() {
        setupViewPager();
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        // On recreation the intent is not read here, so oldStreamList stays null and
        // onStreamsAdded treats every stream as new.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mSelfStreamId = intent.getStringExtra("ROOM_ID");
            oldStreamList = intent.getStringArrayListExtra("LIST_STREAM");
        }
        super.onPreCreate(savedInstanceState);
    }



    /**
     * Each page only carries a cover image and an id equal to its position; the live room UI
     * itself is moved between pages by the transformer set in setupViewPager.
     */
    public class RoomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (!LiveConstants.isAnchor && LiveConstants.liveRoomList.size() > 0) {
                // Rooms come from the shared list LiveConstants.liveRoomList only when LiveConstants.isAnchor is
                // false and the list is non-empty; otherwise the pager holds exactly one page so a
                // room can still be shown.
                return LiveConstants.liveRoomList.size();
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);

            // getItemPosition reads this tag to compare the page with sceneMode.
            view.setTag(Integer.valueOf(position));

            // Only the most recently built page is kept, so with neighbouring pages preloaded this
            // may not be the page on screen.
            currentRoomView = view;

            pageContainer = container;

            // Reassigned on each inflate, so it refers to the view of the last page built.
            mPcBgView = view.findViewById(R.id.view_pc_bg);

            loadRoomCover(view, position);


            // The id equals the position so destroyItem can find the page with
            // findViewById(position), and so the transformer and showLinkedAnchor can match pages
            // against sceneMode and mRoomId.
            view.setId(position);

            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewById(position));
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            // When notifyDataSetChanged runs, every page except the one at sceneMode is rebuilt.
            // Example: with sceneMode 2 and pages tagged 1, 2 and 3, pages 1 and 3 get -2 and are
            // recreated, and page 2 is kept.
            if (sceneMode != (Integer) view.getTag()) {
                // POSITION_NONE
                return -2;
            }
            // POSITION_UNCHANGED
            return -1;
        }
    }


    @Override
    protected void bindViews(Bundle savedInstanceState) {

        // When LiveConstants.isAnchor is false the parent setup is skipped and preview is not started
        // here; the room is then brought up through the pager.
        if (!LiveConstants.isAnchor) {
            mSkipSetup = true;
        }

        super.bindViews(savedInstanceState);

        // The overlay copies the first ViewLive's layout params and is added to the same parent
        // after it, so it covers that view's area and is drawn above it.
        playBgLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.live_view_play_bg, null);
        playBgLayout.setLayoutParams(mViewLiveList.get(0).getLayoutParams());


        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.av_loading);

        ((RelativeLayout) mViewLiveList.get(0).getParent()).addView(playBgLayout);


        if (LiveConstants.isAnchor) {
            startLocalPreview();
            refreshPlayState();
        }

    }

    /**
     * Viewers get the cover_img of the room at this position, or the default background when the
     * list is empty or the cover is blank; anchors always get the default background. Any
     * exception is printed, and the page keeps the image from its layout.
     */
    void loadRoomCover(View view, int position) {
        try {
            ImageView anchorImg = (ImageView) view.findViewById(R.id.anchor_img);

            if (!LiveConstants.isAnchor) {

                String coverImg = "";
                if(LiveConstants.liveRoomList!=null&& LiveConstants.liveRoomList.size()!=0)
                {
                    coverImg = LiveConstants.liveRoomList.get(position).cover_img;
                }
                if (!StringUtils4.isEmpty(coverImg)) {
                    LiveUiUtils.loadImage(coverImg, anchorImg);
                } else {
                    anchorImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
                }


            } else {

                anchorImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Viewers only: finds the page of the current room, shows or hides the linked-anchor image,
     * and swaps the main image between the default background and nothing. It then asks
     * pageContainer to re-lay out that page. Exceptions are printed and swallowed.
     */
    public void showLinkedAnchor(boolean show) {
        try {
            if (!LiveConstants.isAnchor) {
                View roomView = mViewPager.findViewById(mRoomId);
                if (roomView == null) {
                    roomView = currentRoomView;
                }
                linkedAnchorImage = (ImageView) roomView.findViewById(R.id.anchor_img_linked);

                ImageView anchorImg = (ImageView) roomView.findViewById(R.id.anchor_img);

                if (show) {
                    anchorImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
                    linkedAnchorImage.setVisibility(View.VISIBLE);
                } else {
                    linkedAnchorImage.setVisibility(View.GONE);
                    anchorImg.setImageDrawable(null);
                }
                pageContainer.updateViewLayout(roomView, roomView.getLayoutParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifyDataSetChanged makes the pager re-read getCount and rebuild pages through
     * getItemPosition. Nothing happens before setupViewPager has run.
     */
    public void refreshRooms() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    void setupViewPager() {
        mFragmentManager = getSupportFragmentManager();
        pagerAdapter = new RoomPagerAdapter();

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int positionCache, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the index of the leftmost visible page here, so sceneMode lags
                // behind during a forward swipe and equals the current page once scrolling stops.
                sceneMode = positionCache;
            }
        });
        // The transform offset is the page's position relative to the centre: 0 is the page on
        // screen, and negative values are pages moving off to the left.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float b) {
                ViewGroup itemView = (ViewGroup) view;

                //滑动中
                if (b < 0 && itemView.getId() != sceneMode) {
                    View roomView = itemView.findViewById(R.id.room_container);
                    if (roomView != null && roomView.getParent() != null && roomView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roomView.getParent()).removeView(roomView);
                    }
                }
                //滑动结束
                if (itemView.getId() == sceneMode && b == 0 && sceneMode != mRoomId) {
                    if (mRoomContainerView.getParent() != null && mRoomContainerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mRoomContainerView.getParent()).removeView(mRoomContainerView);
                    }
                    attachRoom(itemView, sceneMode);

                    //切换房间后，刷新
                    if (roomListener != null && sceneMode == LiveConstants.liveRoomList.size() - 1) {
                        roomListener.refresh();
                    }
                }
            }
        });

        mViewPager.setAdapter(pagerAdapter);
    }

    protected void onPageSelected(int position) {

    }

    /**
     * The room fragment is added once, guarded by mInit. commitAllowingStateLoss keeps the commit
     * from throwing if the activity state has already been saved.
     */
    private void attachRoom(ViewGroup itemView, int sceneMode) {

        if (!mInit) {
            mFragmentManager.beginTransaction().add(mFragmentContainer.getId(), mRoomFragment).commitAllowingStateLoss();
            mInit = true;
        }

        itemView.addView(mRoomContainerView);
        mRoomId = sceneMode;
        //只有在滑动的时候做退出房间再登录房间的操作
        if (roomSwitched) {
            switchRoom(mRoomId);
        }
        roomSwitched = true;
    }

    /**
     * Does nothing when getFreeViewLive returns null. mPlayFlags picks the orientation: 0
     * portrait, 1 landscape, 2 sensor portrait, and any other value sensor landscape. For example,
     * 3 fails the 0 and 2 checks, is not 1, and so gives SENSOR_LANDSCAPE.
     */
    void startLocalPreview() {
        ViewLive viewLive = getFreeViewLive();
        if (viewLive != null) {
            //按照约定：mPlayFlag为0，竖屏； mPlayFlag为1， 横屏
            if (mPlayFlags != 0 && mPlayFlags != 2) {
                setRequestedOrientation(mPlayFlags == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(mPlayFlags == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            mZegoLiveRoom.setPreviewView(viewLive);
            mZegoLiveRoom.startPreview();
        }
    }


    protected void onStreamsAdded(ZegoStreamInfo[] streamList) {

        boolean b = ((streamList != null && streamList.length > 0));

        if (b) {
            for (int i = 0; i < streamList.length; i++) {
                String streamID = streamList[i].streamID;

                // Streams in oldStreamList were already started before this activity opened. Audio
                // link streams are still played, and all are taken off the list so they are
                // not stopped below.
                if (oldStreamList != null && oldStreamList.contains(streamID)) {
                    Logger.i("BasePlayAct", "Has quick start, ignore");
                    if (streamID.contains(mAudioLinkSuffix)) {
                        startPlayingStreamSafe(streamID);
                        oldStreamList.remove(streamID);
                    } else {
                        oldStreamList.remove(streamID);
                        FileLogger.writeLogIfEnabled("BaseLiveActivity", "mOldSavedStreamList.removes treamId = " + streamID);
                    }

                } else {
                    if (streamID.contains(mAudioLinkSuffix)) {
                        startPlayingStreamSafe(streamID);
                    } else {
                        startPlayStream(streamID);
                    }
                }

            }

            // Entries still left here were not in the incoming list and are stopped. Example: old
            // list [a, b] with [a] added leaves b, so b is stopped and the list is cleared.
            if (oldStreamList != null && oldStreamList.size() > 0) {

                for (String streamID : oldStreamList) {
                    Logger.i("BasePlayAct", "Remove timeout stream id: " + streamID);
                    FileLogger.writeLogIfEnabled("BaseLiveActivity", "Remove timeout stream id: " + streamID);
                    stopPlayingStream(streamID);
                }
                oldStreamList.clear();
            }
        }

        //更新streamAttribute
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo stream : streamList) {
                ViewLive viewLive = findViewLiveByStreamId(stream.streamID);

                Gson gson = new Gson();

                // A null extraInfo gives a null map, which the check below skips;
                // Boolean.valueOf(null) is false.
                HashMap<String, String> data = gson.fromJson(stream.extraInfo, new TypeToken<HashMap<String, String>>() {
                }.getType());

                if (viewLive != null && data != null && Boolean.valueOf(data.get("first"))) {
                    List<String> shareUrlList = new ArrayList<>();
                    shareUrlList.add(data.get("Hls"));
                    shareUrlList.add(data.get("rtmp"));
                    viewLive.setListShareUrls(shareUrlList);
                    // Only the first stream that has a view and is marked first gets share URLs;
                    // the remaining streams are not examined.
                    return;
                }
            }


        }


    }

    /**
     * Every stream is added to mStreamInfoList. Only the first stream marked first that has a
     * mixStreamID has that mixed stream played as mSecondaryStreamId. The log line reports a count
     * of 0 when streamList is null.
     */
    protected void onLoginRoomSuccess(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {

            for (ZegoStreamInfo streamInfo : streamList) {
                mStreamInfoList.add(streamInfo);
            }

            for (ZegoStreamInfo streamInfo : streamList) {
                Gson gson = new Gson();
                HashMap<String, String> data = gson.fromJson(streamInfo.extraInfo, new TypeToken<HashMap<String, String>>() {
                }.getType());

                boolean first = false;
                String second = "";
                if (data != null && data.size() > 0) {
                    first = Boolean.valueOf(data.get("first"));
                    // A missing key gives null, which TextUtils.isEmpty treats as empty, so a
                    // stream marked first without mixStreamID fails the check below.
                    second = data.get("mixStreamID");
                }

                if (first && !TextUtils.isEmpty(second)) {
                    mSecondaryStreamId = second;
                    startPlayStream(second);
                    //找到对应的view，设置分享
                    ViewLive viewLive = findViewLiveByStreamId(second);
                    List<String> shareUrlList = new ArrayList<>();
                    shareUrlList.add(data.get("Hls"));
                    shareUrlList.add(data.get("rtmp"));
                    if (viewLive != null) {
                        viewLive.setListShareUrls(shareUrlList);
                    }
                    break;
                }

            }

        }

        logMessage("MySelf: onLoginRoom success(" + mSelfStreamId + "), streamCounts:" + (streamList == null ? 0 : streamList.length));
    }


    public void showLinkDialog() {
        LinkRequestDialog dialog = new LinkRequestDialog(this, R.style.BottomDialogEx, 1, LiveConstants.currentLiveInfo);
        dialog.show();
    }


    public void requestJoinLive() {
        mZegoLiveRoom.requestJoinLive(new IZegoResponseCallback() {
            @Override
            public void onResponse(int errCode, String fromUserID, String fromUserName) {
                if (errCode == 0) {
                    //申请连麦成功
                    if (mPublishStreamId != null && isStreamInList(mPublishStreamId)) {
                        ToastUtil.show("当前已经是连麦状态");
                    } else {
                        prepareJoin();
                        // The camera is always turned off here, so the publish id is always
                        // LiveConstants.linkKey and the time-based branch never runs.
                        mEnableCamera = false;
                        if (!mEnableCamera) {
                            mPublishStreamId = LiveConstants.linkKey;
                        } else {
                            mPublishStreamId = System.currentTimeMillis() + "id";
                        }

                        // The publish id is set before updateAppOrientation and
                        // onPublishToggle(true), which run after it.
                        updateAppOrientation();
                        onPublishToggle(true);
                        onJoinSucceeded();
                        onJoinStarted();
                    }
                } else {
                    //申请连麦失败
                    onJoinFailed();
                }
            }
        });
    }

    protected void showJoinRequestDialog(int index, String fromUserName, String fromUserId, String roomId) {
        // fromUserId and roomId are not stored; joinStreamId and linkUserId both receive
        // fromUserName.
        joinRequestIndex = index;
        joinStreamId = fromUserName;
        linkUserId = joinStreamId;
        LinkRequestDialog dialog = new LinkRequestDialog(this, R.style.BottomDialogEx, 4, joinStreamId);
        dialog.show();
    }

    public void acceptJoinRequest() {
        // Accept passes 0 and reject passes 1 for the stored request index; only accepting updates
        // the fragment's link user info.
        mZegoLiveRoom.respondJoinLiveReq(joinRequestIndex, 0);
        mRoomFragment.showLinkUserInfo(true, joinStreamId);
    }

    public void rejectJoinRequest() {
        mZegoLiveRoom.respondJoinLiveReq(joinRequestIndex, 1);
    }

    /**
     * When the permission is missing, it is requested with code 1000 and the result comes back
     * through onRequestPermissionsResult. A grant runs onPermissionsGranted, which does nothing
     * further.
     */
    public void checkRecordPermission() {
        try {

            if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                showLinkDialog();
            } else {
                PermissionUtil.requestPermissions(this, "此应用需要访问您的录音设备",
                        1000, Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil sorts the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被永久拒绝时提示用户去设置中开启
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionSettingsDialog.Builder(this, "检查麦克风权限是否开启").build().show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this request code the permission check runs again, and it opens the link dialog if
        // recording is now allowed.
        if (requestCode == 16061) {
            checkRecordPermission();
        }
    }



    /**
     * The type, room and link ids are ignored; publishing stops in every case.
     */
    protected void onLinkEnded(String type, String roomID, String linkID) {
        stopPublishStream();
    }

    /**
     * Needs at least two play URLs, with index 0 used as HLS and index 1 as RTMP. These go into
     * the view's share list and into the published extra info as
     * {"first":"false","Hls":url0,"rtmp":url1}. onPublishStarted runs even when the view is
     * missing or the URLs are too few.
     */
    protected void updateStreamInfo(String streamID, HashMap<String, Object> streamInfo) {
        ViewLive view = findViewLiveByStreamId(streamID);
        List<String> playUrls = getPlayUrls(streamInfo);
        if (view != null && playUrls.size() >= 2) {

            view.setListShareUrls(playUrls);

            Map<String, String> extraInfoMap = new HashMap<>();

            extraInfoMap.put("first", String.valueOf(false));
            extraInfoMap.put("Hls", playUrls.get(0));
            extraInfoMap.put("rtmp", playUrls.get(1));

            Gson gson = new Gson();
            String extraInfoJson = gson.toJson(extraInfoMap);
            //扩展字段变化后,更新流信息
            mZegoLiveRoom.updateStreamExtraInfo(extraInfoJson);

        }
        super.onPublishStarted(streamID);
    }

    protected void onStreamClosed(String streamID, HashMap<String, Object> streamInfo) {

        // Forwards to onPublishStopped with code 1 and the closed stream id; the stream info map
        // is not used.
        super.onPublishStopped(1, streamID);
    }

    public void setRoomListener(Refreshable roomListener) {
        this.roomListener = roomListener;
    }

}
