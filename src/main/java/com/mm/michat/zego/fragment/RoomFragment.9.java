/*
 * Drives the PK and member overlay of a live room. Handlers for PkInfoEvent, WarnMsgEvent and
 * BulletChatEvent turn incoming messages into dialogs, timer calls and calls on the hosting
 * activity, which every PK path casts getActivity() to ZegoLiveActivity to reach. PK messages are
 * routed by a numeric type and filtered by the static pkId. The last accepted PK message is kept
 * in anchorLinkMsg so that a later end signal can be matched against it.
 * requestOnlineTopMemberList fetches the online members and PK status, then updates the member
 * strip, the online count, the ranking text, the treasure progress and the PK progress.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.BannerItemHolder;
import unnamed.OnlineMemberView;
import unnamed.BottomConfirmDialog;
import unnamed.ConfirmDialog3;
import unnamed.PkInfoEvent;
import unnamed.BulletChatEvent;
import unnamed.PkLoadingEvent;
import unnamed.WarnMsgEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.LiveRoomMessageHelper;
import unnamed.ChatMessageCallback;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.TipDialog;
import unnamed.LinkRequestDialog;
import unnamed.WarnDialog;
import unnamed.LiveRoomMessageSender;
import unnamed.BulletChatManager;
import unnamed.ewq;
import unnamed.eww;

/**
 * PK and list state is partly static: pkParam, pkId and powerfulRecyclerView belong to the class,
 * so they outlive any one fragment instance and are shared by all instances.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.OnEmoticonsFuncViewListener, EmoticonsToolBarView.OnToolBarItemClickListener ,Refreshable, ZegoRoomEventListener {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();

    public static PkParamEntiry pkParam = null;
    /**
     * Id of the PK this side is following; 0 means none. While it is 0, the PkInfoEvent handler
     * accepts messages for any PK.
     */
    public static long pkId = 0L;
    private AlphaAnimation alphaAnimation;

    String anchorName;
    String anchorAvatar;
    int self_current_order;

    RelativeLayout rl_content;
    private OnlineMemberView liveMsgView;
    public static PowerfulRecyclerView powerfulRecyclerView;

    ChatGiftAnimation giftAnimation;


    TextView anchorText;
    TextView anchorInfoText;
    private String room_id;
    private String total_online_member;//在线用户，ui显示用
    TextView tv_ranking;
    /**
     * Reset to 0, together with giftTotalNum, whenever the member reply reports pkStatus 0 or 2.
     */
    private int giftTotalPrice;
    private int giftTotalNum;

    private DrawerLayout drawerLayout;

    public RelativeLayout pkLayout;

    /**
     * Prefix placed before the formatted get_prize value in tv_ranking.
     */
    private String contributionRankTitle;
    Runnable runnable;
    Handler mHandler;

    /**
     * Read together with linkedCountA to choose the PK state that handleOnlineMembers passes on;
     * the log prints it under the label pk_time_punish_countdown.
     */
    private int boxIndex;
    /**
     * Banner holder for float-window items: each item's image URL is loaded into one plain
     * ImageView.
     */
    public class FloatWindowHolder implements BannerItemHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // onBind writes into this field, so createView must run before onBind on the same
            // holder, and each holder serves exactly one view.
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // An empty URL skips loading, so the view keeps whatever it showed before.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadImage(data.getImg_url(), imageView);
            }
        }
    }

    /**
     * A positive value makes handleOnlineMembers pass the start state; the log prints it under the
     * label pk_time_countdown.
     */
    private int linkedCountA;
    /**
     * Set only by a type 10 message; a type 3 end signal is checked against its pkId.
     */
    public AnchorLinkMsgEntity anchorLinkMsg;
    //双方接受PK请求 开始推流  //双方取消PK
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PkInfoEvent auchorLinkEvent) {
        // Each message is written to the file log before parsing. Any exception from parsing or
        // handling, including a failed cast of getActivity(), is caught and only logged, so a bad
        // message ends the handler quietly.
        if (auchorLinkEvent != null) {
            FileLogger.writeLog("PK消息",auchorLinkEvent.json);

            try {
                // This local shadows the field of the same name; only the type 10 branch copies it
                // into the field, through this.
                AnchorLinkMsgEntity anchorLinkMsg = new Gson().fromJson(auchorLinkEvent.json, AnchorLinkMsgEntity.class);
                if (anchorLinkMsg != null) {
                    // A message is dropped only when both ids are non-zero and differ. Example:
                    // tracking 5 and receiving 7 is dropped; receiving 5, receiving 0, or tracking
                    // 0 all pass.
                    if (!(anchorLinkMsg.getPkId() == 0L || pkId == 0L || pkId == anchorLinkMsg.getPkId())) {
                        FileLogger.writeLog(TAG, "不是同一场PK不处理___当前pkId____" + pkId + "____接收到的pkId____" + anchorLinkMsg.getPkId()+"____json数据___"+auchorLinkEvent.json);
                        return;
                    }
                    // Type 0 is an incoming invitation; it adopts the message's pkId, so later
                    // messages from other PKs are filtered out.
                    if (anchorLinkMsg.getType() == 0) {
                        pkId = anchorLinkMsg.getPkId();
                        // Kept in pkDialog so that a type 6 cancel can disable its accept button
                        // while the dialog is still open.
                        pkDialog = new LinkRequestDialog(mContext, R.style.BottomDialogEx, 3, anchorLinkMsg);
                        pkDialog.show();

                    } else if(anchorLinkMsg.getType() == 1){
                        // Type 1 hands a new PkLoadingEvent to ewq.a().Y_2, then passes the
                        // message to LiveRoomMessageHelper.updatePkData.
                        ewq.a().Y_2( new PkLoadingEvent(  ) );
                        LiveRoomMessageHelper.getInstance().updatePkData(anchorLinkMsg);
                    }
                    else if(anchorLinkMsg.getType()==10){//对方接受了请求后发送的消息
                        // Stored first so that a type 3 end can be matched to this PK. Then the
                        // activity gets the peer's to_stream_id, the timer starts with true, a
                        // toast shows and follow info is set; each step is file-logged so a crash
                        // can be placed between steps.
                        this.anchorLinkMsg=anchorLinkMsg;
                        ((ZegoLiveActivity) getActivity()).acceptPkRequest( anchorLinkMsg.getTo_stream_id());
                        FileLogger.writeLog("PK闪退", "第一步：acceptPkReq");
                        startPkTimer( true );
                        FileLogger.writeLog("PK闪退","第二步：startPkTimerForAnchor");
                        ToastUtil.showToast( "对方接受了你的邀请" );
                        FileLogger.writeLog("PK闪退","第三步：弹吐司");
                        setPkFollowInfoForAnchor( anchorLinkMsg );
                        FileLogger.writeLog("PK闪退","最后一步：setPkFollowInfoForAnchor");
                    }
                        else if (anchorLinkMsg.getType() == 2) {
                        // Type 2 is a refusal: the timer stops, a loading event is sent, and a
                        // one-button tip is shown.
                        stopPkTimer( false );
                        ewq.a().Y_2( new PkLoadingEvent(  ) );
                        showPkToast( "对方拒绝与你连屏对战", null );
                        } else if(anchorLinkMsg.getType() == 6){
                                 // Type 6 is a cancel: the open invitation dialog, if any, can no
                                 // longer be accepted.
                                 if(pkDialog!=null){
                            pkDialog.disableAccept();
                        }
                        ewq.a().Y_2( new PkLoadingEvent(  ) );
                        showPkToast( "对方取消了与你连屏对战",anchorLinkMsg );
                        // Teardown waits 1000 ms and runs only when this side holds a non-zero
                        // pkId equal to the message's. With pkId 0 the tip still shows, but
                        // nothing is ended.
                        if (pkId != 0&&pkId == anchorLinkMsg.getPkId()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ZegoLiveActivity) getActivity()).endPk( anchorLinkMsg ,true);
                                    stopPkTimer( false );
                                }
                            },1000L);
                        }
                    } else if (anchorLinkMsg.getType() == 3) { //PK时间到等待时间到自动结束PK
                        // Type 3 is the automatic end once PK and waiting time have run out; the
                        // start time is kept to log how long handling takes.
                        long pkEndTimer = System.currentTimeMillis();
                        FileLogger.writeLog(TAG, "onEventBus AuchorLinkEvent pkEndTimer = " + pkEndTimer);
                        // msgTime is compared in seconds. Example: now 1,000,020 s and msgTime
                        // 1,000,000 gives 20 > 12, so the signal is ignored as stale.
                        if((System.currentTimeMillis()/1000-anchorLinkMsg.getMsgTime())>12L){
                            FileLogger.writeLog(TAG,"无效的pk结束信令 无效时间");
                            return;
                        }
                            // Matched against the PK stored by type 10; a different id is only
                            // logged, and the PK keeps running.
                            if(this.anchorLinkMsg.getPkId()!=anchorLinkMsg.getPkId()){
                            FileLogger.writeLog(TAG,"无效的pk结束信令 currId = "+this.anchorLinkMsg.getPkId()+"|lastId="+anchorLinkMsg.getPkId());
                        } else {
                            // The timer is stopped before the activity ends the PK with false, the
                            // only end path here that passes false.
                            ewq.a().Y_2( new PkLoadingEvent(  ) );
                            stopPkTimer(false);
                            ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,false);
                            FileLogger.writeLog(TAG, "PK正常结束");
                        }

                        FileLogger.writeLog(TAG, "onEventBus AuchorLinkEvent 耗时 = " + (System.currentTimeMillis() - pkEndTimer));
                        Logger.log(TAG, "onEventBus AuchorLinkEvent 耗时 =" + (System.currentTimeMillis() - pkEndTimer));

                    } else if(anchorLinkMsg.getType()==7){//对方申请结束直播连屏对战
                        // The user's answer is chosen in showCancelPkDialog, which replies with
                        // type 8 or 9.
                        showCancelPkDialog(anchorLinkMsg);
                    } else if (anchorLinkMsg.getType() == 8) {//对方同意退出
                        // The timer stops before endPk(…, true) and hideAllPkView, and the whole
                        // teardown is timed into the file log.
                        showPkToast( "对方同意结束连屏对战", null);
                        stopPkTimer(false);
                        long pkEndTimer = System.currentTimeMillis();
                        FileLogger.writeLog(TAG, "REQ_ACCEPT_CANCEL_PUBISH START");
                        ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,true);
                       ((ZegoLiveActivity) getActivity()).hideAllPkView();
                        FileLogger.writeLog(TAG, "REQ_ACCEPT_CANCEL_PUBISH TIME = " + (System.currentTimeMillis() - pkEndTimer));
                        Logger.log(TAG,"对方同意结束连屏对战");
                    }
                    else if (anchorLinkMsg.getType() == 9) {//主动方收到对方拒绝退出
                        // Only a tip is shown; the PK and its timer are left as they are.
                        showPkToast( "对方拒绝结束连屏对战", null );
                    }
                }
            } catch (Exception e) {
                Logger.log(TAG,"onEventBus auchorLinkEvent exception = "+e.toString());
            }
        }
    }

    /**
     * Both buttons dismiss the dialog first, then answer with the same message: confirm sends type
     * 8 and cancel sends type 9, the codes the asking side handles above. Local teardown happens
     * only in the type 8 onMessage callback, so a failed send leaves the PK running here.
     * Exceptions while building or showing the dialog are printed and swallowed.
     */
    void showCancelPkDialog(AnchorLinkMsgEntity anchorLinkMsg) {
        try{
            BottomConfirmDialog dialog=new BottomConfirmDialog(getActivity(), R.style.CustomDialog, "对方申请结束直播连屏对战,是否同意退出", new BottomConfirmDialog.OnDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm){
                    if (confirm) {
                        dialog.dismiss();
                        LiveRoomMessageSender.getInstance().sendAnchorLinkMsg(anchorLinkMsg, 8, new ChatMessageCallback() {
                            @Override
                            public void onMessage(ChatMessage message) {
                                stopPkTimer(false);
                                long pkEndTimer = System.currentTimeMillis();
                                FileLogger.writeLog(TAG, "applyCancelPublishDialog start ");
                                ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,true);
                                ((ZegoLiveActivity) getActivity()).hideAllPkView();
                                // Runs after the activity has ended the PK and hidden its views,
                                // so both the activity and the fragment end the PK on every
                                // accepted exit.
                                endPk(anchorLinkMsg,5);
                                FileLogger.writeLog(TAG, " applyCancelPublishDialog = " + (System.currentTimeMillis() - pkEndTimer));
                            }
                            @Override
                            public void onFail(int error, String message) {
                            }
                        });
                    }else{
                        dialog.dismiss();
                        LiveRoomMessageSender.getInstance().sendAnchorLinkMsg(anchorLinkMsg, 9, new ChatMessageCallback() {
                            @Override
                            public void onMessage(ChatMessage message) {
                            }
                            @Override
                            public void onFail(int error, String message) {
                            }
                        });
                    }
                }
            }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21");
                dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }







    /**
     * 接收警告消息，主播端弹窗提示
     *
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {
        try {
            // On API 18 and above, a detached fragment drops the event; below that the check is
            // skipped and the event is handled.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (isDetached()){
                    return;
                }
            }
            if (event==null)return;
            WarnMsgBean warnMsgBean = event.getWarnMsg();
            // Only the anchor side reacts; on the audience side the event is ignored.
            if(LiveConstants.isAnchor){
                // When show_user is "1", the user-facing fields are copied into a WarningMsgBean
                // and sent as local message 4112. The anchor's dialog below is shown either way.
                if("1".equals( warnMsgBean.getText().getShow_user() )){
                    ChatEntity.WarningMsgBean bean=new ChatEntity.WarningMsgBean();
                    bean.setUsertitle( warnMsgBean.getText().getUsertitle() );
                    bean.setUsertitlecolor( warnMsgBean.getText().getUsertitlecolor() );
                    bean.setUserdescribe( warnMsgBean.getText().getUserdescribe() );
                    bean.setUserdescribecolor( warnMsgBean.getText().getUserdescribecolor() );
                    bean.setUserbutton( warnMsgBean.getText().getUserbutton() );
                    bean.setUserbuttoncolor( warnMsgBean.getText().getUserbuttoncolor() );
                    bean.setUserbuttonbackgroundcolor( warnMsgBean.getText().getUserbuttonbackgroundcolor() );
                    LiveRoomMessageSender.getInstance().sendLocalMessage(4112,bean);
                }

                // All title, description and button text and colors come straight from the
                // warning's text block; the single button only cancels the dialog.
                WarnDialog warnDialog=new WarnDialog(getActivity(), R.style.CustomDialog, new WarnDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.cancel();
                    }
                }).setTitleText(warnMsgBean.getText().getTitle())
                        .setTitleColor(warnMsgBean.getText().getTitlecolor())
                        .setDescribe(warnMsgBean.getText().getDescribe())
                        .setDescribeColor(warnMsgBean.getText().getDescribecolor())
                        .setButtonText(warnMsgBean.getText().getButton())
                        .setButtonColor(warnMsgBean.getText().getButtoncolor())
                        .setButtonBackgroundColor(warnMsgBean.getText().getButtonbackgroundcolor());
                warnDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 接收弹幕消息
     *
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BulletChatEvent event) {
        try {
            // Same detach gate as the warning handler; a null event is skipped, otherwise its text
            // block is queued in the BulletChatManager singleton.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (isDetached()){
                    return;
                }
            }
            if (event!=null){
                BullectChatBean.TextBean textBean = event.getBulletChat().getText();
                BulletChatManager.getInstance().addBullet( textBean );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Timer countdownTimer;


    /**
     * Fires one asynchronous request. The result is applied in handleOnlineMembers, and an error
     * code of -9 calls stopTimer.
     */
    void requestOnlineTopMemberList() {
        try {
            String myUserId;
            String myRoomId;
            //主播用自己的房间，观众用当前直播间主播的用户id和房间号
            if (LiveConstants.isAnchor) {
                myUserId = UserSession.getUserid();
                myRoomId = ((ZegoLiveActivity) getActivity()).mSelfStreamId;
            }
            else {
                myUserId = LiveConstants.liveInfo.anchor;
                myRoomId = LiveConstants.liveInfo.room_id;
            }
                FileLogger.printLog(TAG, "send getOnlineTopMemberList req");
            // Captured so the asynchronous reply can tell whether the activity's stream id changed
            // while the request was in flight.
            final String roomIdSnapshot=myRoomId;
                // The helper's shared onlineMemberReqParam is passed in, and the display code
                // below later reads its fields back.
                LiveRoomApi.getInstance().getLiveOnlineMembers(LiveRoomMessageHelper.getInstance().onlineMemberReqParam, "2", myUserId, myRoomId, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleOnlineMembers((LiveOnlineMemberEntityReqParam) response);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                            Logger.log(TAG,"getOnlineTopMemberList onFail error = "+errCode+"|mesage|"+message);

                        // Only -9 stops the timer; every other error is just logged, so later
                        // requests keep running.
                        if (errCode == -9) {
                            stopTimer();
                        }
                    }

                    public void handleOnlineMembers(final LiveOnlineMemberEntityReqParam data) {
                            // Replies with no member list, or arriving after the activity is gone
                            // or finishing, are ignored.
                            if (data != null && data.alldataList != null && getActivity()!=null && !getActivity().isFinishing()) {
                                // If mSelfStreamId no longer equals the room id that was
                                // requested, the PK views are hidden and the reply is not used.
                                if(!((ZegoLiveActivity)getActivity()).mSelfStreamId.equals(roomIdSnapshot)){
                                    ((ZegoLiveActivity)getActivity()).hideAllPkView();
                                    return;
                                }
                                Logger.log(TAG,"data.pkStatus = "+data.pkStatus+" |pkPrize = "+data.pkPrize+" |data.otherPkPrize = "+data.otherPkPrize+"|pk_time_punish_countdown = "+boxIndex+"|pk_time_countdown = "+linkedCountA);

                                // pkStatus 1 shows the PK layout and picks a state from the
                                // countdowns. linkedCountA > 0 selects mPkStateStart; otherwise
                                // boxIndex > 0 selects mPkStateProgress; with both at 0, neither
                                // progress nor boxCount changes.
                                if (data.pkStatus == 1) {
                                    if (pkLayout.getVisibility() == View.GONE) {
                                        pkLayout.setVisibility(View.VISIBLE);
                                    }
                                    if(linkedCountA>0){
                                        boxCount=((ZegoLiveActivity) getActivity()).mPkStateStart;
                                        ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateStart);

                                    }else if(boxIndex>0&&linkedCountA<=0){
                                        boxCount=((ZegoLiveActivity) getActivity()).mPkStateProgress;
                                        ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateProgress);

                                    }
                                }else if(data.pkStatus == 3){
                                    // Status 3 shows the layout and always uses mPkStateEnd,
                                    // whatever the countdowns are.
                                    if (pkLayout.getVisibility() == View.GONE) {
                                        pkLayout.setVisibility(View.VISIBLE);
                                    }
                                    boxCount=((ZegoLiveActivity) getActivity()).mPkStateEnd;
                                    ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateEnd);
                                }
                                // Status 0 means no PK: gift totals reset and the activity hides
                                // its PK views.
                                if(data.pkStatus==0){
                                    giftTotalPrice=0;
                                    giftTotalNum=0;
                                    FileLogger.writeLog(TAG,"getOnlineTopMemberList PK END ---"+data.pkStatus);
                                    ((BaseLiveActivity)getActivity()).hidePkViews();
                                }
                                // Status 2 stops the PK timer, sends empty message 6 to mHandler
                                // and resets the gift totals; the layout is not hidden here.
                                if (data.pkStatus == 2) {
                                    stopPkTimer(false);
                                    mHandler.sendEmptyMessage( 6 );
                                    giftTotalPrice=0;
                                    giftTotalNum=0;
                                }
                                // An empty count hides the label; "0" also clears the member
                                // strip. Example: "150" shows "99+" and "42" shows "42".
                                if(StringUtils4.isEmpty(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member)){
                                    anchorInfoText.setVisibility(View.GONE);
                                }else if(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member.equals("0")){
                                    anchorInfoText.setVisibility(View.GONE);
                                    liveMsgView.clear();
                                }else{
                                    anchorInfoText.setVisibility(View.VISIBLE);
                                    total_online_member=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member;
                                    if(!TextUtils.isEmpty(total_online_member)&&Integer.parseInt(total_online_member)>99){
                                        anchorInfoText.setText("99+");
                                    }else{
                                        anchorInfoText.setText(total_online_member);
                                    }

                                }
                                // These values come from the helper's shared onlineMemberReqParam,
                                // not from data, so they reflect whatever the request left in that
                                // object.
                                anchorName=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.look_num;
                                anchorAvatar=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.get_prize;
                                self_current_order= LiveRoomMessageHelper.getInstance().onlineMemberReqParam.self_current_order;
                                tv_ranking.setText( contributionRankTitle+LiveUiUtils.formatCountToWan(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.get_prize));

                                // Progress is an integer percent and is skipped when vitality_end
                                // is 0, which avoids division by zero. Example: sum 30 and end 120
                                // gives 3000/120 = 25.
                                if(data.vitality_end>0){
                                        updateCheckPoint(data.treasure_chest_level,(data.vitality_sum*100)/data.vitality_end,data.treasure_chest_arr);
                                    }
                                updateOnlineMemberInfo( data );
                                // An empty list keeps the current members. A non-empty list
                                // replaces the helper's list and rebuilds liveMsgView from it.
                                if(data.alldataList.size()!=0){

                                    // clear() empties the old list object before the reference is
                                    // swapped, so any other holder of that old list also sees it
                                    // emptied.
                                    LiveRoomMessageHelper.getInstance().onlineMembers.clear();
                                    if (data != null && data.alldataList != null && data.alldataList.size()!=0) {

                                        LiveRoomMessageHelper.getInstance().onlineMembers=data.alldataList;
                                        liveMsgView.clear();
                                        liveMsgView.addMembers( LiveRoomMessageHelper.getInstance().onlineMembers);
                                }
                                    }
                            }

                    }
                });

        } catch (Exception e) {
            // Exceptions raised while building or sending the request are printed and file-logged,
            // and no retry follows.
            e.printStackTrace();
            FileLogger.writeLog(TAG,"getOnlineTopMemberList exception +"+e.toString());
        }

    }



    /**
     * The last PK state passed to updatePkProgress: start, progress or end.
     */
    private int boxCount;
    /**
     * The open invitation dialog from a type 0 message; null until the first invitation arrives.
     */
    private LinkRequestDialog pkDialog;

    /**
     * Confirm calls cancelPublishRequest and then dismisses; cancel only dismisses. The note text
     * warns that ending a PK midway affects official recommendation.
     */
    public void showEndPkConfirmDialog() {
        ConfirmDialog3 dialog = new ConfirmDialog3(getActivity(), R.style.CustomDialog, "结束连屏对战，需要对方同意。确定向对方申请", new ConfirmDialog3.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    cancelPublishRequest();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setNoteText("注意: 中途结束连麦对战,将会影响您的官方推荐");
        dialog.show();
    }


    /**
     * 弹出只有一个确认按钮的提示框
     * @param tips 提示内容
     * @param anchorLinkMsgEntity 对应的PK消息，可为空
     */
    void showPkToast(String tips,AnchorLinkMsgEntity anchorLinkMsgEntity){
        // One confirm button that only dismisses the dialog; tapping it triggers no other action.
        TipDialog tipDialog=new TipDialog(getActivity(), R.style.BottomDialogEx, tips, "", new TipDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        }).setOneButton(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21");
        tipDialog.show();
    }

}
