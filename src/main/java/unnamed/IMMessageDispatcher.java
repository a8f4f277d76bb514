/*
 * Routes incoming IM SDK messages. onMessageFilter hands each message to filterMessage, which
 * skips group conversations. filterMessage stores text, image, sound and video messages as chat
 * records and passes custom messages to disposeCustomMessage, which acts on an integer filter
 * code. Most custom branches post an EventBus event, update stored settings or the session, and
 * then remove the message. Work that must run on the main thread is sent as a numbered Message to
 * mainHandler, which calls the matching helper below. Static fields such as giftInfo and
 * pendingCommonMsg carry data from the dispatch thread to those main-thread helpers.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.LiveSystemParamBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all state here is shared by every caller for the life of the process.
 */
public class IMMessageDispatcher {

    private static String TAG = IMMessageDispatcher.class.getSimpleName();
    /**
     * These counters only feed log lines; nothing in this class makes a decision from them.
     */
    private static long customMessageCount = 0;
    private static long normalMessageCount = 0;
    private static long validCustomMessageCount = 0;
    private static long invalidMessageCount = 0;

    /**
     * Holds the last gift handed to the main thread; handleMessage writes it just before
     * sendGiftAnimation or the player reads it.
     */
    static GiftMessageInfo giftInfo;
    /**
     * Set from arg1 of a what 4 message, where 1 means the current user sent the gift.
     */
    static boolean isSelf;

    /**
     * Holds the last notice parsed for filter 802. showNoticeWithAvatar reads its head photo when
     * the what 5 message runs, so the photo shown is whichever notice this field holds at that
     * moment.
     */
    static CommonMsgBean pendingCommonMsg = null;

    /**
     * Bound to the main looper, so every case below runs on the UI thread whatever thread posted
     * it. Building it needs the application instance to exist when this class is first loaded.
     */
    static Handler mainHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // The what codes are: 1 and 2 for a gift event for own and received gifts, 3 for the
            // hang-up broadcast, 4 for the full gift animation, 5 for the avatar notice, 6 for a
            // plain dialog, 7 for live settings and 8 for a call invite.
            switch (msg.what) {
                case 1:
                    giftInfo = (GiftMessageInfo) msg.obj;
                    // true marks the current user's own gift; sendGiftAnimation turns this into
                    // event type 2.
                    sendGiftAnimation(true);

                    break;
                case 2:
                    giftInfo = (GiftMessageInfo) msg.obj;
                    sendGiftAnimation(false);

                    break;
                case 3:
                    broadcastCallHangup(msg.obj.toString());

                    break;
                case 4:
                    giftInfo = (GiftMessageInfo) msg.obj;
                    // arg1 is 1 when the 800 branch saw the gift as sent by the current user.
                    isSelf = msg.arg1 == 1;
                    GiftAnimationPlayer.getInstance().play(giftInfo, isSelf);

                    break;
                case 5:
                    showNoticeWithAvatar(msg.obj.toString());

                    break;
                case 6:
                    String content = msg.obj.toString();

                    // Built on the application context rather than an activity. Confirm only
                    // dismisses the dialog, and a tap outside also cancels it.
                    new CommonDialog(MiChatApplication.getInstance(), R.style.BottomDialogEx, content, "", new CommonDialog.ClickListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setOutsideCancelable(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();
                    break;

                case 7:
                    String LiveSwitch = msg.obj.toString();
                    handleLiveSwitch(LiveSwitch);
                    break;

                case 8:
                    String simulateCallStr = msg.obj.toString();
                    handleCallInvite(simulateCallStr);
                    break;
            }

            // Base handling runs after every case; an unknown what code passes through the switch
            // untouched.
            super.handleMessage(msg);
        }
    };

