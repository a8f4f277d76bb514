package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.ViewLive;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.PkEndpoints;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.PictureResultParser;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PK between two hosts: this phone's host is invited by another host on air, answers, and the PK runs to its result. */
@RunWith(RobolectricTestRunner.class)
public class LivePkTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** Runs the main thread, its clock going on (delayed work), until the condition holds or the seconds are up. */
    private static boolean await(int seconds, final Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        }, seconds * 1000L);
    }

    private static JsonObject post(String path, RequestBody body, String userid, String pwd) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.getPort() + path).post(body)
                .header("X-API-USERID", userid).header("X-API-PASSWORD", pwd).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Another host's phone: its account, its room's stream, the PK messages it sends, and what its viewer heard. */
    private final class Host {
        final String userid;
        final String pwd;
        final ZegoLiveRoom zego = new ZegoLiveRoom();
        /** The room messages heard in the room (type and content). */
        final List<String> heard = new ArrayList<String>();

        Host(String udid) throws Exception {
            JsonObject data = LivePkTest.post("/user/get_userid.php", new FormBody.Builder().add("udid", udid).add("sex", "2").build(), "", "")
                    .getAsJsonObject("data");
            userid = data.get("userid").getAsString();
            pwd = data.get("pwd").getAsString();
            hosts.add(this);
        }

        JsonObject post(String path, RequestBody body) throws Exception {
            return LivePkTest.post(path, body, userid, pwd);
        }

        /** Opens its room on the media server, lists it (a cover, the room created) and publishes its stream. */
        void goLive(String title) throws Exception {
            enter(userid, ZegoConstants.RoomRole.Anchor);
            post("/live/live_cover.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                    .addFormDataPart("attachment[]", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build());
            post("/live/send_stickers.php", new FormBody.Builder().add("room_id", userid).add("stream_id", userid).build());
            zego.startPublishing(userid, title, 0);
            ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        }

        /** Logs in to a room on the media server, hearing its messages. */
        void enter(String room, int role) {
            ZegoLiveRoom.setUser(userid, "主播" + userid);
            zego.setZegoIMCallback(new IZegoIMCallback() {
                public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages) {
                    heard.add(messages[0].messageType + " " + messages[0].content);
                }

                public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages) {
                    heard.add(messages[0].messageType + " " + messages[0].content);
                }

                public void onUserUpdate(ZegoUserState[] users, int type) {
                }

                public void onUpdateOnlineCount(String roomId, int count) {
                }
            });
            zego.loginRoom(room, role, null);
            ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        }

        /** Invites this phone's host: the backend's answer (the PK's id and times), then the server's IM push of the invite. */
        JSONObject invite() throws Exception {
            String me = UserSession.getUserid();
            JsonObject pk = post("/live/invite_link_mic.php", new FormBody.Builder().add("room_id", userid).add("stream_id", userid)
                    .add("to_room_id", me).add("to_stream_id", me).add("beInvite", me).add("type", "0").build()).getAsJsonObject("data");
            JSONObject msg = new JSONObject().put("pkId", pk.get("pkid").getAsLong()).put("invite", userid).put("beInvite", me)
                    .put("room_id", userid).put("stream_id", userid).put("to_room_id", me).put("to_stream_id", me)
                    .put("nickname", "主播" + userid).put("headpho", "").put("usernum", userid).put("timeOut", pk.get("timeOut").getAsInt())
                    .put("pkTime", pk.get("pkTime").getAsInt()).put("pkPuniTime", pk.get("pkPuniTime").getAsInt());
            send(msg, 0, 0);
            return msg;
        }

        /**
         * A PK message of the given type from this host to this phone, sent the given seconds ago (relayed by the
         * IM server's account: this host's own inbox, where this phone's answers wait, is left unread).
         */
        void send(JSONObject msg, int type, int secondsAgo) throws Exception {
            String me = UserSession.getUserid();
            msg.put("UserAction", 8893).put("type", type).put("msgTime", System.currentTimeMillis() / 1000 - secondsAgo);
            TIMManager.getInstance().login("10000", "system-sig", null);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(new CustomMessage(msg.toString()).getMessage(), null);
            TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        }

        /** The type of the last PK message this phone sent to this host (it waits on the IM server), or -1. */
        int lastAnswer() throws Exception {
            com.tencent.TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid).getLastMsg();
            return last == null ? -1 : new JSONObject(((TIMCustomElem) last.getElement(0)).getDesc()).optInt("type", -1);
        }
    }

    private final List<Host> hosts = new ArrayList<Host>();

    /** Another host on air with a room of the title. */
    private Host onAir(String udid, String title) throws Exception {
        Host host = new Host(udid);
        host.goLive(title);
        return host;
    }

    /** The live tab of the main page, once a tap on it opened it. */
    private static LiveVideoListFragment liveTab(final Activity home) throws Exception {
        assertTrue(await(10, () -> tap(home.getWindow().getDecorView(), "直播")));
        LiveVideoListFragment tab = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            tab = f instanceof LiveVideoListFragment ? (LiveVideoListFragment) f : tab;
        }
        return tab;
    }
    private ZegoLiveActivity live;

    @After
    public void everyoneLeaves() throws Exception {
        PkEndpoints.of(backend).setTimes(300, 180, 30);
        if (live != null && !live.isFinishing()) {
            live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(await(10, new Callable<Boolean>() {
                public Boolean call() {
                    // the host's back asks first
                    if (Screens.latestDialog() != null) {
                        Screens.click(Screens.latestDialog().getWindow().getDecorView(), "确认");
                    }
                    return live.isFinishing();
                }
            }));
        }
        // the system destroys the finished room and stops the IM service with the app
        if (live != null) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, live, "performDestroy");
        }
        stopIm();
        for (Host host : hosts) {
            host.zego.logoutRoom();
        }
    }

    /** The IM service of this test's start (one serves a phone). */
    private static org.robolectric.android.controller.ServiceController<IMEventService> im;

    private static void stopIm() {
        if (im != null) {
            im.destroy();
            im = null;
        }
    }

    /** The start as a user goes through it: the splash, its privacy prompt, the main page. */
    private static Activity home() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the system runs the IM service the app started
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(IMEventService.class.getName())) {
                stopIm();
                im = Robolectric.buildService(IMEventService.class, service).create().startCommand(0, 1);
            }
        }
        return Screens.startNext();
    }

    /** This phone's certified host opens a room from the live tab's start button: a cover, then start. */
    private ZegoLiveActivity goLive() throws Exception {
        home();
        backend.certify(UserSession.getUserid(), "1");
        final Activity home = home();
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        assertTrue(await(10, () -> UserSession.getIsCertified().equals("1")));
        assertTrue(liveTab(home).getView().findViewById(R.id.img_start_live).performClick());
        live = (ZegoLiveActivity) Screens.startNext();
        assertTrue(tap(live.getWindow().getDecorView(), R.id.img_cover));
        ShadowActivity.IntentForResult picker = shadowOf(live).getNextStartedActivityForResult();
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        new FileOutputStream(cover).close();
        LocalMedia media = new LocalMedia(cover.getPath(), 0, "image/jpeg");
        media.setCutPath(cover.getPath());
        shadowOf(live).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureResultParser.EXTRA_RESULT_MEDIA, new ArrayList<LocalMedia>(Collections.singletonList(media))));
        assertTrue(tap(live.getWindow().getDecorView(), R.id.btn_start));
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() {
                return LiveConstants.liveStartTime > 0;
            }
        }));
        return live;
    }

    /** Taps the first view of the id (an Integer) or the shown text (a String), or the nearest of its parents that takes taps. */
    private static boolean tap(View root, Object what) {
        for (View v : views(root)) {
            boolean match = what.equals(v.getId()) || v instanceof TextView && v.isShown() && what.equals(((TextView) v).getText().toString());
            for (View taker = match ? v : null; taker != null; taker = taker.getParent() instanceof View ? (View) taker.getParent() : null) {
                if (taker.hasOnClickListeners()) {
                    return taker.performClick();
                }
            }
        }
        return false;
    }

    /** The views of a tree, each parent before its children. */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<View>(Collections.singletonList(root));
        for (int i = 0; i < all.size(); i++) {
            for (int c = 0; all.get(i) instanceof ViewGroup && c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                all.add(((ViewGroup) all.get(i)).getChildAt(c));
            }
        }
        return all;
    }

    /** Whether one of the room's video windows plays the stream. */
    private static boolean playing(ZegoLiveActivity room, String stream) {
        for (View v : views(pane(room))) {
            if (v instanceof ViewLive && stream.equals(((ViewLive) v).getStreamID()) && v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The newest dialog that shows the text, once one shows (another the room opened since may stand over it). */
    private static Dialog dialogWith(final String text) throws Exception {
        final Dialog[] shown = new Dialog[1];
        assertTrue("no dialog with " + text, await(10, () -> (shown[0] = Screens.showingWith(text)) != null));
        return shown[0];
    }

    /** The room's page: its videos and PK bar (the activity's own layout holds unused copies of their ids). */
    private static View pane(ZegoLiveActivity room) {
        View v = room.mMyAnchorText;
        while (v.findViewById(R.id.vl_big_view) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static boolean shown(ZegoLiveActivity room, int id) {
        return pane(room).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The split view: the big video gone, this host's own stream first and the other host's stream second. */
    private static boolean split(ZegoLiveActivity room, String other) {
        return !shown(room, R.id.vl_big_view) && shown(room, R.id.viewlist_pk_auchor1)
                && other.equals(((ViewLive) pane(room).findViewById(R.id.viewlist_pk_auchor2)).getStreamID()) && shown(room, R.id.viewlist_pk_auchor2);
    }

    private static boolean heardStreamUpdate(Host viewer, int type, String stream) {
        for (String m : viewer.heard) {
            if (m.startsWith("10000 ") && m.contains("\"type\":" + type) && m.contains("\"stream_id\":\"" + stream + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anInvitedHostAcceptsThePkGiftsMoveTheScoreAndItEndsWithItsResultThenTheLinkEnds() throws Exception {
        PkEndpoints.of(backend).setTimes(5, 12, 30);
        final Host rival = onAir("pk-rival", "对战");
        final ZegoLiveActivity room = goLive();
        final String me = UserSession.getUserid();
        final Host fan = new Host("pk-fan");
        fan.enter(me, ZegoConstants.RoomRole.Audience);
        // the other host's invite asks with its nickname; this host accepts
        rival.invite();
        View ask = dialogWith("对方正在请求与你进行连屏对战...").getWindow().getDecorView();
        assertTrue(Screens.texts(ask).contains("主播" + rival.userid));
        assertTrue(Screens.click(ask, "接受邀请"));
        // the answer goes to the other host; this room splits, the other host's stream beside its own, and its viewers are told
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rival.lastAnswer() == 1 && split(room, rival.userid) && heardStreamUpdate(fan, 3, rival.userid)
                        && Screens.texts(room.getWindow().getDecorView()).contains("主播" + rival.userid);
            }
        }));
        // the other host's phone starts the PK on the backend, and a fan's gift in this room counts for this host
        assertEquals(0, rival.post("/live/accept_link_mic.php", new FormBody.Builder().add("room_id", rival.userid)
                .add("stream_id", rival.userid).add("to_room_id", me).add("to_stream_id", me).add("beInvite", me).build()).get("errno").getAsInt());
        backend.addCoins(fan.userid, 520);
        fan.post("/gift/send_gift.php", new FormBody.Builder().add("userid", me).add("roomid", me).add("giftid", "5").add("count", "1").build());
        // the PK time runs out: the room shows the score and this host's win
        assertTrue(await(30, new Callable<Boolean>() {
            public Boolean call() {
                return "我方 520".equals(((TextView) pane(room).findViewById(R.id.txt_mine_auchor)).getText().toString())
                        && shown(room, R.id.img_myhost_pk_result) && room.mRoomFragment.pkLayout.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("0 对方", ((TextView) pane(room).findViewById(R.id.txt_other_auchor)).getText().toString());
        assertEquals(R.drawable.live_win_pic, shadowOf(((ImageView) pane(room).findViewById(R.id.img_myhost_pk_result)).getDrawable()).getCreatedFromResId());
        // the result's time runs out too: the link ends, the room's own video alone again, the other host and the viewers told
        assertTrue(await(30, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shown(room, R.id.vl_big_view) && !shown(room, R.id.viewlist_pk_auchor2) && rival.lastAnswer() == 3
                        && heardStreamUpdate(fan, 4, rival.userid) && Integer.valueOf(2).equals(PkEndpoints.of(backend).endOf(me));
            }
        }));
        assertFalse(shown(room, R.id.layout_pk_progress));
    }

    @Test
    public void aRefusedInviteLeavesTheRoomAsItWasAndTellsTheInviter() throws Exception {
        final Host rival = onAir("pk-rival", "对战");
        final ZegoLiveActivity room = goLive();
        final String me = UserSession.getUserid();
        rival.invite();
        assertTrue(Screens.click(dialogWith("连屏对战请求").getWindow().getDecorView(), "拒绝邀请"));
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return rival.lastAnswer() == 2 && Integer.valueOf(3).equals(PkEndpoints.of(backend).endOf(me));
            }
        }));
        assertTrue(Screens.latestDialog() == null);
        assertTrue(shown(room, R.id.vl_big_view));
        assertFalse(shown(room, R.id.viewlist_pk_auchor2));
        assertEquals(0L, RoomFragment.pkId);
    }

    @Test
    public void theOtherHostsAskToEndThePkEarlyIsAnsweredAsThisHostChooses() throws Exception {
        final Host rival = onAir("pk-rival", "对战");
        final ZegoLiveActivity room = goLive();
        final String me = UserSession.getUserid();
        JSONObject pk = rival.invite();
        assertTrue(Screens.click(dialogWith("连屏对战请求").getWindow().getDecorView(), "接受邀请"));
        assertTrue(await(10, () -> split(room, rival.userid)));
        // refused, the PK goes on
        rival.send(new JSONObject(pk.toString()), 7, 0);
        assertTrue(Screens.click(dialogWith("对方申请结束直播连屏对战,是否同意退出").getWindow().getDecorView(), "取消"));
        assertTrue(await(10, () -> rival.lastAnswer() == 9));
        assertTrue(split(room, rival.userid));
        // agreed (8, and once that is sent the link's end, 3), the PK ends here and on the backend as quit
        rival.send(pk, 7, 0);
        assertTrue(Screens.click(dialogWith("对方申请结束直播连屏对战,是否同意退出").getWindow().getDecorView(), "确认"));
        assertTrue(await(10, () -> rival.lastAnswer() == 3 && shown(room, R.id.vl_big_view) && !shown(room, R.id.viewlist_pk_auchor2)
                && Integer.valueOf(5).equals(PkEndpoints.of(backend).endOf(me))));
    }

    @Test
    public void thePkMessagesFollowTheInviteTheyBelongTo() throws Exception {
        final Host rival = onAir("pk-rival", "对战");
        final Host other = onAir("pk-other", "唱歌");
        final ZegoLiveActivity room = goLive();
        // an invite withdrawn while it asks closes with a tip, and the room follows no PK after it
        rival.send(rival.invite(), 6, 0);
        dialogWith("对方取消了与你连屏对战");
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() {
                return RoomFragment.pkId == 0;
            }
        }));
        // an accept of an invite this host never sent: the backend starts no PK
        JSONObject stray = new JSONObject().put("pkId", 0).put("invite", UserSession.getUserid()).put("beInvite", rival.userid)
                .put("room_id", UserSession.getUserid()).put("stream_id", UserSession.getUserid()).put("to_room_id", rival.userid)
                .put("to_stream_id", rival.userid);
        rival.send(stray, 1, 0);
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() {
                return "连屏对战已结束".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }));
        assertFalse(split(room, rival.userid));
        // during an accepted PK another host's invite is not shown, and an end sent long ago changes nothing
        JSONObject pk = rival.invite();
        assertTrue(Screens.click(dialogWith("连屏对战请求").getWindow().getDecorView(), "接受邀请"));
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() {
                return split(room, rival.userid);
            }
        }));
        other.invite();
        rival.send(new JSONObject(pk.toString()), 3, 20);
        assertFalse(await(3, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).contains("连屏对战请求") || !split(room, rival.userid);
            }
        }));
        // the other host's end in time ends it here, without an answer
        rival.send(pk, 3, 0);
        assertTrue(await(10, new Callable<Boolean>() {
            public Boolean call() {
                return shown(room, R.id.vl_big_view) && !shown(room, R.id.viewlist_pk_auchor2) && RoomFragment.pkId == 0;
            }
        }));
        assertEquals(-1, rival.lastAnswer());
        // an invite left unanswered closes after its answer time
        other.invite();
        dialogWith("连屏对战请求");
        dialogWith("长时间无应答，连屏对战结束");
    }

    @Test
    public void aViewerOfARoomInAPkSeesBothHostsAndTheCountdownWhileTheRoomsStreamUpdatesWait() throws Exception {
        final Host host = onAir("pk-host", "唱歌");
        final Host rival = onAir("pk-rival", "对战");
        Activity home = home();
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        // the viewer opens the room from the live tab
        final android.support.v7.widget.RecyclerView list = ((com.mm.michat.liveroom.fragment.LiveListFragment) liveTab(home).getChildFragmentManager()
                .getFragments().get(0)).recyclerView.getRecyclerView();
        assertTrue(await(10, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains("唱歌")) {
                    return tap(list.getChildAt(i), R.id.img_cover);
                }
            }
            return false;
        }));
        final ZegoLiveActivity room = (ZegoLiveActivity) Screens.startNext();
        live = room;
        assertTrue(await(10, () -> host.userid.equals(room.roomId)));
        // the host's PK starts: both hosts side by side and the PK's time counting down
        host.zego.sendRoomMessage(10000, 1, new JSONObject().put("room_id", host.userid).put("type", 3).put("user_id", rival.userid)
                .put("stream_id", rival.userid).put("mix_stream_id", "").put("timeOut", 30).put("pkTime", 4).put("pkPuniTime", 2).toString(), null);
        assertTrue(await(10, () -> split(room, rival.userid) && playing(room, host.userid)
                && room.mRoomFragment.pkTimeText.getText().toString().startsWith("00:0")));
        // a stream that comes into the room meanwhile is not played
        Host guest = new Host("pk-guest");
        guest.enter(host.userid, ZegoConstants.RoomRole.Audience);
        guest.zego.startPublishing("guest", "", 0);
        assertFalse(await(2, () -> playing(room, "guest")));
        // the PK's and the result's time run out
        assertTrue(await(15, () -> room.mRoomFragment.pkTimeText.getText().toString().trim().equals("结束")));
        // the host's end of the link: the room's own video alone again; a stream coming in now is played
        host.zego.sendRoomMessage(10000, 1, new JSONObject().put("room_id", host.userid).put("type", 4).put("user_id", rival.userid)
                .put("stream_id", rival.userid).toString(), null);
        assertTrue(await(10, () -> shown(room, R.id.vl_big_view) && playing(room, host.userid) && !playing(room, rival.userid)));
        guest.zego.stopPublishing();
        guest.zego.startPublishing("guest", "", 0);
        assertTrue(await(10, () -> playing(room, "guest")));
    }
}
