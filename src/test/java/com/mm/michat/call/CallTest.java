package com.mm.michat.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.chat.entity.TextChatMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.InviteCallVideoActivity;
import com.mm.michat.call.ui.activity.SimulateCallUserListActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.callsdk.ILVCallConstants;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.CallRequestHelper;
import unnamed.ChatAdapter;
import unnamed.CallState;
import unnamed.MessageStore;
import unnamed.SchemeRouter;
import com.mm.michat.chat.model.MissCallRecordBean;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls: placed, answered and ended, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    private static HomeActivity start() throws Exception {
        return start(false);
    }

    /**
     * The start as a user makes it: agree, the device registers, the main page opens with the IM
     * service running. A host's account is a certified woman's with a bound phone before the main page reads it.
     */
    private static HomeActivity start(boolean host) throws Exception {
        MessageStore.clear();
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        if (host) {
            backend.makeHost(UserSession.getUserid(), "13800000" + UserSession.getUserid().substring(UserSession.getUserid().length() - 3));
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(IMEventService.class, service).create().startCommand(0, 1);
        return (HomeActivity) Screens.startNext();
    }

    /** A second device registers with the backend under the nickname "小红" and goes online; returns {userid, pwd}. */
    private static String[] peerAccount() throws Exception {
        JSONObject reply = post("/user/user_register.php", null, "udid", UUID.randomUUID().toString(), "sex", "2", "nickname", "小红");
        JSONObject data = reply.getJSONObject("data");
        String[] peer = {data.getString("userid"), data.getString("pwd")};
        post("/userconfig/user_return.php", peer, "status", "on");
        return peer;
    }

    private static JSONObject post(String path, String[] as, String... params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
        c.setDoOutput(true);
        if (as != null) {
            c.setRequestProperty("X-API-USERID", as[0]);
            c.setRequestProperty("X-API-PASSWORD", as[1]);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** The peer's side of the IM: it logs in, sends to this account, and this account logs in again. */
    private static void peerSends(String peer, TIMMessage m) throws Exception {
        String me = UserSession.getUserid();
        TIMManager.getInstance().login(peer, "peer-sig", null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(m, null);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        idle(300);
    }

    private static void idle(long millis) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** The chat with the peer, opened from the message tab after the peer wrote. */
    private static MiChatActivity chatWith(HomeActivity home, String peer) throws Exception {
        peerSends(peer, new TextChatMessage("你好").getMessage());
        assertTrue(Screens.tap(home.getWindow().getDecorView(), "消息"));
        assertTrue(Screens.waitFor(() -> Screens.tap(home.getWindow().getDecorView(), "小红 (1)"), 5000));
        return (MiChatActivity) Screens.startNext();
    }

    /** The custom messages of the conversation with the peer, oldest first: each one's UserAction (once). */
    private static List<Integer> signals(String peer) throws Exception {
        final List<Integer> actions = new ArrayList<Integer>();
        final List<TIMMessage> all = new ArrayList<TIMMessage>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMMessage> messages) {
                all.addAll(messages);
            }
        });
        idle(100);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getElement(0) instanceof TIMCustomElem && !actions.contains(signal(all.get(i)).getInt("UserAction"))) {
                actions.add(signal(all.get(i)).getInt("UserAction"));
            }
        }
        return actions;
    }

    private static JSONObject signal(TIMMessage m) throws Exception {
        return new JSONObject(new String(((TIMCustomElem) m.getElement(0)).getData(), "UTF-8"));
    }

    /** The peer answers the invite: it enters the room it names; users leaving it are noted in seen. */
    private static TRTCCloud answer(String peer, JSONObject invite, final List<String> seen) throws Exception {
        TRTCCloud peerCloud = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).createSubCloud();
        peerCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                seen.add("left " + userId);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = peer;
        params.userSig = "peer-sig";
        params.roomId = invite.getInt("AVRoomID");
        peerCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return peerCloud;
    }

    private static JSONObject lastSignal(String peer) throws Exception {
        return signal(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg());
    }

    /** Lets seconds pass on the device's clock. */
    private static void tick(int seconds) throws Exception {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idle(50);
        }
    }

    /** Another device calls this account on the legacy iLive call; the screen it rings on. */
    private static Activity legacyCallFrom(String peer, int type) throws Exception {
        ILVCallOption option = new ILVCallOption(UserSession.getUserid()).setCallType(type)
                .customParam(new JSONObject().put("userid", peer).put("nickname", "小红").toString());
        ILVCallManager.getInstance().callFrom(peer, option);
        return Screens.awaitNext();
    }

    /** As tick, in a running call: its timer counts on a thread of its own, each second waited for. */
    private static void callTick(int seconds) throws Exception {
        for (int i = 0; i < seconds; i++) {
            final int before = CallState.callStatus;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return CallState.callStatus != before;
                }
            }, 3000);
            idle(50);
        }
    }

    @Test
    public void aVideoCallIsPlacedAnsweredTimedAndEndedWithASummaryInTheChat() throws Exception {
        HomeActivity home = start();
        String[] peer = peerAccount();
        MiChatActivity chat = chatWith(home, peer[0]);
        // without the coins of a minute the backend refuses and the code shows its prompt
        chat.findViewById(R.id.iv_chat_video_call).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "余额不足，请充值后再拨打".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }, 8000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        backend.addCoins(UserSession.getUserid(), 100);
        chat.findViewById(R.id.iv_chat_video_call).performClick();
        Activity call = Screens.awaitNext();
        assertTrue(call instanceof TRTCVideoCallActivity);
        idle(500);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("正在接通中，请耐心等待..."));
        assertEquals(Arrays.asList(129), signals(peer[0]));
        JSONObject invite = lastSignal(peer[0]);

        // the peer answers: it enters the room the invite names
        final List<String> peerSaw = new ArrayList<String>();
        answer(peer[0], invite, peerSaw);
        callTick(3);
        assertEquals("通话时长:00:03", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());

        call.findViewById(R.id.iv_hangup).performClick();
        idle(500);
        assertTrue(call.isFinishing());
        assertEquals(Arrays.asList("left " + UserSession.getUserid()), peerSaw);
        assertEquals(Arrays.asList(129, 136, 134, 1000), signals(peer[0]));
        JSONObject summary = lastSignal(peer[0]);
        assertEquals("通话时长:00:03", summary.getString("desc"));
        // the caller's open chat shows the summary it sent, with its duration, on the right
        RecyclerView list = Screens.messageList(chat);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(((ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).rightMessage).contains("通话时长:00:03"));

        // the message tab's row names the peer and ends with the summary; the chat it opens is titled with the name
        // and shows the text and the summary, none of the call's signals
        chat.finish();
        idle(200);
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof ConversationFragment ? f.getView() : tab;
        }
        assertTrue(Screens.texts(tab).contains("通话时长:00:03"));
        assertTrue(Screens.tap(tab, "小红"));
        MiChatActivity reopened = (MiChatActivity) Screens.startNext();
        assertEquals("小红", ((TextView) reopened.findViewById(R.id.tv_chat_title)).getText().toString());
        idle(200);
        list = Screens.messageList(reopened);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list).contains("通话时长:00:03"));
    }

    @Test
    public void aVoiceCallEndsWhenThePeerHangsUp() throws Exception {
        HomeActivity home = start();
        String[] peer = peerAccount();
        MiChatActivity chat = chatWith(home, peer[0]);
        backend.addCoins(UserSession.getUserid(), 100);
        chat.findViewById(R.id.iv_chat_voice_call).performClick();
        Activity call = Screens.awaitNext();
        assertTrue(call instanceof TRTCAudioCallActivity);
        idle(500);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("正在接通中，请耐心等待..."));
        JSONObject invite = lastSignal(peer[0]);
        assertEquals(129, invite.getInt("UserAction"));
        assertEquals(1, invite.getInt("CallType"));
        TRTCCloud peerCloud = answer(peer[0], invite, new ArrayList<String>());
        callTick(2);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("通话时长:00:02"));
        peerCloud.exitRoom();
        idle(500);
        assertTrue(call.isFinishing());
        assertEquals(Arrays.asList(129, 136), signals(peer[0]));
    }

    /** A call signal as the peer's app sends it: a custom IM message marked as a TRTC call notification. */
    private static TIMMessage peerSignal(String peer, int action, int room) throws Exception {
        JSONObject cmd = new JSONObject().put("UserAction", action).put("AVRoomID", room).put("CallType", 2)
                .put("CallDate", System.currentTimeMillis() / 1000).put("Sender", peer).put("CallSponsor", peer)
                .put("CallUUID", peer + "-" + room).put("video_resolution", 108).put("video_fps", 15).put("video_bitrate", 900);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(cmd.toString().getBytes("UTF-8"));
        elem.setExt("CallNotification_TRTC".getBytes());
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        return m;
    }

    @Test
    public void anIncomingVideoCallOpensTheInviteScreenAndAcceptingJoinsThePeersRoom() throws Exception {
        start();
        // the user logs out and the app starts again: a second login
        Activity settings = Robolectric.buildActivity(SystemSettingActivity2.class).setup().get();
        settings.findViewById(R.id.stv_exit).performClick();
        assertTrue(Screens.waitFor(() -> Screens.click(Screens.latestDialog().getWindow().getDecorView(), "退出"), 5000));
        assertEquals(SplashActivity2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        start();
        String[] peer = peerAccount();
        peerSends(peer[0], peerSignal(peer[0], 129, 4242));
        Activity call = Screens.awaitNext();
        assertTrue(call instanceof TRTCVideoCallActivity);
        idle(600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());   // one invite screen
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("正在邀请您进行视频聊天~"));
        answer(peer[0], new JSONObject().put("AVRoomID", 4242), new ArrayList<String>());
        call.findViewById(R.id.iv_answer).performClick();
        callTick(1);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {   // the heartbeat goes out once the room is entered
            public Boolean call() throws Exception {
                return signals(peer[0]).equals(Arrays.asList(130, 136));
            }
        }, 5000));
        assertEquals("通话时长:00:01", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
        // a hang-up within 2 s of accepting is taken for a slip
        call.findViewById(R.id.iv_hangup).performClick();
        idle(300);
        assertFalse(call.isFinishing());
        idle(2000);
        call.findViewById(R.id.iv_hangup).performClick();
        idle(300);
        assertTrue(call.isFinishing());
        assertEquals(134, lastSignal(peer[0]).getInt("UserAction"));
    }

    @Test
    public void anInviteIsCancelledRejectedTimedOutOrAnsweredBusy() throws Exception {
        start();
        String[] peer = peerAccount();
        peerSends(peer[0], peerSignal(peer[0], 129, 5001));
        Activity cancelled = Screens.awaitNext();
        peerSends(peer[0], peerSignal(peer[0], 131, 5001));
        assertTrue(cancelled.isFinishing());
        List<MissCallRecordBean> missed = MiChatApplication.missedCallRecords;
        assertEquals(peer[0], missed.get(missed.size() - 1).getUserId());

        peerSends(peer[0], peerSignal(peer[0], 129, 5002));
        Activity rejected = Screens.awaitNext();
        rejected.findViewById(R.id.iv_reject).performClick();
        idle(300);
        assertTrue(rejected.isFinishing());
        assertEquals(Arrays.asList(133), signals(peer[0]));

        // unanswered, the invite expires after 45 s
        peerSends(peer[0], peerSignal(peer[0], 129, 5003));
        Activity unanswered = Screens.awaitNext();
        tick(1);
        assertFalse(unanswered.isFinishing());
        tick(45);
        assertTrue(unanswered.isFinishing());

        // while one invite rings, another caller is answered busy

        peerSends(peer[0], peerSignal(peer[0], 129, 5004));
        Activity ringing = Screens.awaitNext();
        String[] other = peerAccount();
        peerSends(other[0], peerSignal(other[0], 129, 5005));
        assertEquals(Arrays.asList(135), signals(other[0]));
        ringing.findViewById(R.id.iv_reject).performClick();
        idle(300);
    }

    @Test
    public void aLegacyVideoCallRingsIsAnsweredControlledAndHungUp() throws Exception {
        start();
        String[] peer = peerAccount();
        String me = UserSession.getUserid();
        Activity call = legacyCallFrom(peer[0], ILVCallConstants.CALL_TYPE_VIDEO);
        assertTrue(call instanceof CallVideoActivity);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("正在邀请您进行视频聊天~"));
        call.findViewById(R.id.iv_answer).performClick();
        idle(300);
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        AVAudioCtrl audio = ILiveSDK.getInstance().getAvAudioCtrl();
        assertEquals(AVAudioCtrl.OUTPUT_MODE_SPEAKER, audio.getAudioOutputMode());
        call.findViewById(R.id.iv_loudspeaker).performClick();
        assertEquals(AVAudioCtrl.OUTPUT_MODE_HEADSET, audio.getAudioOutputMode());
        call.findViewById(R.id.iv_muted).performClick();
        assertFalse(audio.isMicEnabled());
        call.findViewById(R.id.iv_changecamera).performClick();
        assertEquals(ILiveRoomManager.CAMERA_BACK, ILiveRoomManager.getInstance().getCurCameraId());
        sendARose(call);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        idle(2000);
        call.findViewById(R.id.iv_hangup).performClick();
        idle(300);
        assertTrue(call.isFinishing());
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertEquals(0, MiChatApplication.unreadCountA);
    }

    /** Opens the call's gift panel and sends a rose once the panel lists it. */
    private static void sendARose(Activity call) throws Exception {
        call.findViewById(R.id.iv_sendgifts).performClick();
        final View screen = call.getWindow().getDecorView();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(screen).contains("玫瑰");
            }
        }, 8000));
        assertTrue(Screens.tap(screen, "玫瑰"));
        screen.findViewById(R.id.btn_gift_send).performClick();
    }

    @Test
    public void aLegacyVoiceCallIsRejectedOrAnsweredControlledAndHungUp() throws Exception {
        start();
        String[] peer = peerAccount();
        final List<Integer> ends = new ArrayList<Integer>();
        ILVCallListener sponsor = new ILVCallListener() {
            public void onCallEstablish(int callId) {
            }

            public void onCallEnd(int callId, int endResult, String endInfo) {
                ends.add(endResult);
            }

            public void onException(int exceptionId, int errCode, String errMsg) {
            }
        };
        ILVCallManager.getInstance().addCallListener(sponsor);
        Activity rejected = legacyCallFrom(peer[0], ILVCallConstants.CALL_TYPE_AUDIO);
        assertTrue(rejected instanceof CallAudioActivity);
        assertTrue(Screens.texts(rejected.getWindow().getDecorView()).contains("正在邀请您进行语音聊天~"));
        rejected.findViewById(R.id.iv_reject).performClick();
        idle(300);
        assertTrue(rejected.isFinishing());
        assertEquals(Arrays.asList(ILVCallConstants.END_REJECT), ends);

        Activity call = legacyCallFrom(peer[0], ILVCallConstants.CALL_TYPE_AUDIO);
        call.findViewById(R.id.iv_answer).performClick();
        idle(300);
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        AVAudioCtrl audio = ILiveSDK.getInstance().getAvAudioCtrl();
        call.findViewById(R.id.iv_loudspeaker).performClick();
        assertEquals(AVAudioCtrl.OUTPUT_MODE_HEADSET, audio.getAudioOutputMode());
        call.findViewById(R.id.iv_loudspeaker).performClick();
        assertEquals(AVAudioCtrl.OUTPUT_MODE_SPEAKER, audio.getAudioOutputMode());
        call.findViewById(R.id.iv_muted).performClick();
        assertFalse(audio.isMicEnabled());
        idle(2000);
        // the gift panel lists the call's gifts; without coins the backend refuses the gift
        sendARose(call);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        call.findViewById(R.id.iv_hangup).performClick();
        idle(300);
        ILVCallManager.getInstance().removeCallListener(sponsor);
        assertTrue(call.isFinishing());
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertEquals(Arrays.asList(ILVCallConstants.END_REJECT, ILVCallConstants.END_HANGUP), ends);
        assertEquals(0, MiChatApplication.unreadCountA);
    }

    @Test
    public void aHostWaitsInTheInviteQueueAndTheReverseCallListChecksTheCaller() throws Exception {
        final HomeActivity home = start(true);
        String me = UserSession.getUserid();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View invite = home.findViewById(R.id.img_invite_video_call);   // the first tab's view comes when it is attached
                return invite != null && invite.getVisibility() == View.VISIBLE;
            }
        }, 8000));
        View invite = home.findViewById(R.id.img_invite_video_call);
        invite.performClick();
        Activity setup = Screens.awaitNext();
        assertTrue(setup instanceof InviteCallVideoActivity);
        idle(300);
        setup.findViewById(R.id.invitecalluser).performClick();
        Activity waiting = Screens.awaitNext();
        assertTrue(waiting instanceof CallVideoActivity);
        assertTrue(Screens.texts(waiting.getWindow().getDecorView()).contains("视频邀请匹配中..."));
        assertTrue(backend.isInviteQueued(me));
        waiting.findViewById(R.id.iv_dialingsimulaterfinish).performClick();
        idle(300);
        assertTrue(waiting.isFinishing());
        assertFalse(backend.isInviteQueued(me));

        // the reverse-call list (a link of the app's pages opens it) lists users; a host without a talent video is asked for one
        peerAccount();
        SchemeRouter.handleScheme("in://reverseCall", home);
        final Activity list = Screens.awaitNext();
        assertTrue(list instanceof SimulateCallUserListActivity);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.img_simulate_video_call) != null;
            }
        }, 8000));
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("今日剩余呼叫次数: 3"));
        Screens.latestDialog().dismiss();
        list.findViewById(R.id.img_simulate_video_call).performClick();
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("你还未上传才艺视频(或视频还未通过审核)，暂不能使用此功能"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // with her talent video approved, a call-back starts: she waits on the invite page, one call of today used
        backend.approveTalentVideo(me);
        list.finish();
        SchemeRouter.handleScheme("in://reverseCall", home);
        final Activity again = Screens.awaitNext();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.findViewById(R.id.img_simulate_video_call) != null;
            }
        }, 8000));
        Screens.latestDialog().dismiss();
        again.findViewById(R.id.img_simulate_video_call).performClick();
        Activity calling = Screens.awaitNext();
        assertTrue(calling instanceof TRTCVideoCallActivity);
        assertTrue(Screens.texts(calling.getWindow().getDecorView()).contains("视频邀请匹配中..."));
        assertTrue(post("/call/reverse_user_list.php", new String[]{me, UserSession.getPassword()}).toString().contains("\"remainCallCount\":2"));
        calling.findViewById(R.id.iv_dialingsimulaterfinish).performClick();
        idle(300);
        assertTrue(calling.isFinishing());
    }

    @Test
    public void theServersVideoParametersAreClampedToTheirRanges() {
        CallState.callVoiceUploadRate = 130;
        CallState.netQualityIntervalSec = 30;
        CallState.netQualityMaxValue = 50;
        CallRequestHelper.verifyTrtcParams();
        assertEquals(Arrays.asList(108, 12, 1000), Arrays.asList(CallState.callVoiceUploadRate, CallState.netQualityIntervalSec, CallState.netQualityMaxValue));
        CallState.callVoiceUploadRate = 114;
        CallState.netQualityIntervalSec = 4;
        CallState.netQualityMaxValue = 2000;
        CallRequestHelper.verifyTrtcParams();
        assertEquals(Arrays.asList(114, 4, 2000), Arrays.asList(CallState.callVoiceUploadRate, CallState.netQualityIntervalSec, CallState.netQualityMaxValue));
    }

    /** From the start, the app calls the peer by video from their chat with the coins given, and the peer answers. */
    private static Activity videoCallAnswered(String peer, int coins) throws Exception {
        HomeActivity home = start();
        MiChatActivity chat = chatWith(home, peer);
        backend.addCoins(UserSession.getUserid(), coins);
        chat.findViewById(R.id.iv_chat_video_call).performClick();
        Activity call = Screens.awaitNext();
        answer(peer, lastSignal(peer), new ArrayList<String>());
        callTick(1);
        return call;
    }

    @Test
    public void duringAVideoCallAGiftFromTheCallsPanelIsChargedAndReachesThePeer() throws Exception {
        CallState.lastCallTime = 0;   // as in a new process: the stored gift list is gone with the test's preferences
        String[] peer = peerAccount();
        final Activity call = videoCallAnswered(peer[0], 21);
        String me = UserSession.getUserid();
        sendARose(call);
        final Intent[] sent = new Intent[1];
        assertTrue(Screens.waitFor(new Callable<Boolean>() {   // the panel starts the gift's message service
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (started != null && QuickSendServer.class.getName().equals(started.getComponent().getClassName())) {
                    sent[0] = started;
                }
                return sent[0] != null;
            }
        }, 5000));
        Robolectric.buildService(QuickSendServer.class, sent[0]).create().startCommand(0, 1);
        idle(300);
        assertEquals("玫瑰", new JSONObject(lastSignal(peer[0]).getString("CustomInfo")).getString("name"));
        JSONObject gifts = post("/gift/get_gifts_list_bymode.php", new String[]{me, UserSession.getPassword()}, "mode", "0", "userid", peer[0]);
        assertEquals("20", gifts.getJSONObject("data").getString("money"));
        call.findViewById(R.id.iv_hangup).performClick();
        idle(500);
        assertTrue(call.isFinishing());
    }

    @Test
    public void duringAVideoCallThePeerIsFollowedOnceAPhoneIsBound() throws Exception {
        String[] peer = peerAccount();
        final Activity call = videoCallAnswered(peer[0], 20);
        String me = UserSession.getUserid();
        // following asks a device-registered user to bind a mobile number first
        call.findViewById(R.id.rb_follow).performClick();
        Screens.bindPhone();
        call.findViewById(R.id.rb_follow).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "关注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        assertEquals(View.GONE, call.findViewById(R.id.rb_follow).getVisibility());
        JSONObject follows = post("/friend/get_follow_list.php", new String[]{me, UserSession.getPassword()}, "type", "follow");
        assertTrue(follows.toString().contains(peer[0]));
        call.findViewById(R.id.iv_hangup).performClick();
        idle(500);
        assertTrue(call.isFinishing());
    }
}
