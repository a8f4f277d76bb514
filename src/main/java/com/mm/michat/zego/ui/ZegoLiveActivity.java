/*
 * Runs a live room screen on the Zego SDK for both the anchor and the viewer. It logs into a room
 * and wires the SDK's room, IM, player and publisher callbacks, forwarding most events to the room
 * listener held by LiveRoomMessageSender. A login result goes to that listener directly, or is
 * delivered again through a delayed handler message while no listener is registered yet. For a PK
 * between anchors it swaps the big video into two side-by-side views, plays the other anchor's
 * stream, and posts stream-update group messages: types 3 and 4 from the PK methods, and 1 or 2
 * after a mix result. It also builds a two-input mixed stream and exposes state and actions that
 * the room overlay reads and calls.
 */
package com.mm.michat.zego.ui;

import unnamed.LiveRoomMessageHelper;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoCompleteMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.LiveAuditManager;
import unnamed.AppConfigManager;
import unnamed.UserSession;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.MixStreamManager;
import unnamed.AudienceLinkManager;
import unnamed.ChatMessageCallback;
import unnamed.ZegoRoomEventListener;
import unnamed.LiveRoomMessageSender;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills BaseSubLiveActivity's hooks (stream slot, play state, join start and failure, link
 * removal) with this screen's room login, callback wiring and PK layout steps.
 */
