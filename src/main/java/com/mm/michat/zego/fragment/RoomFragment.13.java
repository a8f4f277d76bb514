/*
 * Runs the overlay of a live room screen. It receives room callbacks from the live SDK for
 * messages, stream changes, user changes and connection problems, and passes room messages to
 * LiveRoomMessageSender together with mMsgHandler. It also drives the emoticon panel, the
 * floating-window banner, the guard marquee and the link background. Static fields hold the chat
 * list, online members and PK state where other code can reach them, and releaseResources clears
 * them and resets LiveConstants. Most failure callbacks call releaseRes(false) and then either
 * show a tips dialog or call requestLiveList, which opens another screen and finishes the host
 * activity.
 */
package com.mm.michat.zego.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import unnamed.RoundedDrawable;
import unnamed.Logger;
import unnamed.EmoticonHelper;
import unnamed.EmoticonInputWatcher;
import unnamed.EmoticonPageSetAdapter;
import unnamed.CosEntity;
import unnamed.TextChangeListener;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.HolderCreator;
import unnamed.BannerHolder;
import unnamed.LiveChatAdapter;
import unnamed.LiveMessageBuffer;
import unnamed.LiveExitEvent;
import unnamed.LiveRoomListEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.LiveRoomMessageSender;
import unnamed.GiftAnimationQueue;
import unnamed.CountdownTextTimer;
import unnamed.SideClearOverlay;
import unnamed.EventBus;

