package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.After;
import org.junit.BeforeClass;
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
import backend.LiveEndpoints;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.PictureResultParser;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the live room tests share: the start, other phones' anchors and their rooms, taps, waits and the room's dialogs. */
abstract class LiveRooms {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** The start as a user goes through it: the splash, its privacy prompt, the main page. */
    static Activity home() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = Screens.startNext();
        // one media SDK serves every phone of this run: it is this phone's user's again
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        return home;
    }

    /** Runs the main thread, its clock going on (delayed work, timers), until the condition holds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }

    /** Lets the screen do what it does next for a while (replies, delayed work). */
    static void settle(final long millis) throws Exception {
        final long until = System.currentTimeMillis() + millis;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
    }

    final List<Anchor> anchors = new ArrayList<Anchor>();

    /** An anchor on another phone (ended after each test). */
    Anchor anchor(String udid) throws Exception {
        Anchor anchor = new Anchor(udid);
        anchors.add(anchor);
        return anchor;
    }

    /** The rooms a test opened, left after it through the room's own back (its statics are the next room's). */
    static final List<ZegoLiveActivity> opened = new ArrayList<ZegoLiveActivity>();

    @After
    public void anchorsEndTheirLives() throws Exception {
        for (final ZegoLiveActivity room : opened) {
            if (!room.isFinishing()) {
                room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return room.isFinishing();
                }
            }));
        }
        opened.clear();
        for (Anchor anchor : anchors) {
            anchor.zego.logoutRoom();
        }
    }

    /** Another user's phone, as far as a live room needs it: its account, its room's cover, and the stream it publishes. */
    static final class Anchor {
        final String userid;
        final String pwd;
        final ZegoLiveRoom zego = new ZegoLiveRoom();
        /** Who came into the room, as the anchor's phone hears it. */
        final List<String> joined = new ArrayList<String>();
        /** The room messages the anchor's phone received (type and content). */
        final List<String> heard = new ArrayList<String>();

        Anchor(String udid) throws Exception {
            JsonObject data = post("/user/get_userid.php", new FormBody.Builder().add("udid", udid).add("sex", "2").build())
                    .getAsJsonObject("data");
            userid = data.get("userid").getAsString();
            pwd = data.get("pwd").getAsString();
        }

        JsonObject post(String path, RequestBody body) throws Exception {
            return LiveRooms.post(path, body, userid, pwd);
        }

        /** Uploads a cover, reports the room created and publishes its stream. */
        void goLive(String title) throws Exception {
            list(title);
            ZegoLiveRoom.setUser(userid, "anchor");
            zego.setRoomConfig(false, true);
            zego.setZegoIMCallback(new IZegoIMCallback() {
                public void onUserUpdate(ZegoUserState[] users, int type) {
                    for (ZegoUserState user : users) {
                        if (user.updateFlag == ZegoConstants.UserUpdateFlag.Added) {
                            joined.add(user.userID);
                        } else {
                            joined.remove(user.userID);
                        }
                    }
                }

                public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages) {
                    for (ZegoRoomMessage m : messages) {
                        heard.add(m.messageType + " " + m.content);
                    }
                }

                public void onUpdateOnlineCount(String roomId, int count) {
                }

                public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages) {
                    for (ZegoBigRoomMessage m : messages) {
                        heard.add(m.messageType + " " + m.content);
                    }
                }
            });
            zego.loginRoom(userid, ZegoConstants.RoomRole.Anchor, null);
            zego.startPublishing(userid, title, 0);
        }

        /** The room listed on the backend (a cover, the room reported created), the media server not reached yet. */
        void list(String title) throws Exception {
            post("/live/live_cover.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                    .addFormDataPart("attachment[]", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build());
            post("/live/send_stickers.php", new FormBody.Builder().add("room_id", userid).add("stream_id", userid).build());
        }
    }

    static JsonObject post(String path, RequestBody body, String userid, String pwd) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + Screens.backend().getPort() + path).post(body)
                .header("X-API-USERID", userid == null ? "" : userid).header("X-API-PASSWORD", pwd == null ? "" : pwd).build();
        Response response = new OkHttpClient().newCall(request).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** The live tab of the main page, after the start. */
    static LiveVideoListFragment liveTab(final Activity home) throws Exception {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return tap(home.getWindow().getDecorView(), "直播");
            }
        }));
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveVideoListFragment) {
                return (LiveVideoListFragment) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    /**
     * A tap on a view: one showing the text (a String), or of the id (an Integer; placeholder
     * layouts may hold an id twice, the one that takes taps is meant), or on the nearest of its
     * parents that takes taps.
     */
    static boolean tap(View root, Object what) {
        boolean match = what instanceof Integer ? root.getId() == (Integer) what
                : root instanceof TextView && what.equals(((TextView) root).getText().toString()) && root.isShown();
        for (View v = match ? root : null; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), what)) {
                return true;
            }
        }
        return false;
    }

    static boolean awaitText(final View root, final String text) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(root).contains(text);
            }
        });
    }

    /** Opens the room whose title is shown in the live tab's list, as a tap on its cover does. */
    static ZegoLiveActivity openRoom(LiveVideoListFragment tab, String title) throws Exception {
        RecyclerView list = ((LiveListFragment) tab.getChildFragmentManager().getFragments().get(0)).recyclerView.getRecyclerView();
        assertTrue(awaitText(list, title));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(title)) {
                assertTrue(list.getChildAt(i).findViewById(R.id.img_cover).performClick());
            }
        }
        ZegoLiveActivity room = (ZegoLiveActivity) Screens.startNext();
        opened.add(room);
        return room;
    }

    /** The room's gift dialog, opened by the gift button once the room has its gift list. */
    static GivingGifDialog giftDialog(final ZegoLiveActivity room) throws Exception {
        final long[] tapped = {0};
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // the room takes one tap a second (LiveUiUtils.isClickIntervalPassed): taps a user's pause apart
                if (room.getSupportFragmentManager().findFragmentByTag("live_gif") == null
                        && System.currentTimeMillis() - tapped[0] > 1100) {
                    tapped[0] = System.currentTimeMillis();
                    tap(room.mRoomFragment.getView(), R.id.img_live_gift);
                }
                GivingGifDialog d = (GivingGifDialog) room.getSupportFragmentManager().findFragmentByTag("live_gif");
                if (d != null && d.giftMap == null) {
                    // opened before the room had its gift list: closed and opened again
                    d.dismissAllowingStateLoss();
                    room.getSupportFragmentManager().executePendingTransactions();
                    return false;
                }
                return d != null;
            }
        }));
        return (GivingGifDialog) room.getSupportFragmentManager().findFragmentByTag("live_gif");
    }

    /** This phone's user, credited 10 coins, gives the anchor a lollipop (5 coins) from the room's gift dialog. */
    static void givesALollipop(ZegoLiveActivity room, final Anchor anchor) throws Exception {
        backend.addCoins(UserSession.getUserid(), 10);
        final GivingGifDialog dialog = giftDialog(room);
        pickGift(dialog, 1);
        assertTrue(tap(dialog.getView(), R.id.btn_gift_send));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return anchor.heard.toString().contains("棒棒糖");
            }
        }));
        dialog.dismissAllowingStateLoss();
    }

    /** Draws the view once, as each frame of the display does: a drawer's slide moves on as it is drawn. */
    static void drawFrame(View view) {
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** This phone in the room of another phone's anchor (registered by this udid), gone live with this title. */
    ZegoLiveActivity watching(String udid, String title) throws Exception {
        anchor(udid).goLive(title);
        return openRoom(liveTab(home()), title);
    }

    /** A tap on the gift at this place of the dialog's first page. */
    static void pickGift(final GivingGifDialog dialog, final int at) throws Exception {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.GridView g = firstGrid(dialog.getView());
                return g != null && g.performItemClick(null, at, g.getAdapter().getItemId(at));
            }
        }));
    }

    /** The view of the dialog the room shows under this tag, once it is there. */
    static View awaitDialogView(final ZegoLiveActivity room, final String tag) throws Exception {
        final android.support.v4.app.FragmentManager fm = room.getSupportFragmentManager();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null;
            }
        }));
        return fm.findFragmentByTag(tag).getView();
    }


    static Dialog awaitDialog(final String text) throws Exception {
        assertTrue("no dialog with " + text, await(() -> Screens.dialogShowing(text) != null));
        return Screens.latestDialog();
    }

    /** The cover as the photo picker hands it back (cropped). */
    static Intent pickedCover() throws Exception {
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        new FileOutputStream(cover).close();
        LocalMedia media = new LocalMedia(cover.getPath(), 0, "image/jpeg");
        media.setCutPath(cover.getPath());
        return new Intent().putExtra(PictureResultParser.EXTRA_RESULT_MEDIA, new ArrayList<LocalMedia>(Collections.singletonList(media)));
    }

    /** This phone's user, certified (known at the start that showed this tab), goes live from the tab's start button: a cover, then start. */
    static ZegoLiveActivity startsLive(LiveVideoListFragment tab) throws Exception {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return UserSession.getIsCertified().equals("1");
            }
        }));
        assertTrue(tab.getView().findViewById(R.id.img_start_live).performClick());
        final ZegoLiveActivity live = (ZegoLiveActivity) Screens.startNext();
        final String me = UserSession.getUserid();
        // the setup's <<用户平台协议>> opens the live agreement page
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(tap(live.getWindow().getDecorView(), "<<用户平台协议>>"));
        String agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URI");
        assertTrue(agreement, agreement.endsWith("/web/live_protocol.php"));
        assertTrue(tap(live.getWindow().getDecorView(), R.id.img_cover));
        ShadowActivity.IntentForResult picker = shadowOf(live).getNextStartedActivityForResult();
        shadowOf(live).receiveResult(picker.intent, Activity.RESULT_OK, pickedCover());
        assertTrue(tap(live.getWindow().getDecorView(), R.id.btn_start));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // listed by the backend, and its answer (the live's start) in the room
                return LiveEndpoints.of(backend).isLive(me) && LiveConstants.liveStartTime > 0;
            }
        }));
        return live;
    }

    static android.widget.GridView firstGrid(View root) {
        if (root instanceof android.widget.GridView) {
            return (android.widget.GridView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.GridView g = firstGrid(((ViewGroup) root).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }}