public class ZegoLiveActivity extends BaseSubLiveActivity {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();
    private boolean addedToRoomList = false;
    /**
     * Input list for mixing. Entry 0 is this anchor's own publish stream (initMixStream) and entry
     * 1 is the remote stream (addMixStreamInfo). mixStream copies the list into an array for each
     * request.
     */
    protected List<ZegoMixStreamInfo> mixStreamInfos = new ArrayList<>();
    /**
     * Its callback is set in setPublisherCallback, so mix results reach handleMixStreamStateUpdate
     * only after the anchor-side callbacks were wired.
     */
    private ZegoStreamMixer streamMixer = new ZegoStreamMixer();
    /**
     * Sequence number passed with each mix request and raised after use: the first request sends
     * 1, the next sends 2. resetMixStream does not set it back.
     */
    private int mixSeqId = 1;
    /**
     * Stream of the other anchor shown in mPkAnchorLive2. acceptPkRequest sets it at its end,
     * endPk stops it, and onResumeLive plays it again after a pause during a PK.
     */
    public String pkStreamId = "";
    public boolean unusedFlagB = false;
    /**
     * Stays false until the anchor's first onResumeLive. Because of this, the resume that follows
     * the activity start neither adds pause time nor announces a return.
     */
    public boolean hasResumed = false;
    /**
     * Change it through setPking, which also sets mMirrorView. While it is true, onStreamUpdated
     * applies no stream additions or deletions.
     */
    public boolean pking = false;
    /**
     * Set from the last reported video size: width >= height counts as landscape, so a 720x720
     * stream counts too. streamUpdateInfo reads it to restore the big video's height after a PK.
     */
    private boolean isLandscapeVideo = false;
    /**
     * Bound to the main looper, so both delayed actions and the listener calls they make run on
     * the UI thread. what 0 turns the front camera back on; what 1 delivers a login result again.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Second half of the camera flip started after an anchor login: the camera was
                    // switched off there, and this runs 200 ms later.
                    mZegoLiveRoom.setFrontCam(true);
                    break;
                case 1: {
                    // 监听尚未就绪时，延迟补发登录结果
                    int errorCode = 0;
                    try {
                        if (msg.obj != null) {
                            // obj holds the error code as a boxed Integer, so toString gives its
                            // digits: obj 5 becomes "5", which parses back to 5. A non-numeric obj
                            // throws and is caught below.
                            errorCode = Integer.parseInt(msg.obj.toString());
                        }
                        // The host path reports and breaks out, so only one of the listener
                        // methods is ever called; a login without error (no obj) is reported as
                        // the login it was.
                        ZegoRoomEventListener listener = LiveRoomMessageSender.getInstance().getRoomListener();
                        if (listener == null) {
                            // A copy is needed because the looper recycles msg once handleMessage
                            // returns. The check repeats every 800 ms with no count limit until a
                            // listener exists or onDestroy removes what 1.
                            sendMessageDelayed(Message.obtain(msg), 800);
                            break;
                        }
                        // The role is read when the message is handled, not when it was sent.
                        if (LiveConstants.isAnchor) {
                            if (errorCode == 0) {
                                listener.onAnchorLogin(0, null);
                            } else {
                                listener.onAnchorLoginError(errorCode, null);
                            }
                            break;
                        }
                        if (errorCode == 0) {
                            listener.onAudienceLogin(0, null);
                        } else {
                            listener.onAudienceLoginError(errorCode, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Runs only on the first create. On recreation LiveConstants.currentLiveInfo keeps whatever value it
            // held, and the room is not added a second time.
            LiveConstants.currentLiveInfo =  (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
            if (!LiveConstants.isAnchor) {
                // This guard only stops a repeat within one instance; a new activity adds
                // LiveConstants.currentLiveInfo to the shared list again.
                if (!addedToRoomList) {
                    LiveConstants.liveRoomList.add(LiveConstants.currentLiveInfo);
                    addedToRoomList = true;
                }
            }
        }
    }


    @Override
    protected void switchRoom(int index) {
        Logger.log(TAG,"switchRoom index = " + index);
        // PK views are hidden whatever the role or list size, even when no switch follows.
        hideAllPkView();
        // Switching happens only on the viewing side and only with more than one room in the list.
        // The index must be valid for LiveConstants.liveRoomList or get throws.
        if (!LiveConstants.isAnchor && LiveConstants.liveRoomList.size() > 1) {
            // Order matters here. Streams stop before logout, and the fragment is reset before
            // mSelfStreamId changes, because enterRoom logs in using mSelfStreamId as the room id.
            stopAllStreams();
            mZegoLiveRoom.logoutRoom();
            mRoomFragment.resetRoom(LiveConstants.liveRoomList.get(index));
            mSelfStreamId = LiveConstants.liveRoomList.get(index).room_id;
            enterRoom();
            // enterRoom above still checked audit mode in the state it had before this release.
            LiveAuditManager.getInstance().releaseAudit();
        }
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        // initZegoRoom must run before enterRoom, since the login uses the mSelfStreamId that it
        // sets.
        super.doBusiness(savedInstanceState);
        Logger.log(TAG,"doBusiness");
        initZegoRoom();
        enterRoom();
    }

    /**
     * Sets the room id this side logs into. For the anchor it is the configured room id for the
     * user, turned into a String; for the viewer it is the room_id of
     * LiveConstants.currentLiveInfo. Any exception, such as a null currentLiveInfo, is only
     * printed, and mSelfStreamId keeps its previous value.
     */
    void initZegoRoom() {
        try {
            // Lets the sender singleton send its messages through this room instance.
            LiveRoomMessageSender.getInstance().setZegoLiveRoom(mZegoLiveRoom);
            if (LiveConstants.isAnchor) {
                mSelfStreamId = AppConfigManager.getInstance().getLiveRoomIdForUser(UserSession.getUserid()) + "";
                mPublishStreamId = mSelfStreamId;
            } else {
                mSelfStreamId = LiveConstants.currentLiveInfo.room_id ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void enterRoom() {
        // In audit mode the live's video_url is played by LiveAuditManager instead. No login
        // happens and no SDK callbacks are set.
        if (LiveAuditManager.getInstance().isAuditMode()) {
            LiveAuditManager.getInstance().startLivePlayback(mRoomFragment,this,mLiveDisplayLayout,mCloudVideoView,LiveConstants.currentLiveInfo.video_url);
        } else {
            // The login is started first. The room, IM and role callbacks are set right after
            // loginRoom returns, while the login completion callback is passed in with the call
            // itself.
            onLiveStateChanged(LiveConstants.isAnchor);
            setRoomCallback();
            setIMCallback();
            if (LiveConstants.isAnchor) {
                // Each role gets exactly one of the two stream callbacks: publisher for the
                // anchor, player for the viewer.
                setPublisherCallback();
            } else {
                setPlayerCallback();
            }
        }
    }

    @Override
    public void onLiveStateChanged(boolean isPublish) {
        mZegoLiveRoom.setRoomConfig(false, true);
        // 1 主播，2 观众
        int role = isPublish ? 1 : 2;
        Logger.log(TAG,"setZegoLoginRoom mRoomID = " + mSelfStreamId);

        // Mirrors the login room id into the public roomId that the room overlay reads.
        roomId = mSelfStreamId;
        mZegoLiveRoom.loginRoom(mSelfStreamId, role, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfos) {
                // Reported before branching, for both success and failure, together with the role.
                ErrorReporter.getInstance().report(isPublish,errorCode);
                Logger.log(TAG,"loginRoom errorCode = " + errorCode);
                if (errorCode == 0) {
                    if (isPublish) {
                        // Anchor success: start publishing, mark the room as live, and copy the
                        // session id from LiveConstants.
                        onPublishToggle(true);
                        isLiving = true;
                        liveId = LiveConstants.liveId;
                        if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                            LiveRoomMessageSender.getInstance().getRoomListener().onAnchorLogin(errorCode,streamInfos);
                        } else{
                            // When no listener is registered yet, message 1 is sent with no obj,
                            // so the retry reports the login (error code 0) later.
                            mHandler.sendEmptyMessageDelayed(1,800);
                        }
                         // Switches the camera off now; message 0, sent 200 ms later, switches the
                         // front camera back on.
                         if(useFrontCam) {
                             mZegoLiveRoom.setFrontCam(false);
                             mHandler.sendEmptyMessageDelayed(0,200);
                       }
                    } else {
                        // Read once and used by both branches below.
                        ZegoRoomEventListener listener = LiveRoomMessageSender.getInstance().getRoomListener();
                        if (streamInfos !=null && streamInfos.length > 0) {
                            // When streams already exist at login, onLoginRoomSuccess gets them
                            // before the listener hears of the login.
                            onLoginRoomSuccess(streamInfos);
                            if (listener != null) {
                                listener.onAudienceLogin(errorCode,streamInfos);
                            } else {
                               // The viewer waits 2000 ms and reads the listener again. If it is
                               // still missing, the fallback is message 1 without obj, which
                               // reports onAudienceLogin(0, null); the stream array is not passed
                               // on.
                               mHandler.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       ZegoRoomEventListener listener = LiveRoomMessageSender.getInstance().getRoomListener();
                                       if (listener != null) {
                                           listener.onAudienceLogin(errorCode,streamInfos);
                                       } else{
                                           mHandler.sendEmptyMessageDelayed(1,800);
                                           FileLogger.writeLogIfEnabled(TAG, "延迟2S后zego回调还是为null");
                                       }
                                   }
                               },2000);
                            }
                        }
                        else {
                          // No streams yet: the listener is told now, or message 1 reports the
                          // login later with a null stream array.
                          if (listener != null) {
                                    listener.onAudienceLogin(errorCode,streamInfos);
                                   } else{
                                       mHandler.sendEmptyMessageDelayed(1,800);
                           }
                        }
                    }
                } else {
                    // Failure path: handleLoginError runs first, then the role's error callback.
                    // Without a listener, message 1 carries the error code for a later delivery.
                    handleLoginError(errorCode);

                    if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                        if (isPublish)
                            LiveRoomMessageSender.getInstance().getRoomListener().onAnchorLoginError(errorCode,streamInfos);
                        else
                            LiveRoomMessageSender.getInstance().getRoomListener().onAudienceLoginError(errorCode,streamInfos);
                    } else{
                        Message msg = new Message();
                        // Boxed as an Integer; the handler parses its toString back into the code.
                        msg.obj = errorCode;
                        msg.what = 1;
                        mHandler.sendMessageDelayed(msg,800);
                    }
                }
            }
        });
        // Runs right after loginRoom is called, without waiting for its completion, and for a
        // viewer only logs each id in oldStreamList.
        if (!isPublish && oldStreamList != null && oldStreamList.size() > 0) {
            for (String id : oldStreamList) {
                Logger.info("SingleAnchorPlayA" , "Quick play: " + id);
            }
        }
    }


    void setIMCallback() {
        // Each IM event is forwarded only when a listener is registered. Events that arrive while
        // no listener is set are logged and then dropped; they are not queued like the login
        // result.
        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onUserUpdate(zegoUserStates,updateType);
                }
                Logger.log(TAG,"onUserUpdate ");
           }

            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onRecvRoomMessage(s,zegoRoomMessages);
                }
                Logger.log(TAG,"onRecvRoomMessage roomID=" + s );
           }

            @Override
            public void onUpdateOnlineCount(String roomId, int count) {
                Logger.log(TAG,"onUpdateOnlineCount Count: " + count);
                // The online count is kept in LiveConstants.roomUserCount and is not forwarded to
                // the listener.
                LiveConstants.roomUserCount = count;
           }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
                Logger.log(TAG,"onRecvBigRoomMessage " + s);
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onRecvBigRoomMessage(s,zegoBigRoomMessages);
                }
            }
        });
    }


    void setPlayerCallback() {
        // Player callbacks are set only on the viewer side, as chosen in enterRoom.
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Logger.log(TAG,"onPlayStateUpdate stateCode = " + stateCode + " streamID = " + streamID);
                // State 0 counts as playing and goes to onStreamRetained. Any other code is logged
                // to file and goes to onPlayStopped together with the code.
                if (stateCode == 0) {
                    onStreamRetained(streamID);
                } else {
                    FileLogger.writeLogIfEnabled(TAG,"setZegoPlayCallback onPlayStateUpdate stateCode = " + stateCode + "failed streamID = " + streamID);
                    onPlayStopped(stateCode,streamID);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
                Logger.log(TAG,"onInviteJoinLiveRequest" );
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
                Logger.log(TAG,"onRecvEndJoinLiveCommand");
                // When the SDK reports an end-of-join command, the room fragment resets the link.
                mRoomFragment.cancelLink();
            }

            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {
                Logger.log(TAG,"onVideoSizeChangedTo streamID|" + streamId + "|width|" + width + "|height|" + height);
                // The view mode is updated before the orientation flag, then the big view's height
                // is chosen below.
                updateViewMode(streamId, width, height);
                if(width>=height)  {
                    isLandscapeVideo=true;
                } else {
                    isLandscapeVideo=false;
                }
                if (mBigViewLive != null && mPcBgView != null) {
                ViewGroup.LayoutParams params =  mBigViewLive.getLayoutParams();
                    // Strictly wider than tall and not mirrored gives a 400 dp height with the
                    // background shown, for example 1280x720. Anything else gives full height,
                    // including a square stream, which still sets isLandscapeVideo. During a PK,
                    // setPking turns mMirrorView on, so the full height is kept.
                    if (width > height  && !mMirrorView) {
                        mPcBgView.setVisibility(View.VISIBLE);
                        params.height = DensityUtil.dpToPx(ZegoLiveActivity.this, 400);
                    } else{
                        mPcBgView.setVisibility(View.GONE);
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    mBigViewLive.setLayoutParams(params);
                }
            }
        });
    }

    void setRoomCallback() {
        // Room connection events are forwarded to the listener only when one is registered.
        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID, String customReason) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    // customReason is not passed on; the listener gets only the reason and the
                    // room id.
                    LiveRoomMessageSender.getInstance().getRoomListener().onKickOut(reason,roomID);
                }
            }

            @Override
            public void onDisconnect(int i, String s) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onDisconnect(i,s);
                }
            }

            @Override
            public void onReconnect(int i, String s) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onReconnect(i,s);
                }
            }

            @Override
            public void onTempBroken(int i, String s) {
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onTempBroken(i,s);
                }
            }

            /**
             * 直播流状态更新。直播流开始、断开后，此回调都会被触发
             * @param type 流类型
             * @param streamList 更新流列表
             */
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
                // A null or empty stream list is ignored entirely, including the log.
                if (streamList != null && streamList.length > 0) {
                    Logger.log(TAG,"onStreamUpdated");
                    // Builds a string such as "|s1|s2" for the file log.
                    String allStreamId = "";
                    for (int i = 0; i < streamList.length; i++) {
                        allStreamId += "|" + streamList[i].streamID;
                    }
                    FileLogger.writeLogIfEnabled(TAG,"onStreamUpdated pking = " + pking + " type = " + type + " allStreamId =" + allStreamId);

                    // During a PK, or while linkStatus is 1 (set by onJoinStarted), stream
                    // additions and deletions are not applied here. The PK and link methods in
                    // this class start and stop those streams themselves.
                    if (pking || mRoomFragment.linkStatus == 1) {
                        // 主播间PK的时候
                         Logger.log(TAG,"onStreamUpdated 11111");
                    } else {
                       // 2001 新增流，2002 删除流
                       switch (type) {
                           // Other type values match no case and do nothing.
                           case 2001:
                               onStreamsAdded(streamList, roomId);
                               break;
                           case 2002:
                               onStreamsDeleted(streamList, roomId);
                               break;
                       }
                   }
                }
            }


            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                Logger.log(TAG,"onStreamExtraInfoUpdated");
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            }
        });
    }

    void setPublisherCallback() {
        // Publisher callbacks are set only for the anchor. The mixer callback is set here as well,
        // so mix results are handled only on that side.
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {

            @Override
            public void onPublishStateUpdate(int stateCode, String streamID,
                                             HashMap<String, Object> info) {
                FileLogger.writeLogIfEnabled(TAG , "onPublishStateUpdate streamID =" + streamID + " stateCode =" +stateCode);
                // State 0 updates the stream info and any other code goes to onPublishStopped. In
                // both cases the listener then receives the raw state, id and info.
                if (stateCode == 0) {
                    updateStreamInfo(streamID,info);
                } else {
                    onPublishStopped(stateCode,streamID);
                }
                if (LiveRoomMessageSender.getInstance().getRoomListener() != null) {
                    LiveRoomMessageSender.getInstance().getRoomListener().onPublishStateUpdate(stateCode,streamID,info);
                }
            }

            /**
             * 主播端收到连麦请求回调
             * @param seq 序列号
             * @param fromUserID 申请连麦的观众userID
             * @param fromUserName 申请连麦的观众UserName
             * @param roomID 直播房间号
             */
            @Override
            public void onJoinLiveRequest(int seq,  String fromUserID, String fromUserName, String roomID) {
                Logger.logObjects(TAG,new Object[]{"onJoinLiveRequest seq| " + seq + " fromUserID|" + fromUserID + " fromUserName|" +fromUserName +" roomID|"+roomID});
                // The sequence number and requester details are passed unchanged to the dialog
                // that answers the request.
                showJoinRequestDialog(seq, fromUserID,  fromUserName, roomID);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                // The SDK asks for dataLen bytes of auxiliary data, and createAuxData builds the
                // result.
                return createAuxData(dataLen);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                Logger.logObjects(TAG,new Object[]{"onCaptureVideoSizeChangedTo width| " + width + "|height|" + height});
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String streamId, HashMap<String, Object> info) {
                Logger.log(TAG,"onMixStreamConfigUpdate streamID =" + streamId);
            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }
        });
        streamMixer.setCallback(new IZegoMixStreamCallback() {

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> streamInfo) {
                // This mixer callback, not the publisher's onMixStreamConfigUpdate above (which
                // only logs), drives the result handling.
                handleMixStreamStateUpdate(errorCode, mixStreamId, streamInfo);
            }
        });
    }

    @Override
    protected void refreshStreamState() {

    }

    @Override
    protected void prepareStreamSlot() {
        // Shows the play background and its loading indicator. When playBgLayout is null, the
        // indicator is left unchanged as well.
        if (playBgLayout != null) {
            playBgLayout.setVisibility(View.VISIBLE);
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.show();
            }
        }
    }

    @Override
    protected void refreshPlayState() {
        // Hides the play background and indicator. acceptPkRequest, endPk and onResumeLive call it
        // once PK playback is set up or torn down.
        if (playBgLayout != null) {
            playBgLayout.setVisibility(View.GONE);
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
            }
        }
    }

    @Override
    protected void onPublishReady() {

    }

    @Override
    protected void setViewLiveStream(ViewLive vl, String streamId) {
    }

    @Override
    protected void refreshPublishState() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view rotation is updated after the base class has handled the change.
        updateViewRotation(newConfig);
    }

    @Override
    protected void prepareJoin() {

    }

    @Override
    protected void onJoinSucceeded() {
    }

    @Override
    protected void onJoinStarted() {
        // The order here matters: the link starts, the result 1 is posted (onJoinFailed posts 2),
        // and linkStatus becomes 1, which makes onStreamUpdated stop applying stream changes. Then
        // the view list is hidden.
        AudienceLinkManager.getInstance().startAudienceLink();
        EventBus.getDefault().post(new LinkReqResultEntity(1));
        mRoomFragment.linkStatus = 1;
        setViewListVisible(false);
    }

    @Override
    protected void onJoinFailed() {
        EventBus.getDefault().post(new LinkReqResultEntity(2));
    }

    @Override
    protected void onAudioLinkRemoved() {
        Logger.log(TAG, "audicenEndLink linkStatus = " + mRoomFragment.linkStatus);
        // Anchor and viewer alike: cancelLink resets the link UI, stops the local side of the
        // link (anchorEndLink / audienceEndLink) and tells the server.
        mRoomFragment.cancelLink();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true. With mSkipSetup it releases the fragment's
        // resources; otherwise it runs the normal room exit. Other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mSkipSetup){
                mRoomFragment.releaseRes(true);
            } else {
                mRoomFragment.exitLiveRoom();
            }
        } else{
            return super.onKeyDown(keyCode,event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG,"onDestroy");
        // Removes the pending login deliveries (what 1), which ends their 800 ms loop. Only what 1
        // is removed here.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logger.log(TAG,"onResume");
        // The anchor's republish and return message happen before super.onResume.
        onResumeLive();
        super.onResume();
    }

    @Override
    protected void onStop() {
        Logger.log(TAG,"onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
       Logger.log(TAG,"onPause");
        // The anchor stops publishing before super.onPause.
        onPauseLive();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public RoomFragment getRoomFragment() {
        return mRoomFragment;
    }

    /**
     * Stops every stream before logging out. Any exception is only printed.
     */
    public void exitRoom() {
        try {
            stopAllStreams();
            if (mZegoLiveRoom != null)  mZegoLiveRoom.logoutRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playing the stream first, then frees the view for reuse.
     */
    void stopPlayOnView(ViewLive live, String streamId) {
        mZegoLiveRoom.stopPlayingStream(streamId);
        live.setFree();
    }

    public void onPauseLive() {
        // The pause start time is stored for onResumeLive's sum, publishing stops, and the room is
        // told the anchor stepped away.
        if (LiveConstants.isAnchor) {
            LiveConstants.livePauseStart = System.currentTimeMillis();
            stopPublishStream();
            FileLogger.writeLogIfEnabled(TAG,"pauseLive");
            LiveRoomMessageSender.getInstance().sendSimpleMessage("主播暂时离开，稍后回来",4096);
            if (pking) {
            }
        }
    }

    public void onResumeLive() {
        if (LiveConstants.isAnchor) {
             // Skips the first resume, so only resumes after a real pause count time and announce
             // a return.
             if (hasResumed) {
                 // The time away is added to LiveConstants.livePausedTime: paused at t and resumed at t + 5000
                 // ms adds 5000.
                 LiveConstants.livePausedTime += System.currentTimeMillis() - LiveConstants.livePauseStart;
                 if (!pking) {
                     FileLogger.writeLogIfEnabled(TAG,"resumeToLive 111");
                     onPublishToggle(true);
                 }else {
                     // A resume during a PK rebuilds the PK layout: republish, show PK view 1,
                     // swap the big view into it, free the big view, and replay pkStreamId in view
                     // 2. These are the same steps as the first-PK branch of acceptPkRequest.
                     stopAllStreams();
                     onPublishToggle(true);
                     mPkAnchorLive1.setVisibility(View.VISIBLE);
                     mBigViewLive.swapWith(mPkAnchorLive1);
                     mBigViewLive.setFree();
                     startPlayStreamInView(pkStreamId, mPkAnchorLive2);
                     refreshPlayState();
                     FileLogger.writeLogIfEnabled(TAG,"resumeToLive 222");
                 }
                 LiveRoomMessageSender.getInstance().sendSimpleMessage("主播回来了，精彩马上继续！",4096);
             }
            // Set after the check, so the next resume is treated as a return from a pause.
            hasResumed = true;
         }
    }

    public void acceptPkRequest(String pkStreamId1) {
        long pkTime = System.currentTimeMillis();
        // View 2 being visible means a PK layout is still up. In that case the previous pkStreamId
        // is stopped and the new stream replaces it in view 2. Otherwise the big view is swapped
        // into PK view 1 first.
        if ( mPkAnchorLive2.getVisibility() == View.VISIBLE) {
           stopPlayingStream(pkStreamId);
            startPlayStreamInView(pkStreamId1, mPkAnchorLive2);
            FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---上次的未结束");
        }else {
           mPkAnchorLive1.setVisibility(View.VISIBLE);
           mBigViewLive.swapWith(mPkAnchorLive1);
           mBigViewLive.setFree();
           startPlayStreamInView(pkStreamId1, mPkAnchorLive2);
            FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---startPlay");
        }
        setViewListVisible(true);
        FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---setPkViewVisiable");
        refreshPlayState();
         FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---hidePlayBackground");
        // Sends type 3 to the group, which receivers handle in streamUpdateInfo by building the PK
        // layout.
        pushMixStreamUpdateToGroup(3);
        FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---pushMsgUpdateMixStreamToGroup");
        // Updated only after the old value was stopped in the branch above.
        pkStreamId = pkStreamId1;
        // Resets the score bar to 0 against 0 in the start state.
        updatePkProgress(0, 0, mPkStateStart);
        FileLogger.writeLogIfEnabled("PK闪退","第一步：acceptPkReq---setPKProgress");
    }

    public void endPk(AnchorLinkMsgEntity b, boolean sendEndMsg) {
        long pkTime = System.currentTimeMillis();
        // pking is cleared before the guard, so it ends up false even when the method returns
        // early.
        setPking(false);
        //防止多次触发
        try {
            // If the big view is already visible, the PK layout was already torn down. Returning
            // here makes repeated calls harmless.
            if (mBigViewLive.getVisibility() == View.VISIBLE) {
                return;
            }
            refreshPlayState();
            updatePkProgress(0, 0, mPkStateHide);
            mBigViewLive.setVisibility(View.VISIBLE);
            // Swaps the big view back out of PK view 1, then frees both PK views.
            mPkAnchorLive1.swapWith(mBigViewLive);
            mPkAnchorLive1.setFree();
            mPkAnchorLive2.setFree();
            // With no link message, only the layout is restored: no group message is sent and no
            // stream is stopped.
            if (b == null)
                return;
            // Sends type 4, which receivers handle in streamUpdateInfo by tearing the PK layout
            // down.
            pushMixStreamUpdateToGroup(4);
            if (!StringUtils4.isEmpty(pkStreamId)) {
                stopPlayingStream(pkStreamId);
                FileLogger.writeLogIfEnabled(TAG, "endPkReq  lastLinkPlayStreamId= " + pkStreamId);
            }
            // If this user sent the invite, the other anchor's stream is to_stream_id; otherwise
            // it is stream_id. pushMixStreamUpdateToGroup follows the same rule.
            if (UserSession.getUserid().equals(b.getInvite())) {
                stopPlayingStream(b.getTo_stream_id());
                FileLogger.writeLogIfEnabled(TAG, "endPkReq  stopPlay1= " + b.getTo_stream_id());
            } else {
                stopPlayingStream(b.getStream_id());
                FileLogger.writeLogIfEnabled(TAG, "endPkReq  stopPlay2= " + b.getStream_id());
            }

            FileLogger.writeLogIfEnabled(TAG,"endPkReq11 = " + (System.currentTimeMillis()-pkTime) + " myself streamid = " + mSelfStreamId);
            // The link message with code 3 is sent only when asked for; its outcome is only
            // logged.
            if (sendEndMsg) {
                LiveRoomMessageSender.getInstance().sendAnchorLinkMessage(b, 3, new ChatMessageCallback() {
                    @Override
                    public void onMessage(ChatMessage chatMessage) {
                        FileLogger.writeLogIfEnabled(TAG,"endPkReq sendAuchorLinkMsg Success data = " + chatMessage.getDesc());
                    }

                    @Override
                    public void onFail(int i, String s) {
                        FileLogger.writeLogIfEnabled(TAG,"endPkReq sendAuchorLinkMsg error  = " + i + " message" + s);

                    }
                });
            }
        } catch (Exception e) {
            // A failure in any step is printed and written to file, and the timing logs below
            // still run.
            e.printStackTrace();
            FileLogger.writeLogIfEnabled(TAG, "endPkReq exception = "+e.toString());
        }
        Logger.log(TAG,"endPkReqtime = " + (System.currentTimeMillis()-pkTime));
        FileLogger.writeLogIfEnabled(TAG,"endPkReq22 = " + (System.currentTimeMillis()-pkTime));
    }



    public void stopPlayStream(String streamId) {
        stopPlayingStream(streamId);
    }

    public void audienceEndLink() {
        // Any exception here is swallowed without a log.
        try {
            Logger.log(TAG, "audienceEndLink");
            mIsPublishing = true;
            stopPublishStream();
            setViewListVisible(true);
        } catch (Exception e) {

        }
    }
    public void anchorEndLink() {
        // Ends the join for joinStreamId; the SDK's result is only logged.
        mZegoLiveRoom.endJoinLive(joinStreamId,new IZegoEndJoinLiveCallback() {
            @Override
            public void onEndJoinLive(int errorCode, String roomId) {
                Logger.log(TAG, "anchorEndLink onEndJoinLive");
            }
        });
    }


    public void afterJoinMemberStreamUpdate(LiveMemberJoin join) {
        if (join != null) {
              // A join without the linked user's stream id is only logged. Otherwise every stream
              // stops and the PK layout is built from the join.
              if (StringUtils4.isEmpty(join.getLinkUser().getStreamId())) {
              FileLogger.writeLogIfEnabled(TAG, "afterJoinMemberStreamUpdate stream_id  is null");
              } else {
               stopAllStreams();
                    // pkStatus 1 shows the start state and 2 the end state; any other value leaves
                    // the score bar as it was.
                    if (join.getPkStatus() == 1) {
                        updatePkProgress(0, 0, mPkStateStart);
                   } else if(join.getPkStatus() == 2){
                        updatePkProgress(0, 0, mPkStateEnd);
                   }
                // The countdown restarts from the join's PK time and its second time value.
                mRoomFragment.startPkCountdownFrom(join.getPkTime(), join.getPkPuniTime());
                mPkAnchorLive1.setFree();
                mPkAnchorLive2.setFree();
                // The room's own stream is stopped and played again so that it moves into PK view
                // 1, with the linked stream in view 2.
                stopPlayingStream(mSelfStreamId);
                startPlayStreamInView(mSelfStreamId,mPkAnchorLive1);
                startPlayStreamInView(join.getLinkUser().getStreamId(),mPkAnchorLive2);
                    setLiveBackground(true);
                 Logger.log(TAG, "afterJoinMemberStreamUpdate add mRoomID = " + mSelfStreamId +" other_room = " + join.getLinkUser().getStreamId());
                 FileLogger.writeLogIfEnabled(TAG, "afterJoinMemberStreamUpdate stream_id  = " + join.getLinkUser().getStreamId());
            }
       }
    }

    public void streamUpdateInfo(StreamUpdateEntity info) {
        Logger.log(TAG, "streamUpdateInfo");
        if (info != null) {
            // Updates sent by this user are ignored. Of the remaining ones, type 3 builds the PK
            // layout, type 4 removes it, and other types do nothing.
            if (!UserSession.getUserid().equals(info.getUser_id())) {
                if (info.getType() == 3) {
                    stopAllStreams();
                    updatePkProgress(0, 0, mPkStateStart);
                    mPkAnchorLive1.setFree();
                    mPkAnchorLive2.setFree();

                    stopPlayingStream(mSelfStreamId);

                    startPlayStreamInView(mSelfStreamId,mPkAnchorLive1);
                    startPlayStreamInView(info.getStream_id(),mPkAnchorLive2);
                    setLiveBackground(true);

                     FileLogger.writeDebugLog(TAG,"streamUpdateInfo_add stream_id =" + info.getStream_id() + " userId = " + info.getUser_id()+" roomid="+info.getRoom_id());
                    Logger.log(TAG, "streamUpdateInfo add mRoomID = " + mSelfStreamId +" other_room = " + info.getStream_id());
                }else if (info.getType() == 4) {
                    FileLogger.writeDebugLog(TAG,"streamUpdateInfo_delete stream_id =" + info.getStream_id() + " userId = " + info.getUser_id()+" roomid="+info.getRoom_id());
                    hideAllPkView();
                    mRoomFragment.stopPkTimer(false);

                    setLiveBackground(false);
                    mPkAnchorLive1.setFree();
                    mPkAnchorLive2.setFree();

                    // Type 4 stops the other anchor's stream and points the still-playing own
                    // stream back at the big view through updatePlayView, without restarting it.
                    stopPlayingStream(info.getStream_id());
                    mBigViewLive.setStreamID(mSelfStreamId);
                    mBigViewLive.setPlayView(true);
                    mBigViewLive.setVisibility(View.VISIBLE);
                    mZegoLiveRoom.updatePlayView(mSelfStreamId,mBigViewLive.getTextureView());
                    if (mBigViewLive != null && mPcBgView != null) {
                        ViewGroup.LayoutParams params =  mBigViewLive.getLayoutParams();
                        // The height follows isLandscapeVideo: 550 dp with the background shown,
                        // where onVideoSizeChangedTo uses 400 dp. A square stream also takes this
                        // branch.
                        if (isLandscapeVideo) {
                            params.height = DensityUtil.dpToPx(this, 550);
                            mPcBgView.setVisibility(View.VISIBLE);
                        } else{
                            mPcBgView.setVisibility(View.GONE);
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        mBigViewLive.setLayoutParams(params);
                    }
                    Logger.log(TAG, "streamUpdateInfo del mRoomID = " + mSelfStreamId+" other_room = " + info.getStream_id());
                }

            }

        }
    }


    void initMixStream() {
        // Runs only while the list is empty. It names the output "mix-" plus the publish id, and
        // places the own stream at (0,0) to (270,400).
        if (mixStreamInfos.size() == 0) {
             mMixStreamId = "mix-" + mPublishStreamId;
            ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
            streamInfo.streamID = mPublishStreamId;
            streamInfo.contentControl = 0;
            streamInfo.left = 0;
            streamInfo.top = 0;
            streamInfo.right = mainStreamWidth;
            streamInfo.bottom = mainStreamHeight;
            mixStreamInfos.add(streamInfo);
        }
    }

    /**
     * Mix-canvas sizes: the main input spans x 0 to 270, and the sub input spans 270 plus margin
     * to 540 plus margin. With a margin of 0, the two inputs sit side by side across 540 by 400.
     */
    int mainStreamWidth = 270;
    int mainStreamHeight = 400;
    int margin = 0;
    int subStreamWidth = 270;
    int subStreamHeight = 400;
    String defaultMixStreamId = "mix-81071834";
    /**
     * Adds the remote input and starts a mix only when exactly one entry exists, so initMixStream
     * must come first. A later call with two entries does nothing. streamInfo is only
     * null-checked; the remote id comes from pRemoteStreamId.
     */
    protected void addMixStreamInfo(ZegoStreamInfo streamInfo, String pRemoteStreamId) {
        MixStreamManager.getInstance().getCapture();
        if (streamInfo != null) {
            if (mixStreamInfos.size() == 1) {
                ZegoMixStreamInfo aStreamInfo = new ZegoMixStreamInfo();
                aStreamInfo.streamID = pRemoteStreamId;
                aStreamInfo.contentControl = 0;
                aStreamInfo.left = mainStreamWidth + margin;
                aStreamInfo.top = 0;
                aStreamInfo.right = mainStreamWidth + margin + subStreamWidth;
                aStreamInfo.bottom = subStreamHeight;
                mixStreamInfos.add(aStreamInfo);
                mixStream();
            }
        }
    }

    /**
     * Sends one mix request with all current inputs. The output is not a URL, is sized to the
     * capture resolution, and runs at 15 fps and 600000 bps. The request carries mixSeqId, which
     * is then raised.
     */
    private void mixStream() {
         int count = mixStreamInfos.size();
         ZegoMixStreamInfo[] aMixStreamList = new ZegoMixStreamInfo[count];
        for (int i = 0; i < count; i++){
           aMixStreamList[i] = mixStreamInfos.get(i);
        }
        ZegoCompleteMixStreamInfo info = new ZegoCompleteMixStreamInfo();
        info.inputStreamList = aMixStreamList;
        // 混流输出的streamID
       int mixType = count == 0 ? 0 : 1;
        if (mixType == 0) {
             info.outputStreamId = mMixStreamId;
        } else {
            info.outputStreamId = mMixStreamId;
        }
        info.outputIsUrl = false;
        info.outputWidth = MixStreamManager.getInstance().getCapture().getVideoCaptureResolutionWidth();
        info.outputHeight = MixStreamManager.getInstance().getCapture().getVideoCaptureResolutionHeight();
        info.outputFps = 15;
        info.outputBitrate = 600 * 1000;
        info.outputBackgroundColor = 0xC8C8C800;
        streamMixer.mixStream(info, mixSeqId++);
    }

    protected void handleMixStreamStateUpdate(int errorCode, String mixStreamId, HashMap<String, Object> streamInfo) {
        int sql = -1;
        if (streamInfo != null) {
           // mixConfigSeq is read only for the log line; it stays -1 when no info came back.
           sql = (int) streamInfo.get("mixConfigSeq");
        }
        if (errorCode == 0) {
            ViewLive vl = findViewLiveByStreamId(mPublishStreamId);
            List<String> aUrls = getPlayUrls(streamInfo);
            // Zero play URLs is logged as a failure even when errorCode is 0.
            if (aUrls.size() == 0) {
                Logger.log(TAG,"混流失败 errorCode =  " + errorCode + " sql =  " + sql);
            } else{
                Logger.log(TAG,"混流成功 errorCode =  " + errorCode + " sql =  " + sql);
            }

            // Needs the own publish view and at least two URLs: the first is taken as HLS and the
            // second as RTMP. The JSON built from them is written to the log, and the group then
            // gets type 1.
            if (vl != null && aUrls.size() >= 2) {
                vl.setListShareUrls(aUrls);
                Map<String,String> map=new HashMap<>();
                map.put("first",String.valueOf(true));
                map.put("mixStreamID",mixStreamId);
                map.put("Hls",aUrls.get(0));
                map.put("rtmp",aUrls.get(1));
                String push=new Gson().toJson(map);
                Logger.log(TAG,"handleMixStreamStateUpdate mixStreamID = "+ mixStreamId);
                Logger.log(TAG,"handleMixStreamStateUpdate gson  = "+ push);
                pushMixStreamUpdateToGroup(1);
            }
        } else {
            Logger.log(TAG,"handleMixStreamStateUpdate error = " + errorCode);
            // Any non-zero error code sends type 2 to the group.
            pushMixStreamUpdateToGroup(2);
        }
   }
    /**
     * Clears the inputs and then mixes with an empty list: count 0 produces a zero-length input
     * array under the same output id.
     */
    public void  resetMixStream( ) {
        if(mixStreamInfos != null) {
           mixStreamInfos.clear();
        }
        mixStream();
    }


    /**
     * Builds a StreamUpdateEntity from the fragment's anchorLinkMsg and sends it to the group with
     * the given type. If anything throws, for example when anchorLinkMsg is null, only a toast is
     * shown.
     */
    public void pushMixStreamUpdateToGroup(int what) {
        try {
            Logger.log(TAG, "pushMsgUpdateMixStreamToGroup");
            StreamUpdateEntity info = new StreamUpdateEntity();
            String anchorId ;
            // Seen from this user's side: as the inviter, the stream is to_stream_id and the user
            // is the invitee; otherwise the stream is stream_id and the user is the inviter.
            // Either way user_id names the other anchor, which lets receivers other than that
            // anchor act on it.
            if (mRoomFragment.anchorLinkMsg.getInvite().equals(UserSession.getUserid())) {
                info.setStream_id(mRoomFragment.anchorLinkMsg.getTo_stream_id());
                anchorId =  mRoomFragment.anchorLinkMsg.getBeInvite();
            } else {
               info.setStream_id(mRoomFragment.anchorLinkMsg.getStream_id());
               anchorId =  mRoomFragment.anchorLinkMsg.getInvite();
            }
            info.setUser_id(anchorId);
            info.setPkTime(mRoomFragment.anchorLinkMsg.getPkTime());
            info.setPkPuniTime(mRoomFragment.anchorLinkMsg.getPkPuniTime());
            info.setTimeOut(mRoomFragment.anchorLinkMsg.getTimeOut());
            info.setRoom_id(mSelfStreamId);
            info.setMix_stream_id(mMixStreamId);
            info.setType(what);
            LiveRoomMessageSender.getInstance().sendStreamUpdateGroup(10000, info, new ResultCallback2<StreamUpdateEntity>() {
                @Override
                public void onSuccess(StreamUpdateEntity streamUpdateEntity) {
                    Logger.log(TAG, "sendStreamUpdateGrounpMsg onSuccess");
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    Logger.log(TAG, "sendStreamUpdateGrounpMsg onError");
                }
            });

        } catch (Exception e) {
            ToastUtil.show("通知群成员PK失败");
        }
    }

    @Override
    public void onRoomLoggedIn(String roomId) {
        // The room fragment reads the room id from this activity (cancelLink, link requests).
        this.roomId = roomId;
    }


    public void setPking(boolean pking) {
        // Keeping mMirrorView equal to pking is what keeps the big video at full height in
        // onVideoSizeChangedTo during a PK.
        this.pking = pking;
        mMirrorView = pking;
    }

    // ---- state and actions the room overlay (RoomFragment) reads and calls ----

    /** The Zego room this activity is logged into (the anchor's stream id). */
    public String roomId = "";
    /** Set once the first publish succeeded in a room opened without the setup screen. */
    public boolean mPublishSuccess;
    /** The server's id of the current live session. */
    public String liveId = "";
    /** The record id the live summary shows when the anchor's live ends. */
    public String liveRecordId = "";
    /** True once the anchor's room is live. */
    public boolean isLiving;
    /** Height the big video keeps outside a PK (0: the whole screen). */
    public int videoHeight;
    /** The "follow the other anchor" view of a PK. */
    public View followView;
    /** The treasure box whose gifts the room is counting. */
    public int currentBoxIndex;
    /** The room's online members (the list the room overlay keeps up to date). */
    public List<LiveOnlineMemberEntity> onlineMemberList = new ArrayList<>();
    private int boxGiftPrice;
    private int boxGiftNum;

    /** The room overlay registers itself once its room is known. */
    public void setRoomFragment(RoomFragment roomFragment) {
        mRoomFragment = roomFragment;
        // followView is the PK follow layout. onlineMemberList is replaced by the helper's own
        // onlineMembers list rather than filled, so both names refer to the same list.
        followView = mPkFollowLayout;
        onlineMemberList = LiveRoomMessageHelper.getInstance().onlineMembers;
    }

    /** Rebuilds the swipeable room pages after the overlay switched rooms. */
    public void refreshRoomView() {
        // Does the same thing as refreshLiveList: both rebuild the pages through refreshRooms.
        refreshRooms();
    }

    /** The room list was loaded again: the pages follow it. */
    public void refreshLiveList() {
        refreshRooms();
    }

    /** Opens the viewer's voice link request. */
    public void openVoiceLink() {
        showLinkDialog();
    }

    /** The room's link entry (anchorLinkLayout) was tapped: the viewer's voice link request, once the microphone may be used. */
    public void onGuardViewClick() {
        checkRecordPermission();
    }

    /** The gift totals of the current treasure box, as the room counts them. */
    public void updateGiftTotals(int totalPrice, int totalNum, int boxIndex) {
        // The totals are kept privately and only logged. clearPkState sets them back to zero.
        boxGiftPrice = totalPrice;
        boxGiftNum = totalNum;
        currentBoxIndex = boxIndex;
        Logger.log(TAG, "box " + boxIndex + " gifts " + totalNum + " price " + totalPrice);
    }

    /** Hides what a PK showed: the score bar and the other anchor's follow view. */
    public void clearPkState() {
        // Also turns the mirror off through setPking. Missing views are skipped, and the box
        // totals go to zero while currentBoxIndex is kept.
        setPking(false);
        if (mPkProgressLayout != null) {
            mPkProgressLayout.setVisibility(View.GONE);
        }
        if (mPkFollowLayout != null) {
            mPkFollowLayout.setVisibility(View.GONE);
        }
        boxGiftPrice = 0;
        boxGiftNum = 0;
    }

    /** Places the big video at (left, top) with the given height (0 or less: full height). */
    public void setVideoLayout(int left, int top, int height) {
        if (mBigViewLive == null) {
            return;
        }
        ViewGroup.LayoutParams params = mBigViewLive.getLayoutParams();
        // Margins are applied only when the params support them; the height is always applied. For
        // example, (0, 120, 0) gives a top margin of 120 px and a full height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
        }
        params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        mBigViewLive.setLayoutParams(params);
    }
}