/**
 * Several callbacks cast getActivity() to ZegoLiveActivity or BaseLiveActivity, so the host
 * activity must be both for those paths to do their work; otherwise the cast throws and is caught
 * or propagates, depending on the method.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener,
        EmoticonsFuncView.EmoticonsFuncListener,
        EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable,
        ZegoRoomEventListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG= this.getClass().getSimpleName();
    /**
     * These static fields belong to the class, not to one fragment, so they keep their values
     * across instances until releaseResources clears or nulls them.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;

    public static LiveChatAdapter chatAdapter;
    public static ArrayList<ChatEntity> chatEntities = null;
    public static ArrayList<LiveOnlineMemberEntity> onlineMembers = null;
    public static PkParamEntiry pkParam = null;
    /**
     * Reset to 0 in releaseResources, so a new room starts with no PK id.
     */
    public static long pkId = 0;
    /**
     * baseUrl and anotherBaseUrl are inputs; fullUrl and anotherFullUrl are only ever written by
     * buildUrls.
     */
    private String baseUrl;
    private String fullUrl;
    private String anotherFullUrl;
    private String anotherBaseUrl;
    private String anchorNickname;
    private GuardMarqueeView guardMarqueeView;
    RelativeRootView cleanScreenView;
    private GiftRootLayout giftRootLayout;

    private LiveMessageBuffer liveMsgView;


    /**
     * These four helpers are only used by the calls shown here: interactionManager is released,
     * chatMessageHelper has its countdown reset, bannerManager is given bannerView, and
     * danmakuView is released and then nulled so it is not released twice.
     */
    private GiftAnimationQueue interactionManager ;
    private CountdownTextTimer chatMessageHelper ;
    private SideClearOverlay bannerManager ;
    private IDanmakuView danmakuView ;

    private String anchor_head;
    private String anchor_id;

    private RelativeLayout contentLayout;

    private MZBannerView bannerView;
    private DrawerLayout drawerLayout;

    private FirstPunchDialog firstPunchDialog;
    private WeekStarDialog weekStarDialog;

    /**
     * Created lazily in initEmoticons, and each call appends a new EmoticonInputWatcher, so
     * calling initEmoticons twice leaves two watchers in the list.
     */
    private List<TextChangeListener> emoticonPageList;
    /**
     * 自定义的表情工具栏
     */
    private QqEmoticonsToolBarView mEmoticonsToolBarView  ;
    /**
     * 表情功能面板
     */
    private EmoticonsFuncView mEmoticonsFuncView ;

    private EmoticonsIndicatorView mEmoticonsIndicatorView ;

    private RelativeLayout rl_emoticon;
    private ImageView iv_emoticon;
    private String room_id;
    private String total_online_member;
    private Timer timer;
    private String guard_id;
    private long timestamp;
    /**
     * Handed to LiveRoomMessageSender with every room and big-room message, so whatever is
     * dispatched arrives on the thread that owns this Handler.
     */
    Handler mMsgHandler;

    @Override
    public void onTabSetSelected(PageSetEntity pageSetEntity) {
        // Highlights the toolbar button that matches the selected page set, matched by its uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPageIndicatorChanged(int pageSetIndex, PageSetEntity pageSetEntity) {
        // Moves the page indicator when the func view switches to another page or page set.
        mEmoticonsIndicatorView.setIndicatorPosition(pageSetIndex, pageSetEntity);
    }

    @Override
    public void onPageCountChanged(final int pageSetIndex, int page, PageSetEntity pageSetEntity) {
        // Rebuilds the indicator dots when a page set reports a different page count.
        mEmoticonsIndicatorView.updateIndicator(pageSetIndex, page, pageSetEntity);
    }

    @Override
    public void onFuncPageSetChanged(PageSetEntity pageSetEntity) {
        // Used when the toolbar picks a page set, so the func view shows the same set the toolbar
        // selected.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

/**
 * Looks up views in rootLayout, so it must run after rootLayout has been inflated, and it reads
 * cosEntity, which must already be set for the adapter to use it.
 */
private void initEmoticons() {
    if (emoticonPageList == null){
        emoticonPageList = new ArrayList<>();
    }
    emoticonPageList.add(new EmoticonInputWatcher());

    //初始化表情主面板
    iv_emoticon = (ImageView) rootLayout.findViewById(R.id.iv_emoticon);
    rl_emoticon = (RelativeLayout) rootLayout.findViewById(R.id.rl_emoticon);
    mEmoticonsFuncView = (EmoticonsFuncView) rootLayout.findViewById(R.id.view_epv);
    mEmoticonsIndicatorView = (EmoticonsIndicatorView) rootLayout.findViewById(R.id.view_eiv);
    mEmoticonsToolBarView = (QqEmoticonsToolBarView) rootLayout.findViewById(R.id.view_etv);

    //初始化表情点击事件
    iv_emoticon.setOnClickListener(this);
    mEmoticonsFuncView.setOnIndicatorListener(this);
    mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

    // The adapter may be null; the toolbar only gets page sets when both the adapter and its list
    // exist, but the func view is given the adapter either way.
    EmoticonPageSetAdapter pageSetAdapter1 = EmoticonHelper.createPageSetAdapter(mContext,cosEntity);

    if(pageSetAdapter1!=null)
    {
        ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter1.getPageSets();
        if( pageSetEntities!=null)
        {
            for (PageSetEntity pageSetEntity : pageSetEntities)
            {
                    mEmoticonsToolBarView.addPageSet(pageSetEntity);
            }
        }
    }

    mEmoticonsFuncView.setAdapter(pageSetAdapter1);
}


    ImageView ivIcon7;
    ChatGiftAnimation giftAnimation;
    /**
     * Passed as is to EmoticonHelper when the emoticon adapter is built.
     */
    CosEntity cosEntity;

    /**
     * Its visibility decides the banner's bottom margin in updateBannerMargin.
     */
    FrameLayout bottomPanel;
    /**
     * Passed unchanged to whichever anchor screen requestLiveList opens.
     */
    private boolean guideShown;


    /**
     * Builds one ImageView per banner page; bindView loads into the view made by createView, so
     * createView must run first on each holder.
     */
    public class FloatWindowHolder implements BannerHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // Pages with an empty image URL are left blank rather than loaded.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }

    /**
     * 处理房间消息回调
     *
     * @param roomID  房间号
     * @param listMsg 消息列表
     */
    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
        // Routes each message by messageType: 10000, 10002 and 10003 each have their own dispatch
        // method, 10001 is dropped, and every other type goes to the generic dispatch. Any
        // exception is caught and logged, which also stops the rest of that batch from being
        // handled.
        try {
            // Start time for the elapsed-time log written after the loop.
            long startTime = System.currentTimeMillis();
            if (listMsg == null || listMsg.length == 0 ) {
                return;
            } else {
                for (ZegoRoomMessage msg : listMsg) {

                    Logger.d(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
                    // The batch size is written with every message, so a batch of 3 logs "msg_num
                    // = 3" three times.
                    FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage msg content = " + msg.content + " msg_num = " + listMsg.length);
                    if (msg.messageType == 10000) {
                        LiveRoomMessageSender.getInstance().dispatchType10000(msg.messageType,msg.content,mMsgHandler);
                    } else if (msg.messageType == 10001) {
                        // 10001 类型不做处理
                    } else if (msg.messageType == 10002) {
                        LiveRoomMessageSender.getInstance().dispatchType10002(msg.messageType,msg.content,mMsgHandler);
                    } else if (msg.messageType == 10003) {
                        LiveRoomMessageSender.getInstance().dispatchType10003(msg.messageType,msg.content,mMsgHandler);
                    } else {
                        LiveRoomMessageSender.getInstance().dispatch(msg.messageType,msg.content,mMsgHandler);
                    }
                }

                Logger.d(TAG, "onRecvRoomMessage time   = " + (System.currentTimeMillis()-startTime));
            }
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage exception = " + e.toString());
        }
    }

    /**
     * 处理会话消息
     *
     * @param fromStreamID 发送方流ID
     * @param toStreamID   接收方的流ID
     * @param msg          会话消息
     */
    @Override
    public void onRecvConversationMessage(String fromStreamID, String toStreamID, ZegoConversationMessage msg) {
        // Conversation messages are only logged; nothing is dispatched.
        if (msg == null){
            return;
        }else {
            Logger.d(TAG, "onRecvConversationMessage type  = " + msg.messageType + " conteng = " + msg.content);
        }
    }

    /**
     * 处理大房间消息
     *
     * @param roomID  房间号
     * @param bigMsgs 消息列表
     */
    @Override
    public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigMsgs) {
        // Uses the same type routing as onRecvRoomMessage, but with no try/catch, so an exception
        // from a dispatch method reaches the caller.
        if (bigMsgs == null || bigMsgs.length == 0){
            return;
        }else {
            for (ZegoBigRoomMessage bigRoomMessage : bigMsgs) {
                Logger.d(TAG, "onRecvRoomMessage type  = " + bigRoomMessage.messageType + " conteng = " + bigRoomMessage.content);
                FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage msg content = " + bigRoomMessage.content + " msg_num = " + bigMsgs.length);

                if (bigRoomMessage.messageType == 10000) {
                    LiveRoomMessageSender.getInstance().dispatchType10000(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else if (bigRoomMessage.messageType == 10001) {
                    // 10001 类型不做处理
                } else if (bigRoomMessage.messageType == 10002) {
                    LiveRoomMessageSender.getInstance().dispatchType10002(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else if (bigRoomMessage.messageType == 10003) {
                    LiveRoomMessageSender.getInstance().dispatchType10003(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else {
                    LiveRoomMessageSender.getInstance().dispatch(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                }
            }
        }
    }

    /**
     * Starts the timer on every stream add; the error code and the stream list are not read.
     */
    @Override
    public void onStreamAdded(int errorCode, ZegoStreamInfo[] streamInfo) {
        startTimer();
    }

    /**
     * 创建直播间失败
     */
    @Override
    public void onStreamDeleted(int errorCode, ZegoStreamInfo[] streamInfo) {
        // Resources are released first, then a dialog shows the raw error code in its text, e.g.
        // "错误: 5" for errorCode 5.
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "创建直播间失败 错误: " + errorCode,true);
    }

    @Override
    public void onStreamUpdated(int type, final ZegoStreamInfo[] listStream) {
        // The join time is refreshed on every stream update, before the join is reported.
        LiveConstants.joinRoomTime=System.currentTimeMillis();
        showGuideMask();

        // The join is only reported while the current live info and its anchor exist. The last
        // argument is true only for a non-null, empty stream list; a null list or a list with
        // streams passes false.
        if(LiveConstants.currentLiveInfo!=null && LiveConstants.currentLiveInfo.anchor!=null){
            try{
                if(listStream!=null && listStream.length==0){
                    // The casts and stream-id reads can throw if the host activity is gone or of
                    // another type; the catch turns that into a toast asking the user to leave and
                    // retry.
                    reportJoinRoom(LiveConstants.currentLiveInfo.anchor,((ZegoLiveActivity)getActivity()).mSelfStreamId,((ZegoLiveActivity)getActivity()).mPublishStreamId,true);
                }else {
                    reportJoinRoom(LiveConstants.currentLiveInfo.anchor,((ZegoLiveActivity)getActivity()).mSelfStreamId,((ZegoLiveActivity)getActivity()).mPublishStreamId,false);
                }
            }catch (Exception e){
                ToastUtil.show("直播间异常，请退出重试");
            }
        }

    }

    /**
     * 加入直播间失败
     */
    @Override
    public void onStreamExtraInfoUpdated(int errorCode, ZegoStreamInfo[] streamInfo) {

        // The error is reported with the current anchor and room ids before any state is released.
        LiveRoomApi.getInstance().reportStreamError(anchor_id,room_id,errorCode+"",streamInfo);

        Logger.d(TAG, "joinRoomFailed errorCode = " + errorCode);
        if (streamInfo != null) {
            FileLogger.writeLogIfEnabled(TAG, "joinRoomFailed errorCode = " + errorCode + "----" + streamInfo.length);
        }
        LiveConstants.joinRoomTime=System.currentTimeMillis();
        releaseRes(false);
        // For these listed codes, including 0, the room is treated as ended: an exit event
        // carrying this user's stream id is posted and the live list is fetched to pick the next
        // screen. Any other code shows a dialog with the code.
        if (errorCode == 1049578 || errorCode == 62031003 || errorCode == 52001002 || errorCode == 0) {
            EventBus.getInstance().post(new LiveExitEvent(((ZegoLiveActivity)getActivity()).mSelfStreamId));
            requestLiveList();
        } else {
            showTipsDialog(getActivity(), "提示", "加入直播间失败 错误: " + errorCode,true);
        }

    }

    /**
     * 发布流状态更新回调
     *
     * @param state_code 状态码
     * @param streamID   流ID
     * @param info       推流信息
     */
    @Override
    public void onPublishStateUpdate(int state_code, String streamID, HashMap<String, Object> info) {

        try {
            // Only when the state code is 0, publishing has not yet succeeded and mSkipSetup is
            // set does mPublishSuccess become true, so it flips at most once. Cast failures are
            // swallowed without logging.
            if (state_code == 0 && !((ZegoLiveActivity)getActivity()).mPublishSuccess ) {
                if(((BaseLiveActivity)getActivity()).mSkipSetup){
                    ((ZegoLiveActivity)getActivity()).mPublishSuccess=true;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 处理房间、直播间内人员增加或减少
     *
     * @param listUser   房间内人员变化信息列表
     * @param updateFlag 更新类型
     */
    @Override
    public void onUserUpdate(ZegoUserState[] listUser, int updateFlag) {
        // A null user list is ignored; an empty one simply loops zero times.
        if(listUser==null){
            return;
        }else {
            try {
                for(ZegoUserState zegoUserState:listUser){
                    // An entry with updateFlag 2 and roomRole 1 ends the room for this viewer; if
                    // several entries in one batch match, each one repeats the exit event, the
                    // release and the list request.
                    if(zegoUserState.updateFlag==2 && zegoUserState.roomRole==1){
                        EventBus.getInstance().post(new LiveExitEvent(((ZegoLiveActivity)getActivity()).mSelfStreamId));
                        releaseRes(false);
                        requestLiveList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 处理被踢下线
     */
    @Override
    public void onKickOut(int errorCod, String roomID) {

        // The shown message is the same whatever errorCod is; the code only goes to the logs.
        Logger.d(TAG, "onKickOut reason = " + errorCod + " roomID = " + roomID);
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "你的账号在另外一台设备上登录啦",true);

        FileLogger.writeLogIfEnabled(TAG, " onKickOut reason = " + errorCod + " roomID = " + roomID);
    }

    /**
     * 处理房间断开
     *
     * @param errorCode 房间断开错误码
     * @param roomID    房间ID
     */
    @Override
    public void onDisconnect(int errorCode, String roomID) {
        Logger.d(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
        // Release comes first, so the room is torn down before the user sees the lost-connection
        // dialog.
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "你与直播间失联啦~~", true);
        FileLogger.writeLogIfEnabled(TAG, " onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
    }

    /**
     * 处理重连
     */
    @Override
    public void onReconnect(int errorCode, String s) {
        // Only a toast and logs; no state is released or changed while reconnecting.
        Logger.d(TAG, "onReconnect errorCode = " + errorCode + " s = " + s);
        ToastUtil.show("正在尝试重新连接...");
        FileLogger.writeLogIfEnabled(TAG, " onReconnect code = " + errorCode + " message = " + s);
    }

    /**
     * 网络异常
     */
    @Override
    public void onTempBroken(int errorCode, String roomID) {
        Logger.d(TAG, "onTempBroken errorCode = " + errorCode + " s = " + roomID);
        // A toast and logs only; the room stays as it is.
        ToastUtil.show("网络异常啦,请检查你的网络...");
        FileLogger.writeLogIfEnabled(TAG, " onTempBroken code = " + errorCode + " message = " + roomID);
    }

    /**
     * Returns without doing anything when mContext or bannerView is null. Otherwise it hands
     * bannerView to cleanScreenView only if that has no banner yet, and to bannerManager on every
     * call. The click listener indexes into the same floatWindows list that is given to setPages,
     * so positions line up with pages.
     */
    private void setupBannerWindows(final List<LiveActivityEntity.DataBean.FloatWindowBean> floatWindows){
        try {
            if(mContext==null || bannerView==null){
                return;
            }else {
                if(cleanScreenView!=null && cleanScreenView.getBannerView()==null) {
                    cleanScreenView.setBannerView(bannerView);
                }
                bannerManager.addBanner(bannerView);
                bannerView.bringToFront();
                bannerView.setIndicatorVisible(true);
                updateBannerMargin();

                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        LiveActivityEntity.DataBean.FloatWindowBean bannerItem = floatWindows.get(position);
                        String eventUrl = bannerItem.getUrl();
                        // Type 1 opens the week-star dialog, type 2 opens the first-punch dialog,
                        // and any other type passes the URL to SchemeRouter.
                        if(bannerItem.getType()==1){
                            showWeekStarDialog(eventUrl);
                        }else if(bannerItem.getType()==2){
                            showFirstPunchDialog(eventUrl);
                        } else{
                            SchemeRouter.handleScheme(eventUrl,getContext());
                        }
                    }
                });

                // A null or empty list hides the banner, but the registration, indicator and
                // margin steps above have already run.
                if(floatWindows==null || floatWindows.size()==0){
                    bannerView.setVisibility(View.GONE);
                }else {
                    bannerView.setPages(floatWindows, new HolderCreator() {
                        @Override
                        public BannerHolder createHolder() {
                            return new FloatWindowHolder();
                        }
                    });
                    // Auto-scrolls only with two or more pages, switching every 5000 ms; a single
                    // page stays still.
                    if(floatWindows.size()>1 && bannerView!=null){
                        bannerView.setDelayedTime(5000);
                        bannerView.start();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the bottom margin to 90 dp while bottomPanel is GONE and to 200 dp otherwise, so the
     * banner sits above the panel when it shows. A null bottomPanel or bannerView throws, and the
     * exception is only printed.
     */
    private void updateBannerMargin(){
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
            if(bottomPanel.getVisibility()==View.GONE){
                layoutParams.bottomMargin = DensityUtil.dp2px(getContext(),90.0F);
            }else {
                layoutParams.bottomMargin = DensityUtil.dp2px(getContext(),200.0F);
            }
            bannerView.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is made on every click, carrying the URL as "web_url" and shown under the tag
     * "first_punch".
     */
    private void showFirstPunchDialog(String url){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("web_url",url);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.showDialog(getActivity().getSupportFragmentManager(), "first_punch");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showWeekStarDialog(String url) {
        try {
            Bundle bundle = new Bundle();
            // The anchor id is appended as the first query parameter: url "p" with anchor_id "7"
            // becomes "p?anchor_id=7".
            bundle.putString("web_url", url + "?anchor_id=" + anchor_id);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.showDialog(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all live rooms with a default request. On success it opens either the no-anchor or
     * the recommend-anchor screen, releases resources and finishes the activity; on failure it
     * only finishes.
     */
    private void requestLiveList(){
        LiveRoomApi.getInstance().getLiveListAll(new LiveListReqParam(), new ResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                // The result object is cast to LiveListReqParam, so a callback object of any other
                // type throws here.
                handleLiveList((LiveListReqParam) object);
            }

            public void handleLiveList(LiveListReqParam param) {
                // The activity may have closed while the request was running; then nothing is
                // opened or released.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (param == null) {
                    return;
                }else{
                    List<LiveListInfo> alldataList = param.alldataList;
                    // A null or empty list opens the no-anchor screen. Otherwise the recommend
                    // screen opens with an empty last argument, and the list is posted as a sticky
                    // event for it.
                    if(alldataList==null || alldataList.size()==0){
                        LiveUiUtils.startNoLiveAnchorActivity(mContext,total_online_member, anchor_id, anchorNickname, anchor_head, guideShown);
                    }else {
                        LiveUiUtils.startRecommendAnchorActivity(mContext,total_online_member,anchor_id,anchorNickname,anchor_head,guideShown,"");
                        EventBus.getInstance().postSticky(new LiveRoomListEvent(alldataList));
                    }
                    // Resources are released before finishing, while activity is still the
                    // BaseLiveActivity that releaseResources casts.
                    releaseResources();
                    getActivity().finish();


                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The failure path finishes the activity without calling releaseResources.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().finish();
            }
        });
    }


    /**
     * room_id is stored before loadActivityInfo runs, so code that reads it afterwards, such as
     * buildUrls, sees this room.
     */
    public void enterRoom(String room_id) {
        this.room_id = room_id;
        loadActivityInfo();
    }

    private void setupGuardMarquee(final AnchorGuardEntity guardEntity){
        try{
            guardMarqueeView.setData(guardEntity);
            // Any position opens the guard dialog; the clicked position is ignored.
            guardMarqueeView.setOnClickGuardListener(new GuardMarqueeView.OnGuardClickListener() {
                @Override
                public void onGuardClick(int position) {
                    showGuardDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * fullUrl adds parameters with "&", so baseUrl is expected to hold a query already: "p?a=1"
     * with anchor_id "7" and room_id "9" gives "p?a=1&anchor_id=7&room_id=9". anotherFullUrl
     * starts its own query with "?". An empty base leaves the derived URL at its earlier value.
     */
    private void buildUrls(){
        if(!TextUtils.isEmpty(baseUrl)){
            fullUrl = baseUrl+"&anchor_id="+anchor_id+"&room_id="+room_id;
        }
        if(!TextUtils.isEmpty(anotherBaseUrl)){
            anotherFullUrl = anotherBaseUrl+"?another_id="+anchor_id;
        }
    }

    /**
     * A null, empty or "0" guard_id all mean no guard.
     */
    private boolean hasGuard(){
        if(TextUtils.isEmpty(guard_id) || "0".equals(guard_id)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * A non-empty URL loads a blurred image into ivIcon7. An empty URL recycles the bitmap of a
     * RoundedDrawable if it is not recycled yet, then sets the default link background. Every
     * exception is swallowed.
     */
    private void loadLinkBackground(String imgUrl){
        try{
            if(ivIcon7!=null){
                if(!TextUtils.isEmpty(imgUrl)){
                    LiveUiUtils.loadBlurredImage(imgUrl,ivIcon7);
                }else {
                    Drawable drawable = ivIcon7.getDrawable();
                    if (drawable instanceof RoundedDrawable) {
                        Bitmap bitmap = ((RoundedDrawable) drawable).getBitmap();
                        if (bitmap!=null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    ivIcon7.setBackgroundResource(R.drawable.bg_live_link);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Casts activity to BaseLiveActivity before anything else, so with any other host the cast
     * throws and none of the cleanup after it runs.
     */
    private void releaseResources(){
        ((BaseLiveActivity)activity).clearAll();
        // Static PK and counter state is reset here so the next room does not inherit it.
        pkId = 0;
        if (null != EventBus.getInstance()) {
            EventBus.getInstance().unregister(this);
        }
        if (chatMessageHelper != null) {
            chatMessageHelper.resetCountdown();
        }
        if(interactionManager!=null) {
            interactionManager.release();
        }
        if(bannerView!=null){
            bannerView.pause();
        }
        if(guardMarqueeView!=null){
            guardMarqueeView.stopTimer();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }

        LiveConstants.liveRoomEntity = null;
        LiveConstants.currentLiveInfo = null;
        // The adapter is cleared and notified before it is nulled, so a list still attached to it
        // is emptied on screen.
        if(chatAdapter!=null){
            chatAdapter.clear();
            chatAdapter.notifyDataSetChanged();
            chatAdapter = null;
        }
        if(liveMsgView!=null){
            liveMsgView.clear();
            liveMsgView=null;
        }

        // The static lists are cleared and nulled; code that reads them afterwards must expect
        // null.
        if(chatEntities!=null){
            chatEntities.clear();
            chatEntities = null;
        }
        if(onlineMembers!=null){
            onlineMembers.clear();
            onlineMembers = null;
        }

        // cachedData is emptied but kept, unlike the static lists above.
        if(LiveConstants.cachedData!=null){
            LiveConstants.cachedData.clear();
        }

        // selectedIndex returns to -1, which here means no item is selected.
        LiveConstants.counter = 0;
        LiveConstants.selectedIndex = -1;

        // Running gift animations are stopped and their views removed, so none continue after the
        // room closes.
        if(giftRootLayout!=null){
            giftRootLayout.clearAnimation();
            giftRootLayout.removeAllViews();
        }
        // All timers and countdowns stop last, with the PK timer stopped through
        // stopPkTimer(false).
        cancelClockTimer();
        stopPkTimer(false);
        cancelCountdown();
        stopTimer();
        stopPunishCountdown();
    }
}