    /**
     * Decides whether an invite may open a call screen, and only type 0 invites are considered.
     * Each rejected invite is reported back with its callid and userId under a reason code.
     */
    static void handleCallInvite(String callinviteinfo) {

        try {
            // A null string or a payload without a text object is ignored; malformed JSON ends in
            // the catch below with nothing reported.
            if (callinviteinfo != null) {
                JSONObject object = new JSONObject(callinviteinfo);
                if (object != null && object.has("text")) {
                    JSONObject obj = object.getJSONObject("text");
                    if (obj != null) {
                        InviteCalledUserInfo inviteCalledUserInfo = JsonParser2.fromJson(obj.toString(), InviteCalledUserInfo.class);
                        if (inviteCalledUserInfo != null && inviteCalledUserInfo.getType() == 0) {
                            int callStyle = MiChatApplication.unreadCountA;
                            // A non-zero unreadCountA rejects the invite with code 3 before any
                            // timing check.
                            if (callStyle != 0) {
                                CallInviteManager.getInstance().reportCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "3");
                            } else {
                                // Both values are in seconds. With now 1000, timestamp 980 and
                                // timeout 30, the age is 20 and the invite passes; with timestamp
                                // 960 the age is 40 and it is reported with code 5.
                                long currTimeStamp = System.currentTimeMillis() / 1000;
                                long msg_timestamp = inviteCalledUserInfo.getTimestamp();
                                int timeOut = inviteCalledUserInfo.getTimeout();
                                Logger.d("currtime= " + currTimeStamp + "----msgtime= " + msg_timestamp + "---timeout= " + timeOut);
                                if (currTimeStamp - msg_timestamp > timeOut) {
                                    CallInviteManager.getInstance().reportCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "5");
                                } else {
                                    // Version 0 opens the voice call screen and any other value
                                    // opens the video screen; the two halves are otherwise the
                                    // same.
                                    if (inviteCalledUserInfo.inviteCallVersion == 0) {
                                        // While a call is in progress, only an invite whose
                                        // callInfoModel is switch replaces it, and others are
                                        // reported with code 8. A null callInfoModel throws into
                                        // the catch.
                                        if (CallInviteManager.inCall) {
                                            if (inviteCalledUserInfo.callInfoModel.equals("switch")) {
                                                CallNavigator.launchVoiceCall(MiChatApplication.getInstance(), inviteCalledUserInfo);
                                                // Stored on the manager after launching, so the
                                                // manager holds the latest accepted invite.
                                                CallInviteManager.getInstance().inviteCalledUserInfo = inviteCalledUserInfo;
                                            } else {
                                                Logger.d("不满足条件 不切换");
                                                CallInviteManager.getInstance().reportCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "8");
                                            }
                                        } else {
                                            CallNavigator.launchVoiceCall(MiChatApplication.getInstance(), inviteCalledUserInfo);
                                            CallInviteManager.getInstance().inviteCalledUserInfo = inviteCalledUserInfo;
                                        }
                                    } else {
                                        if (CallInviteManager.inCall) {
                                            if (inviteCalledUserInfo.callInfoModel.equals("switch")) {
                                                CallNavigator.launchVideoCall(MiChatApplication.getInstance(), inviteCalledUserInfo);
                                                CallInviteManager.getInstance().inviteCalledUserInfo = inviteCalledUserInfo;
                                            } else {
                                                Logger.d("不满足条件 不切换");
                                                CallInviteManager.getInstance().reportCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "8");
                                            }
                                        } else {
                                            CallNavigator.launchVideoCall(MiChatApplication.getInstance(), inviteCalledUserInfo);
                                            CallInviteManager.getInstance().inviteCalledUserInfo = inviteCalledUserInfo;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies live settings from the text object of a what 7 payload. It sets the host with spaces
     * stripped and, when both appid and key are present, sets up mixed streams.
     */
    static void handleLiveSwitch(String liveswitch) {

        try {
            Log.i(TAG, "parseLiveSwitch");
            if (liveswitch != null) {
                JSONObject object = new JSONObject(liveswitch);
                if (object != null && object.has("text")) {
                    JSONObject obj = object.getJSONObject("text");
                    if (obj != null) {
                        LiveSystemParamBean liveSystemParamBean = JsonParser2.fromJson(obj.toString(), LiveSystemParamBean.class);
                        if (liveSystemParamBean != null) {

                            if (!StringUtils4.isEmpty(liveSystemParamBean.getHost())) {
                            // All spaces are removed, so " ab cd " becomes "abcd"; a host made
                            // only of spaces is logged and not saved.
                            String newHost =  liveSystemParamBean.getHost().replace(" ", "");
                            if (newHost.length() > 0) {
                                // Set in memory for this run and also written to the live settings
                                // store.
                                MiChatApplication.HOST = newHost;
                                new PrefStore(PrefStore.PREF_LIVE_SETTINGS).putString(PrefStore.KEY_HOST, newHost);
                                }else{
                                Log.i(TAG, "parseLiveSwitch invalid url ");
                            }
                          }

                            // Both appid and key must be non-empty; the domain name is passed as
                            // given.
                            if (!StringUtils4.isEmpty(liveSystemParamBean.getAppid()) && !StringUtils4.isEmpty(liveSystemParamBean.getKey())) {
                                MixStreamManager.getInstance().init(liveSystemParamBean.getAppid(), liveSystemParamBean.getKey(), liveSystemParamBean.getZg_init_domain_name());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from what 3 on the main thread, so the Handler created below is bound to the main
     * looper.
     */
    public static void broadcastCallHangup(final String userId) {
        try {
            // Acts only when unreadCountA is non-zero and clears it first, so a second hang-up for
            // the same state does nothing.
            if (MiChatApplication.unreadCountA != 0) {
                MiChatApplication.unreadCountA = 0;
                // The broadcast goes out 1000 ms later; userId is the sender of the 131 message.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("callStateAction131");
                        intent.putExtra("userId", userId);
                        MiChatApplication.getInstance().sendBroadcast(intent);
                        Logger.i(TAG, "收到未接通主叫挂断信令131");
                        FileLogger.writeDebugLog(TAG, "接收到消息通话中收到挂断 filter =131 userid = " + userId);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs pendingCommonMsg from the 802 branch; when it is null nothing is shown. The tip is the
     * whole raw 802 payload, not just its text.
     */
    public static void showNoticeWithAvatar(final String tip) {
        try {
            if (pendingCommonMsg != null) {
                // Glide decodes the head photo and calls onResourceReady on the main thread; a
                // failed load is not handled, so no notice appears.
                Glide.with(MiChatApplication.getInstance()).load(pendingCommonMsg.getHeadphoto()).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                        UserProfileNavigator.showAvatarNotice(tip, resource);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendGiftAnimation(final boolean flag) {

        try {
            // Copied to a local because the field can be replaced by the next gift before the
            // image has loaded.
            final GiftMessageInfo info = giftInfo;
            if (info != null) {

                Glide.with(MiChatApplication.getInstance()).load(info.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation transition) {
                        String topActivityName = AppInstallChecker.getTopClassName(MiChatApplication.getInstance());
                        if (flag) {
                            // The event carries the top activity name, the count as a string and
                            // the loaded gift bitmap; type 2 is for the current user's gift and 1
                            // for a received one.
                            EventBus.getDefault().post(new GiftEventHolder.GiftEventInfo(topActivityName, "" + info.getCount(), resource, 2));
                        } else {
                            EventBus.getDefault().post(new GiftEventHolder.GiftEventInfo(topActivityName, "" + info.getCount(), resource, 1));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for observed messages. Only notifications from a MessageObservable are handled,
     * and data must then be a TIMMessage or the cast fails into the catch. The method returns true
     * in every case, and the class lock makes messages pass through one at a time.
     */
    public static synchronized boolean onMessageFilter(Observable observable, Object data, Context context) {

        try {

            if ((observable instanceof MessageObservable)) {
                TIMMessage message = (TIMMessage) data;
                Log.i(TAG, "messageFillter ");
                filterMessage(message, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private static synchronized void filterMessage(TIMMessage message, Context context) {

        if (message == null) return;

        try {
            // A message with zero elements is skipped without logging.
            long num = message.getElementCount();

            if (num != 0) {
                ChatMessage firstMessage = null;
                ChatMessage secondMessage = null;

                if (num >= 1) {
                    // Index 0 wraps the first element; a wrapper for index 1 is built only so its
                    // desc can be checked.
                    firstMessage = ChatMessageFactory.createMessage(message, 0);
                }

                if (num > 1) {
                    secondMessage = ChatMessageFactory.createMessage(message, 1);
                    // When the second element's desc has Ext MsgLose, the whole message is dropped
                    // before logging or storage.
                    if (isLoseMsg(secondMessage.getDesc())) return;
                }

                if (firstMessage == null) {
                    return;
                }

                String msg = "msg type = " + message.getElement(0).getType() + " msg_id = " + firstMessage.getMsgId()
                        + " msg_timestamp = " + firstMessage.getMessage().timestamp() + " msg_sel = " + firstMessage.getMsgSeq() + "   issesf = " + firstMessage.isSelf();

                String msg_more = "  msg_send =" + firstMessage.getMessage().getConversation().getPeer() + "  msg_desrc " + firstMessage.getDesc() + " msg_summary "
                        + firstMessage.getLabel() + "  ElementCount = " + num;

                FileLogger.writeDebugLog(TAG, msg + msg_more);
                FileLogger.writeLogIfEnabled(TAG, msg + msg_more);

                Log.i(TAG, "fillterAllMessage summary = " + firstMessage.getLabel());
                Log.i(TAG, "fillterAllMessage desrc = " + firstMessage.getDesc());
                Log.i(TAG, "fillterAllMessage getElement =" + message.getElementCount());

                // Group conversations are ignored entirely: nothing is stored, counted or removed
                // for them.
                if (message.getConversation().getType() != TIMConversationType.Group) {

                    // Only the first element's type decides the route.
                    if (message.getElement(0).getType() == TIMElemType.Text || message.getElement(0).getType() == TIMElemType.Image
                            || message.getElement(0).getType() == TIMElemType.Sound || message.getElement(0).getType() == TIMElemType.Video) {
                        ++normalMessageCount;
                        Log.i(TAG, "normal_message_Count = " + normalMessageCount);
                        // When the peer is empty, the id comes from findFailedSendUser, which
                        // yields null unless the message is the user's own.
                        String user_id = firstMessage.getMessage().getConversation().getPeer();
                        if (user_id.equals("")) {
                            user_id = findFailedSendUser(firstMessage);
                        }
                        TextContent content = null;
                        // Only text messages get parsed content; image, sound and video records
                        // get null.
                        if (message.getElement(0).getType() == TIMElemType.Text) {
                            content = TextContentParser.parseText(firstMessage);
                        }
                        // With one element the record has no extension. With two or more, only the
                        // second element is looked at, and it is attached only when its desc has
                        // Ext MsgPay or voice_recog.
                        if (num == 1) {
                            new NewChatMessage(firstMessage, null, content, user_id, firstMessage.getMessage().getConversation().getPeer(), -1);
                        } else if (num >= 2) {


                            ChatMessage extChatMessage = ChatMessageFactory.createMessage(message, 1);
                            Log.i(TAG, "fillterAllMessage extChatMessage desc = " + extChatMessage.getDesc());
                            Log.i(TAG, "fillterAllMessage extChatMessage summary =" + extChatMessage.getLabel());

                            if (isPayMsg(extChatMessage.getDesc()) || isVoiceRecogMsg(extChatMessage.getDesc())) {
                                new NewChatMessage(firstMessage, extChatMessage, content, user_id, firstMessage.getMessage().getConversation().getPeer(), -1);
                            } else {
                                new NewChatMessage(firstMessage, null, content, user_id, firstMessage.getMessage().getConversation().getPeer(), -1);
                            }
                        }
                        // Runs after the record is built, for own and received messages alike.
                        handleGeneralMessage(firstMessage);
                    } else {
                        // A custom message is counted after dispose returns; any other element
                        // type is counted as invalid and removed.
                        if (message.getElement(0).getType() == TIMElemType.Custom) {
                            disposeCustomMessage(firstMessage, message, context);
                            ++customMessageCount;
                            Log.i(TAG, "custom_message_Count = " + customMessageCount);
                        } else {
                            ++invalidMessageCount;
                            Log.i(TAG, "invalid_message_Count = " + invalidMessageCount);
                            removeMessage(firstMessage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeDebugLog(TAG, "fillterAllMessage excepton = " + e.toString());
        }
    }


    /**
     * A null message is ignored, and errors from remove are swallowed so the caller carries on.
     */
    public static void removeMessage(ChatMessage message) {
        if (message != null) {
            try {
                message.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the message for listeners. For received messages only, it plays the default tone when
     * the ring setting is 1 and nothing is playing, and unmutes a ringing call tone when the call
     * audio setting is 1.
     */
    public static void handleGeneralMessage(ChatMessage message) {
        try {
            ChatMessageEvent event = new ChatMessageEvent(message);
            EventBus.getDefault().post(event);
            Logger.i(TAG, "general message:" + message.getDesc());

            if (!message.isSelf()) {
                if (PrefStore.getInt(PrefStore.KEY_RING_ENABLED) == 1) {
                    if (!AudioPlayer2.isPlaying()) {
                        AudioPlayer2.play(AudioPlayer2.RING_TONE_DEFAULT);
                    }
                }
                if (PrefStore.getInt(PrefStore.KEY_CALL_AUDIO_ENABLED) == 1) {
                    if (RingtoneHelper.isPlayingRing()) {
                        RingtoneHelper.setMuted(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the one-to-one conversation with the sender as read up to this message, then removes
     * the message. Nothing is caught here, so if marking fails the removal is skipped and the
     * caller's catch takes over.
     */
    public static void markReadAndRemove(ChatMessage message) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, message.getSender()).setReadMessage(message.getMessage());
        message.remove();
    }

    /**
     * Handles a custom message by its filter code. Branches that end in return consume the
     * message. Others, such as 131, 800, 808, 812, 8895 and 10004, go on to the heartbeat and
     * chat-record checks at the end, and a code matched by no branch goes straight there.
     */
    public static void disposeCustomMessage(ChatMessage message, TIMMessage timMessage, Context context) {
        try {
            int filter = ChatMessageFactory.getFilterCode(message.getMessage());
            Log.i(TAG, "custom_message_dispose filter = " + filter);
            // TRTC call signals go to the call engine of their type (1 voice, 2 video); each engine
            // ignores the other type.
            if (filter >= 129 && filter <= 136 && ChatMessageFactory.isTrtcCallMessage(timMessage)) {
                CallMessageType callInfo = ChatMessageFactory.parseCallInfo(timMessage);
                if (callInfo != null && callInfo.CallType == 2) {
                    TrtcCallImpl.getInstance(context != null ? context : MiChatApplication.getInstance()).onCallMessage(timMessage, message);
                } else if (callInfo != null && callInfo.CallType == 1) {
                    TrtcAudioCall.getInstance(context != null ? context : MiChatApplication.getInstance()).onCallMessage(timMessage, message);
                }
            }
            // 10001 and 10002 go to their handlers, then are marked read and removed.
            if (filter == 10001) {
                CustomMessageHandlerA.getInstance(context).handle(timMessage, message);
                markReadAndRemove(message);
                return;
            } else if (filter == 10002) {
                CustomMessageHandlerB.getInstance(context).handle(timMessage, message);
                markReadAndRemove(message);
                return;
            } else if (filter == 10003) {
                // 10003 posts the desc for every sender. 10004 posts it only for received messages
                // and has no return, so after removal it continues to the checks below.
                EventBus.getDefault().post(new TextPayload(message.getDesc()));
                message.remove();
                return;
            } else if (filter == 10004) {
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new TextHolder(message.getDesc()));
                }
                message.remove();
            }

            // 129 records the sender under its AVRoomID in idToValueMap, and 131 or 132 does the
            // same in idToNameMap. These are separate ifs, so 129 and 132 go on to the range
            // branch further down and end there.
            if (filter == 129) {
                CallMessageType callMessageType = ChatMessageFactory.parseCallInfo(message.getMessage());
                if (callMessageType != null) {
                    MiChatApplication.getInstance().idToValueMap.put(callMessageType.AVRoomID, callMessageType.Sender);
                }
                markReadAndRemove(message);
            }
            if (filter == 131 || filter == 132) {
                CallMessageType callMessageType = ChatMessageFactory.parseCallInfo(message.getMessage());
                if (callMessageType != null) {
                    MiChatApplication.getInstance().idToNameMap.put(callMessageType.AVRoomID, callMessageType.Sender);
                }
                markReadAndRemove(message);
            }

            // 131 builds a missed-call record and schedules the hang-up broadcast through the main
            // thread.
            if (filter == 131) {
                CallPeerHolder.missedCallPending = true;
                CallInterceptHelper.addInterceptCall(0, 0, 0, "", "");
                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                missCallRecordBean.setUserId(message.getSender());
                missCallRecordBean.setTime(message.getMessage().timestamp());
                missCallRecordBean.setCallType(ChatMessageParser.getCallMessageType(message.getDesc()));
                // Each 131 adds its own record with count 1; records are not merged here.
                missCallRecordBean.setNum(1);
                if (!message.getSender().equals(UserSession.getUserid())) {                                         // 对方挂断,才添加未接来电记录
                    MiChatApplication.missedCallRecords.add(missCallRecordBean);
                }

                // The notice and the event fire whenever the list holds any record, even when this
                // 131 came from the current user and added none.
                if (MiChatApplication.missedCallRecords != null && MiChatApplication.missedCallRecords.size() > 0) {
                    UserProfileNavigator.notifyMissedCalls();
                    EventBus.getDefault().post(new MissedCallEvent());
                }
                // what 3 runs broadcastCallHangup on the main thread with the sender as userId.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = message.getSender();
                mainHandler.sendMessage(msg);
                markReadAndRemove(message);
            } else if (filter == 800) {
                // 800 is a gift. Anim type "0" sends what 1 for own gifts and 2 for received ones,
                // and any other type tags the user and sends what 4. The branch has no return, so
                // 800 is also stored as a chat record below.
                GiftMessageInfo giftMessage = ChatMessageParser.parseGiftMessage(message.getDesc());
                if (giftMessage != null) {
                    if (giftMessage.getAnimType().equals("0")) {
                        if (message.isSelf()) {
                            mainHandler.obtainMessage(1, giftMessage).sendToTarget();
                        } else {
                            mainHandler.obtainMessage(2, giftMessage).sendToTarget();
                        }
                    } else {
                        if (message.isSelf()) {
                            // Own gifts are tagged with the current user's id and received ones
                            // with the conversation peer.
                            giftMessage.setUserid(UserSession.getUserid());
                        } else {
                            giftMessage.setUserid(message.getMessage().getConversation().getPeer());
                        }
                        mainHandler.obtainMessage(4, message.isSelf() ? 1 : 0, 0, giftMessage).sendToTarget();
                    }
                }
            } else if (filter == 808) {
                // 808 stamps the SDK message's custom string with the current epoch time in whole
                // seconds as a decimal string. It is then stored as a chat record below.
                message.getMessage().setCustomStr((System.currentTimeMillis() / 1000) + "");
            } else if (filter == 812) {
                // 812 posts a refresh event; it is not a chat code, so unless it is a heartbeat
                // nothing else happens to it.
                EventBus.getDefault().post(new RefreshEvent(null));
            } else if (filter == 802) {
                Logger.i(TAG, "delete filter = 802");
                // 802 keeps the parsed bean in pendingCommonMsg. A non-empty text shows a notice
                // at once; an empty text defers to what 5, which shows the avatar notice on the
                // main thread.
                pendingCommonMsg = JsonParser2.fromJson(message.getDesc(), CommonMsgBean.class);
                if (!pendingCommonMsg.getText().equals("")) {
                    UserProfileNavigator.showNoticeMessage(message.getDesc());
                } else {
                    Message msg = new Message();
                    msg.obj = message.getDesc();
                    msg.what = 5;
                    mainHandler.sendMessage(msg);
                }
                markReadAndRemove(message);
                return;
            } else if (filter == 821) {
                try {
                    // Parse or display errors are swallowed, so the message is still marked read
                    // and removed.
                    CommonHintBean condition = JsonParser2.fromJson(message.getDesc(), CommonHintBean.class);
                    UserProfileNavigator.showHintDialog(MiChatApplication.getInstance(), condition);
                } catch (Exception e) {

                }
                markReadAndRemove(message);
            } else if (filter == 818) {
                // In the background, 818 only records the time in lastStartTimeB; in the
                // foreground it tries to fetch random users.
                if (!AppStateManager.getInstance().isForeground()) {
                    MiChatApplication.lastStartTimeB = System.currentTimeMillis();
                } else {
                    fetchRandomUsers();
                }
                markReadAndRemove(message);
                return;
            } else if (filter == 820) {
                try {
                    if (!StringUtils4.isEmpty(message.getDesc())) {
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        // Only a JSON object payload posts the event, with a missing Userid or
                        // RoomId sent as an empty string; other JSON is ignored.
                        JsonElement parsedJson = parser.parse(message.getDesc());
                        if (parsedJson != null && parsedJson.isJsonObject()) {
                            JsonObject json = parser.parse(message.getDesc()).getAsJsonObject();
                            String Userid = json.has("Userid") ? json.get("Userid").getAsString() : "";
                            String RoomId = json.has("RoomId") ? json.get("RoomId").getAsString() : "";
                            EventBus.getDefault().post(new QuitChatRoomEvent(Userid, RoomId));
                        }
                    }
                } catch (Exception e) {

                }
                markReadAndRemove(message);
                return;
            } else if (filter == 819) {
                // The notice is shown only when its text is non-empty.
                CommonMsgBean commonMsgBean = JsonParser2.fromJson(message.getDesc(), CommonMsgBean.class);
                if(!StringUtils4.isEmpty(commonMsgBean.getText())){
                    AppInstallChecker.showNotice(commonMsgBean.getText());
                }
                markReadAndRemove(message);
                return;
            } else if (filter == 803) {
                Logger.i(TAG, "delete filter = 803");
                CallSystemTipsBean callSystemTipsBean = JsonParser2.fromJson(message.getDesc(), CallSystemTipsBean.class);
                if (callSystemTipsBean != null) {
                    // The parsed bean itself is posted as the event.
                    EventBus.getDefault().post(callSystemTipsBean);
                }
                markReadAndRemove(message);
                return;
            } else if (filter >= 129 && filter <= 135) {
                Logger.i(TAG, "delete filter = " + filter);
                message.remove();
                return;
            } else if (filter == 804 && !message.isSelf()) {
                Logger.i(TAG, "delete revoke = " + filter);
                message.remove();
                ChatMessage2 receiveMsg = new ChatMessage2();
                CustomCancelMsgBean customMessage = JsonParser2.fromJson(message.getDesc(), CustomCancelMsgBean.class);
                if (customMessage != null) {
                    receiveMsg.setLocalFilePath(MessageTypes2.TYPE_TEXT);
                    receiveMsg.setMsgType(0);
                    receiveMsg.setUser_id(customMessage.getTargets());
                    // The record id is msgRandom as a string, and its sequence, time and text come
                    // from the payload.
                    receiveMsg.setMsg_id("" + customMessage.getMsgRandom());
                    receiveMsg.setMsg_seq(customMessage.getMsgSeq());
                    receiveMsg.setClientTime(customMessage.getTimestamp());
                    receiveMsg.setDesrc(customMessage.getRevokeDesc());
                    ChatMessageStore.saveMessage(receiveMsg);
                    ChatMessageStore.updateMessage(receiveMsg);
                    EventBus.getDefault().post(new MessageRevokeEvent(receiveMsg));
                }
                return;
            } else if (filter == 816) {
                message.remove();
                // 816 removes the message and reloads the stored chat messages.
                ChatMessageStore.refresh();
                return;
            } else if (filter == 806) {
                // 806, 8887, 8889 and 8900 are only removed, with no other effect.
                message.remove();
                return;
            } else if (filter == 8887) {
                message.remove();
                return;
            } else if (filter == 8886) {
                EventBus.getDefault().post(new LiveTakeTwoExitEvent(message.getDesc()));
                message.remove();
                Logger.i(TAG, "CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT");
                return;
            } else if (filter == 8885) {
                // 8885 posts a forced-offline close event first, then the raw payload in a second
                // event.
                EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE));
                EventBus.getDefault().post(new ForceOfflineEvent(message.getDesc()));
                message.remove();
                return;
            } else if (filter == 8889) {
                message.remove();
                return;
            } else if (filter == 8890) {
                EventBus.getDefault().post(new LiveTipEvent(message.getDesc()));
                message.remove();
                return;
            } else if (filter == 1200) {
                String newHost = message.getDesc();
                Logger.d("HOSTTEST", " newHost= " + newHost);
                // 1200 applies a new host only when the system account sent it; from anyone else
                // the message is just removed.
                if (isFromSystemUser(message)) {
                    applyNewHost(newHost);
                }
                message.remove();
                return;
            } else if (filter == 1201) {
                String callinfo = message.getDesc();
                Logger.d("涉黄提示", " callinfo= " + callinfo);
                EventBus.getDefault().post(new CallTextHolder(callinfo));
                message.remove();
                return;
            } else if (filter == 1202) {
                String phoneinfo = message.getDesc();
                // 1202 updates the bound phone number and login mode from the payload.
                applyPhoneInfo(phoneinfo);
                Logger.d("MESSAGETEST", "phoneinfo" + phoneinfo);
                message.remove();
                return;
            } else if (filter == 8891) {
                EventBus.getDefault().post(new LiveLinkEvent(message.getDesc()));
                message.remove();
                return;
            } else if (filter == 8892) {
                EventBus.getDefault().post(new LiveCommandEvent(message.getDesc()));
                message.remove();
                return;
            } else if (filter == 8893) {
                Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + message.isSelf());
                // 8893 and 8894 post their events only for received messages.
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new PkInfoEvent(message.getDesc()));
                }
                message.remove();
                return;
            } else if (filter == 8894) {
                Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + message.isSelf());
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new LinkReqEvent(message.getDesc()));
                }
                message.remove();
                return;
            } else if (filter == 8895) {
                Log.i(TAG, "CUSTOM_LIVE_SWITCH_DOMAIN_MODE  = " + message.getDesc());
                // 8895 is gated on the system account and handed to the main thread as what 7. It
                // has no return, so it continues to the checks below.
                if (isFromSystemUser(message)) {
                    Message msg = new Message();
                    msg.obj = message.getDesc();
                    msg.what = 7;
                    mainHandler.sendMessage(msg);
                }
                message.remove();
            } else if (filter == 8896) {
                Log.i(TAG, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + message.isSelf());
                // 8896 is not gated on the sender; what 8 runs handleCallInvite on the main
                // thread.
                Message msg = new Message();
                msg.obj = message.getDesc();
                msg.what = 8;
                mainHandler.sendMessage(msg);
                message.remove();
                return;
            } else if (filter == 1203) {
                EventBus.getDefault().post(new CallStartEvent());
                message.remove();
                return;
            } else if (filter == 8897) {
                // 8897 becomes an analytics event with action query_room_envelopes and the raw
                // payload.
                AnalyticsEvent analyticsA = new AnalyticsEvent();
                analyticsA.setAction("query_room_envelopes");
                analyticsA.setPayload(message.getDesc());
                EventBus.getDefault().post(analyticsA);
                message.remove();
                return;
            }else if (filter == 8898)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(message.getDesc());
                    // A status of "1" saves certified state "2". Any other or missing status saves
                    // "1", and malformed JSON saves nothing.
                    String info = jsonObject.has("status") ? jsonObject.getString("status") : "";
                    if (info.equals("1"))
                    {
                        UserSession.saveIsCertified("2");
                    }
                    else
                    {
                        UserSession.saveIsCertified("1");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                message.remove();
                return;
            }else if (filter == 8899) {
                // 8899, 8901 and 8902 parse the payload with Gson and post it only for received
                // messages.
                if(!message.isSelf()){
                    Gson gson = new Gson();
                    ChatEntity chatEntity =  gson.fromJson(message.getDesc(), ChatEntity.class);
                    EventBus.getDefault().post(new ChatEntityEvent(chatEntity));
                }
                message.remove();
                return;
            }else if (filter == 8900) {
                message.remove();
                return;
            }else if (filter == 8901) {
                if(!message.isSelf()){
                    Gson gson = new Gson();
                    BullectChatBean bullectChatBean = gson.fromJson(message.getDesc(),BullectChatBean.class);
                    EventBus.getDefault().post(new BulletChatEvent(bullectChatBean));
                }
                message.remove();
                return;
            } else if (filter == 8902) {
                if(!message.isSelf()){
                    Gson gson = new Gson();
                    WarnMsgBean bullectChatBean = gson.fromJson(message.getDesc(),WarnMsgBean.class);
                    EventBus.getDefault().post(new WarnMsgEvent(bullectChatBean));
                }
                message.remove();
                return;
            } else if (filter == 8903) {
                // 8903 needs a received message and an AppCompatActivity on top to supply the
                // fragment manager. A non-empty hintContent opens the upgrade dialog; otherwise
                // hintTitle is shown as a toast.
                if (!message.isSelf()&&ActivityStack.getInstance().getActivityContext() instanceof AppCompatActivity) {
                    UserUpgradeEntity userUpgradeEntity = JsonParser2.fromJson(message.getDesc(), UserUpgradeEntity.class);
                    if (userUpgradeEntity != null){
                        if (!TextUtils.isEmpty(userUpgradeEntity.hintContent)){
                            LiveUiUtils.showUserUpgradeDialog(((AppCompatActivity)ActivityStack.getInstance().getActivityContext()).getSupportFragmentManager(),userUpgradeEntity);
                        }else{
                            ToastUtil.showToast(userUpgradeEntity.hintTitle);
                        }
                    }
                }
                message.remove();
                return;
            }
            // Reached only by codes not consumed above. A heartbeat is removed, and a received one
            // signals the call; anything else is stored only if isChatMessage accepts its code.
            if (isCallHeartBeat(message) && message != null) {
                if (!message.isSelf()) {
                    EventBus.getDefault().post(new CallHeartbeatEvent(true));
                    Logger.e("CALLHEART", message.getDesc());
                    Logger.i(TAG, "isCallHeartBeatMsg receive");
                }
                message.remove();
                Logger.i("心跳", "内容= " + message.getDesc() + "发送者= " + message.getSender());
            } else {
                if (isChatMessage(filter)) {

                    ++validCustomMessageCount;
                    Log.i(TAG, "valid_custom_message_count = " + validCustomMessageCount);
                    // Uses the same empty-peer fallback as normal messages. The filter code is
                    // stored with the record, and the event is posted after storing.
                    String user_id = message.getMessage().getConversation().getPeer();
                    if (user_id.equals("")) {
                        user_id = findFailedSendUser(message);
                    }
                    new NewChatMessage(message, null, null, user_id, message.getMessage().getConversation().getPeer(), filter);
                    ChatMessageEvent event = new ChatMessageEvent(message);
                    EventBus.getDefault().post(event);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether a custom message of this filter code belongs in a chat; the others are signals, heartbeats and notices. */
    public static boolean isChatMessage(int filter) {
        // 800 and 808 reach this test after their own branches, so both end up stored as chat
        // records.
        return filter == 1001 || filter == 1000 || filter == 800 || filter == 808
                || filter == 809 || filter == 810 || filter == 811 || filter == 801
                || filter == 8888 || filter == 813 || filter == 814
                || filter == 815 || filter == 817;
    }

    /** Whether the message comes from the system account that the system parameters name (saved as "systemuser"). */
    private static boolean isFromSystemUser(ChatMessage message) {
        // An empty stored value makes every sender fail, so the gated codes 1200 and 8895 are then
        // ignored.
        String systemUser = new PrefStore(PrefStore.GENERAL_PREFS).getString("systemuser", "");
        return !StringUtils4.isEmpty(systemUser) && systemUser.equals(message.getSender());
    }

    /**
     * Expects a JSON object with a text field. Spaces are stripped, so "ab cd" saves "abcd", and
     * the value goes to the domain settings store, not the live settings store used by
     * handleLiveSwitch. Bad JSON only prints a trace.
     */
    public static void applyNewHost(String params) {
        if (!StringUtils4.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                if (object.has("text")) {
                    String newHost = object.getString("text");
                    if(!StringUtils4.isEmpty(newHost)) {
                        newHost = newHost.replace(" ", "");
                        if(newHost.length() > 0){
                            MiChatApplication.HOST = newHost;
                            new PrefStore(PrefStore.PREF_DOMAIN_SETTINGS).putString(PrefStore.KEY_HOST, newHost);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a text object. bindmobile, with spaces stripped, is set in the session and saved;
     * loginmode is applied only when it equals "1". Each key is read on its own, so either may be
     * absent.
     */
    public static void applyPhoneInfo(String params) {
        if (!StringUtils4.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                if (object != null && object.has("text")) {
                    JSONObject obj = object.getJSONObject("text");
                    if (obj != null) {
                        if (obj.has("bindmobile")) {
                            String phoneNum = obj.optString("bindmobile");
                            if(!StringUtils4.isEmpty(phoneNum)) {
                                phoneNum = phoneNum.replace(" ", "");
                                if(phoneNum.length() > 0){
                                    Logger.d("MESSAGETEST" , "phone =  "+phoneNum);
                                    UserSession.setBindPhonenumber(phoneNum);
                                    UserSession.saveBindPhonenumber(phoneNum);
                                }
                            }
                        }
                        if(obj.has("loginmode")){
                            String loginmode = obj.optString("loginmode");
                            if(!StringUtils4.isEmpty(loginmode)) {
                                if(loginmode.equals("1")){
                                    Logger.d("MESSAGETEST" , "loginmode =  "+loginmode);
                                    UserSession.setUserLoginMode("1");
                                    UserSession.saveUserLoginMode("1");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.d("MESSAGETEST","error =  "+e.getMessage());
            } catch (Exception e) {
                Logger.d("MESSAGETEST","error =  "+e.getMessage());
            }
        }
    }



    /**
     * Only own messages with an empty peer are looked up. The failed-send list is scanned for an
     * entry with the same msg id and sequence, the last match wins, and the list is cleared
     * afterwards whether or not anything matched. Returns null when nothing matched.
     */
    private static String findFailedSendUser(ChatMessage message) {
        String user_id = null;
        if (message.isSelf() && message.getMessage().getConversation().getPeer().equals("")) {
            for (SendFailedBean sendFailedBean : IMEventService.sendFailedList) {
                if (sendFailedBean.getMsg_id().equals(message.getMsgId()) && sendFailedBean.getMsg_seq() == message.getMsgSeq()) {
                    user_id = sendFailedBean.getUser_id();
                }
            }
            if (IMEventService.sendFailedList != null) {
                IMEventService.sendFailedList.clear();
            }
        }

        Log.i(TAG, "disposeNoLoginIMSendMsg user_id = " + user_id);
        FileLogger.writeDebugLog(TAG, "disposeNoLoginIMSendMsg user_id = " + user_id);

        return user_id;
    }

    /**
     * True only when a stored user config parses and its popup_notice is not "1"; no config or a
     * parse error counts as popups allowed.
     */
    static boolean isPopupNoticeOff() {
        boolean result = false;
        try {
            UserConfigInfo userConfigInfo = new UserConfigInfo();
            String userConfig = new PrefStore(PrefsNames.USER_CONFIG_PREFS).getString(ConfigKeys.UserConfigKeys.USER_CONFIG, "");
            if (!StringUtils4.isEmpty(userConfig)) {
                userConfigInfo = userConfigInfo.PaseJsonData(userConfig);
                if (userConfigInfo != null && !userConfigInfo.popup_notice.equals("1")) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void fetchRandomUsers() {
        // Random users are shown only if popups are allowed, flagM is clear, flagN is set, the top
        // activity is not the package's live activity, and more than 20 minutes (1,200,000 ms)
        // have passed since lastStartTimeA.
        if (!isPopupNoticeOff() && !MiChatApplication.flagM) {
            if (MiChatApplication.getInstance().flagN) {
                String ZegoClassName = MiChatApplication.getInstance().getPackageName() + ".zego.ui.ZegoLiveActivity";
                if (!AppInstallChecker.getTopClassName(MiChatApplication.getInstance()).equals(ZegoClassName)) {
                    if ((System.currentTimeMillis() - MiChatApplication.lastStartTimeA) > 20 * 60 * 1000) {            //超过20分钟
                        // flagM is set before the request, so later 818 messages fail the check
                        // above and start no second request.
                        MiChatApplication.flagM = true;
                        new UserRelationApi().getRandomUsers(new ResponseCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleRandomUsers((RandSendUserBean) data);
                            }

                            @Override
                            public void onFail(int errorcode, String msg) {
                                ErrorReporter.getInstance().report(ErrorReporter.REPORT_CATEGORY, "请求失败error=" + errorcode + "---message" + msg);
                            }

                            public void handleRandomUsers(RandSendUserBean data) {
                                // At least three users are needed. The dialog then shows,
                                // lastStartTimeA restarts the 20-minute window and lastStartTimeB
                                // is cleared.
                                if (data != null && data.data != null && data.data.size() >= 3) {
                                    UserProfileNavigator.showRandomUsers(ActivityStack.getInstance().getActivityContext(), data);
                                    MiChatApplication.lastStartTimeA = System.currentTimeMillis();
                                    MiChatApplication.lastStartTimeB = 0;
                                } else {
                                    ErrorReporter.getInstance().report(ErrorReporter.REPORT_CATEGORY, "请求成功但是data数据为空或者size不足");
                                }
                            }
                        }, 0);
                    }
                }
            }
        }
    }

    /**
     * Only a CustomMessage whose call entity has the heartbeat user action counts.
     */
    private static boolean isCallHeartBeat(ChatMessage message) {
        boolean result = false;
        if (message != null && message instanceof CustomMessage) {
            CallEntity callEntity = ((CustomMessage) message).getCallEntity();
            if (callEntity != null && callEntity.userAction == CallHeart.USER_ACTION_HEARTBEAT) {                        //打电话时候的心跳
                result = true;
                Log.i(TAG, "receive call heartBeat");
            }
        }
        return result;
    }

    /**
     * The desc must be a JSON object whose Ext is MsgPay; null or non-JSON input returns false.
     */
    static boolean isPayMsg(String context) {
        if (context != null) {
            try {
                JSONObject object = new JSONObject(context);
                if (object.has("Ext") && object.getString("Ext").equals("MsgPay")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * MsgLose in Ext makes filterMessage drop the whole message; null or non-JSON input returns
     * false.
     */
    static boolean isLoseMsg(String context) {
        if (context != null) {
            try {
                JSONObject object = new JSONObject(context);
                if (object.has("Ext") && object.getString("Ext").equals("MsgLose")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * voice_recog in Ext lets filterMessage attach the second element to the stored record.
     */
    static boolean isVoiceRecogMsg(String context) {
        if (context != null) {
            try {
                JSONObject object = new JSONObject(context);
                if (object.has("Ext") && object.getString("Ext").equals("voice_recog")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
