package com.mm.michat.zego;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.VerticalViewPager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.LinkEndpoints;
import backend.LiveEndpoints;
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

/** Voice links (link-mic) between a room's viewer and its host, from the start: the request, the host's answer, the link's time and its end. */
@RunWith(RobolectricTestRunner.class)
public class LiveLinkTest {

    /** The backend is up before the app is made (its address is read then). */
    @BeforeClass
    public static void backendUp() throws Exception {
        Screens.backend();
    }

    /** Runs the main thread, its clock going (replies, the link's timers), until the condition holds or 15 s are gone. */
    private static boolean until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !Boolean.TRUE.equals(condition.call()); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    /** The latest showing dialog with the text (the room may show others above it), or null. */
    private static View showing(String text) {
        Dialog d = Screens.showingWith(text);
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** The dialog with the text, once it shows. */
    private static View dialog(String text) throws Exception {
        assertTrue("no dialog with " + text, until(() -> showing(text) != null));
        return showing(text);
    }

    private static void toast(String text) throws Exception {
        assertTrue(text, until(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The rooms a test opened: each left through its own back after it, a confirmation agreed. */
    private final List<ZegoLiveActivity> rooms = new ArrayList<ZegoLiveActivity>();
    private final List<Phone> phones = new ArrayList<Phone>();

    @After
    public void leave() throws Exception {
        for (ZegoLiveActivity room : rooms) {
            if (!room.isFinishing()) {
                room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(until(() -> room.isFinishing() || Screens.latestDialog() != null
                    && Screens.click(Screens.latestDialog().getWindow().getDecorView(), "确认") && false));
        }
        for (Phone phone : phones) {
            phone.zego.logoutRoom();
        }
    }

    /** Another user's phone in a room, as its media SDK hears it: one line a callback, its name and arguments. */
    private final class Phone {
        final String userid;
        final String pwd;
        final ZegoLiveRoom zego = new ZegoLiveRoom();
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        final Object ear = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IZegoLivePublisherCallback.class,
                IZegoLivePlayerCallback.class, IZegoRoomCallback.class, IZegoIMCallback.class, IZegoResponseCallback.class}, (p, m, args) -> {
            StringBuilder line = new StringBuilder(m.getName());
            for (Object a : args == null ? new Object[0] : args) {
                for (Object o : a instanceof Object[] ? (Object[]) a : new Object[]{a}) {
                    line.append(' ').append(o instanceof ZegoRoomMessage ? ((ZegoRoomMessage) o).messageType + " " + ((ZegoRoomMessage) o).content
                            : o instanceof ZegoStreamInfo ? ((ZegoStreamInfo) o).streamID : String.valueOf(o));
                }
            }
            heard.add(line.toString());
            return null;
        });

        Phone(String udid) throws Exception {
            JsonObject data = post("/user/get_userid.php", new FormBody.Builder().add("udid", udid).add("sex", "2").build());
            userid = data.get("userid").getAsString();
            pwd = data.get("pwd").getAsString();
            phones.add(this);
        }

        JsonObject post(String path, RequestBody body) throws Exception {
            Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + Screens.backend().getPort() + path).post(body);
            if (pwd != null) {
                request.header("X-API-USERID", userid).header("X-API-PASSWORD", pwd);
            }
            return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
        }

        /** Goes into the room with the SDK, hearing all it can, in the role given. */
        void in(String room, int role) {
            ZegoLiveRoom.setUser(userid, "phone " + userid);
            zego.setRoomConfig(false, true);
            zego.setZegoLivePublisherCallback((IZegoLivePublisherCallback) ear);
            zego.setZegoLivePlayerCallback((IZegoLivePlayerCallback) ear);
            zego.setZegoRoomCallback((IZegoRoomCallback) ear);
            zego.setZegoIMCallback((IZegoIMCallback) ear);
            zego.loginRoom(room, role, null);
            ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        }

        /** As a viewer of the host's room, asks the host to link. */
        Phone asksToLink(String host) {
            in(host, ZegoConstants.RoomRole.Audience);
            zego.requestJoinLive((IZegoResponseCallback) ear);
            return this;
        }

        /** Hosts a room of that title: cover, the room reported created, its stream. */
        void host(String title) throws Exception {
            post("/live/live_cover.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                    .addFormDataPart("attachment[]", "c.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build());
            post("/live/send_stickers.php", new FormBody.Builder().add("room_id", userid).add("stream_id", userid).build());
            in(userid, ZegoConstants.RoomRole.Anchor);
            zego.startPublishing(userid, title, 0);
        }

        /** The first line heard that starts so, once there is one. */
        String heard(String start) throws Exception {
            assertTrue(start + " in " + heard, until(() -> heard.stream().anyMatch(l -> l.startsWith(start))));
            return heard.stream().filter(l -> l.startsWith(start)).findFirst().get();
        }
    }

    private static List<View> tree(View root) {
        List<View> all = new ArrayList<View>(Collections.singletonList(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(tree(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    /** A tap on a shown view of that text (exactly) or id (placeholder layouts may hold an id twice), taken by it or the nearest parent that takes taps. */
    private static boolean tap(View root, Object what) {
        return tree(root).stream().filter(v -> v.isShown() && (what.equals(v.getId()) || v instanceof TextView
                && what.equals(((TextView) v).getText().toString()))).anyMatch(v -> {
            View target = v;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        });
    }

    /** Taps the live tab's room of that title and returns the room it opens. */
    private ZegoLiveActivity watch(Activity home, String title) throws Exception {
        assertTrue(until(() -> tap(home.getWindow().getDecorView(), "直播")));
        List<View> found = new ArrayList<View>();
        assertTrue(until(() -> {
            home.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
        View row = found.get(0);
        while (row.findViewById(R.id.img_cover) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.img_cover).performClick());
        ZegoLiveActivity room = (ZegoLiveActivity) Screens.startNext();
        rooms.add(room);
        return room;
    }

    private static View overlay(ZegoLiveActivity room, int id) {
        return room.mRoomFragment.getView().findViewById(id);
    }

    /** In the host's room, the viewer taps the link entry and applies: the host's phone hears the request; its sequence number. */
    private static int asksToLink(ZegoLiveActivity room, Phone host) throws Exception {
        assertTrue(until(() -> overlay(room, R.id.include).isShown()));
        assertTrue(overlay(room, R.id.include).performClick());
        assertTrue(Screens.click(dialog("申请语音连麦成功后，会赠送主播价值10 聊币的连麦礼物"), "申请语音连麦"));
        dialog("正在等待主播接听..");
        return Integer.parseInt(host.heard("onJoinLiveRequest").split(" ")[1]);
    }

    /** The host answers a viewer's link request with the dialog's button; the viewer's phone hears the answer (0 agreed, 1 refused). */
    private static void answer(Phone fan, String button, int heard) throws Exception {
        assertTrue(Screens.click(dialog(button), button));
        fan.heard("onResponse " + heard + " " + UserSession.getUserid());
    }

    /** A certified user goes live from the live tab (a cover picked) and is listed by the backend: the host's room. */
    private ZegoLiveActivity goLive() throws Exception {
        LiveRooms.home();
        String me = UserSession.getUserid();
        Screens.backend().certify(me, "1");
        Activity home = LiveRooms.home();
        assertTrue(until(() -> UserSession.getIsCertified().equals("1")));
        assertTrue(until(() -> tap(home.getWindow().getDecorView(), "直播")));
        assertTrue(tap(home.getWindow().getDecorView(), R.id.img_start_live));
        ZegoLiveActivity live = (ZegoLiveActivity) Screens.startNext();
        rooms.add(live);
        assertTrue(tap(live.getWindow().getDecorView(), R.id.img_cover));
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        assertTrue(cover.createNewFile() || cover.exists());
        LocalMedia media = new LocalMedia(cover.getPath(), 0, "image/jpeg");
        media.setCutPath(cover.getPath());
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureResultParser.EXTRA_RESULT_MEDIA, new ArrayList<LocalMedia>(Collections.singletonList(media))));
        assertTrue(tap(live.getWindow().getDecorView(), R.id.btn_start));
        assertTrue(until(() -> LiveEndpoints.of(Screens.backend()).isLive(me)));
        return live;
    }

    @Test
    public void theHostAgreesToAViewersLinkBothSeeItItsTimeRunsAndTheHostEndsIt() throws Exception {
        ZegoLiveActivity live = goLive();
        String me = UserSession.getUserid();
        // a viewer's phone asks to link: the host's dialog tells the link's reward, and the host agrees
        Phone fan = new Phone("link-fan").asksToLink(me);
        dialog("接听完成后，将获得10 元宝的连麦礼物");
        answer(fan, "同意语音连麦", 0);
        // the host's link panel counts the link's minute down; the room hears who is linked
        assertTrue(overlay(live, R.id.layout_link_ok).isShown());
        assertTrue(fan.heard("onRecvRoomMessage " + me + " 10002").contains("\"userId\":\"" + fan.userid + "\""));
        assertTrue(until(() -> ((TextView) overlay(live, R.id.txt_link_time)).getText().toString().equals("00:58")));
        // the host ends the link: the viewer's phone is told, and so is the backend
        assertTrue(tap(live.mRoomFragment.getView(), R.id.btn_link_end));
        assertTrue(Screens.click(dialog("主播中途结束连麦，连麦礼物会自动返还给用户"), "确认"));
        fan.heard("onRecvEndJoinLiveCommand " + me);
        assertTrue(until(() -> LinkEndpoints.of(Screens.backend()).ends().contains(fan.userid + " 2")));
        assertFalse(overlay(live, R.id.layout_link_ok).isShown());
    }

    @Test
    public void aViewerAsksToLinkAndTheHostRefuses() throws Exception {
        Phone host = new Phone("link-host");
        host.host("唱歌");
        ZegoLiveActivity room = watch(LiveRooms.home(), "唱歌");
        int seq = asksToLink(room, host);
        // a second tap at once is refused: the host hears one request
        assertTrue(tap(dialog("取消语音连麦申请"), "取消语音连麦申请"));
        toast("正在请求中请稍后再试");
        assertEquals(1, host.heard.stream().filter(l -> l.startsWith("onJoinLiveRequest")).count());
        host.zego.respondJoinLiveReq(seq, 1);
        toast("对方拒绝了你连麦请求");
        assertTrue(until(() -> showing("取消语音连麦申请") == null));
        assertFalse(host.heard.toString().contains("audio_link"));
    }

    /** The room pager of the room's activity takes swipes. */
    private static boolean swipes(ZegoLiveActivity room) {
        return ((VerticalViewPager) room.findViewById(R.id.view_pager)).isScrollable();
    }

    @Test
    public void aViewerSeesAnotherViewersLinkUntilItsTimeIsUpAndLeavesItsOwnLinkOnlyByEndingIt() throws Exception {
        Phone host = new Phone("link-host");
        host.host("唱歌");
        ZegoLiveActivity room = watch(LiveRooms.home(), "唱歌");
        String me = UserSession.getUserid();
        host.heard("onUpdateOnlineCount");
        // the viewer's room swipes (to the next room) with its link entry shown
        assertTrue(until(() -> overlay(room, R.id.include).isShown() && swipes(room)));
        // the host links another viewer for two seconds: this viewer sees who, until the time is up
        host.zego.sendRoomMessage(10002, 1, new JSONObject().put("userId", "7").put("nickname", "别人").put("linkTime", 2).toString(), null);
        assertTrue(until(() -> overlay(room, R.id.layout_link_ok).isShown()));
        assertEquals("别人", ((TextView) overlay(room, R.id.txt_link_nickname)).getText().toString());
        assertTrue(until(() -> !overlay(room, R.id.layout_link_ok).isShown() && overlay(room, R.id.include).isShown()));
        // the room's link switch turned off hides the entry, turned on shows it again
        host.zego.sendRoomMessage(10003, 1, "{\"status\":2}", null);
        assertTrue(until(() -> !overlay(room, R.id.include).isShown()));
        host.zego.sendRoomMessage(10003, 1, "{\"status\":1}", null);
        assertTrue(until(() -> overlay(room, R.id.include).isShown()));
        // linked itself, the viewer's voice goes to the room; the host's news of its own link puts up no panel
        host.zego.respondJoinLiveReq(asksToLink(room, host), 0);
        toast("连麦请求成功");
        assertTrue(host.heard("onStreamUpdated " + ZegoConstants.StreamUpdateType.Added).contains("audio_link"));
        host.zego.sendRoomMessage(10002, 1, new JSONObject().put("userId", me).put("nickname", "我").put("linkTime", 60).toString(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay(room, R.id.layout_link_ok).isShown());
        // the room's exit asks to end the link first; agreed, the voice goes, the backend hears the end, and the viewer stays
        int ends = Collections.frequency(LinkEndpoints.of(Screens.backend()).ends(), me + " 2");
        assertTrue(tap(room.mRoomFragment.getView(), R.id.img_live_exit));
        assertTrue(Screens.click(dialog("是否确认结束连麦"), "确认"));
        host.heard("onStreamUpdated " + ZegoConstants.StreamUpdateType.Deleted);
        assertTrue(until(() -> Collections.frequency(LinkEndpoints.of(Screens.backend()).ends(), me + " 2") > ends
                && overlay(room, R.id.include).isShown()));
        assertFalse(room.isFinishing());
    }

    @Test
    public void anUnansweredRequestTimesOutTheHostRefusesOneAndALinkEndsWhenTheViewersVoiceGoes() throws Exception {
        ZegoLiveActivity live = goLive();
        String me = UserSession.getUserid();
        // unanswered, the request gives way to a notice once the room's answer time (30 s) is up
        Phone fan = new Phone("link-fan").asksToLink(me);
        dialog("拒绝语音连麦");
        dialog("长时间无应答，语音连麦结束。");
        assertTrue(showing("拒绝语音连麦") == null);
        // refused: the viewer's phone hears no, and the backend the refusal
        fan.zego.requestJoinLive((IZegoResponseCallback) fan.ear);
        answer(fan, "拒绝语音连麦", 1);
        assertTrue(until(() -> LinkEndpoints.of(Screens.backend()).ends().contains(fan.userid + " 3")));
        assertFalse(overlay(live, R.id.layout_link_ok).isShown());
        // agreed, the viewer's voice comes to the room; when it goes, the host's link ends and the viewer is told
        fan.zego.requestJoinLive((IZegoResponseCallback) fan.ear);
        answer(fan, "同意语音连麦", 0);
        fan.zego.startPublishing(me + "_1_audio_link", "", 0);
        assertTrue(until(() -> live.mAudioLinkStreamId.equals(me + "_1_audio_link") && overlay(live, R.id.layout_link_ok).isShown()));
        fan.zego.stopPublishing();
        assertTrue(until(() -> !overlay(live, R.id.layout_link_ok).isShown() && LinkEndpoints.of(Screens.backend()).ends().contains(fan.userid + " 2")));
        fan.heard("onRecvEndJoinLiveCommand " + me);
    }
}
