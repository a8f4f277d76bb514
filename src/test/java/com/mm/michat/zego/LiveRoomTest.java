package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.LiveEndpoints;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoConstants;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms from the start: the live tab's lists, hosting a room, watching one, and what happens inside. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    @Before
    public void liveTab() {
        backend.getSysParams().bottomTabs.addAll(Arrays.asList(new String[]{"first", "首页"},
                new String[]{"live", "直播"}, new String[]{"message", "消息"}, new String[]{"me", "我"}));
    }

    @After
    public void noLiveTab() {
        backend.getSysParams().bottomTabs.clear();
    }

    /** The start as a user goes through it: the splash, its privacy prompt, the main page. */
    private static Activity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing() || (Screens.latestDialog() != null
                        && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("同意"));
            }
        }, 8000);
        if (!splash.isFinishing()) {
            Screens.click(Screens.latestDialog().getWindow().getDecorView(), "同意");
        }
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        }, 8000));
        return Screens.startNext();
    }

    /** Another user's phone, as far as a live room needs it: its account, its room's cover, and the stream it publishes. */
    private static final class Anchor {
        final String userid;
        final String pwd;
        final ZegoLiveRoom zego = new ZegoLiveRoom();

        Anchor(String udid) throws Exception {
            JsonObject data = post("/user/get_userid.php", new FormBody.Builder().add("udid", udid).add("sex", "2").build())
                    .getAsJsonObject("data");
            userid = data.get("userid").getAsString();
            pwd = data.get("pwd").getAsString();
        }

        JsonObject post(String path, RequestBody body) throws Exception {
            return LiveRoomTest.post(path, body, userid, pwd);
        }

        /** Uploads a cover, reports the room created and publishes its stream. */
        void goLive(String title) throws Exception {
            post("/live/live_cover.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                    .addFormDataPart("attachment[]", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build());
            post("/live/send_stickers.php", new FormBody.Builder().add("room_id", userid).add("stream_id", userid).build());
            ZegoLiveRoom.setUser(userid, "anchor");
            zego.loginRoom(userid, ZegoConstants.RoomRole.Anchor, null);
            zego.startPublishing(userid, title, 0);
            ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        }
    }

    private static JsonObject post(String path, RequestBody body, String userid, String pwd) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.getPort() + path).post(body)
                .header("X-API-USERID", userid == null ? "" : userid).header("X-API-PASSWORD", pwd == null ? "" : pwd).build();
        Response response = new OkHttpClient().newCall(request).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    @Test
    public void probe() throws Exception {
        Anchor a = new Anchor("peer-a");
        a.goLive("唱歌");
        System.out.println("live " + LiveEndpoints.of(backend).isLive(a.userid));
        Activity home = home();
        Screens.waitFor(new Callable<Boolean>() { public Boolean call() { return false; } }, 1500);
        System.out.println(Screens.describe(home));
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            System.out.println("frag " + f);
        }
        Screens.click(home.getWindow().getDecorView(), "直播");
        Screens.waitFor(new Callable<Boolean>() { public Boolean call() { return false; } }, 3000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println(Screens.describe(home));
        View target = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) for (Fragment c : f.getChildFragmentManager().getFragments()) {
                System.out.println("child " + c + " " + c.getUserVisibleHint() + " " + (c.getView() == null ? null : Screens.texts(c.getView())));
                if (c instanceof com.mm.michat.liveroom.fragment.LiveListFragment) {
                    com.mm.framework.easyrecyclerview.EasyRecyclerView rv = ((com.mm.michat.liveroom.fragment.LiveListFragment) c).recyclerView;
                    if (rv.getRecyclerView().getChildCount() > 0) target = rv.getRecyclerView().getChildAt(0);
                    System.out.println(" items " + rv.getRecyclerView().getAdapter().getItemCount() + " h " + rv.getHeight() + " pager " + ((View) rv.getParent().getParent()).getHeight() + " " + ((View) rv.getParent().getParent().getParent()).getHeight() + " rv " + rv.getRecyclerView().getVisibility() + " " + rv.getRecyclerView().getChildCount() + Screens.texts(rv.getRecyclerView()));
                }
            }
        }
        target.findViewById(com.mm.michat.R.id.img_cover).performClick();
        final Activity room = Screens.startNext();
        System.out.println("room " + room);
        Screens.waitFor(new Callable<Boolean>() { public Boolean call() { return false; } }, 3000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println(Screens.describe(room));
        System.out.println("viewers " + LiveEndpoints.of(backend).viewers(a.userid));
    }
}
