package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.Screens;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;

import org.junit.BeforeClass;
import org.junit.After;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.ui.LivePrivateLetterActivity;
import unnamed.ChatMessage2;
import org.robolectric.android.controller.ActivityController;
import android.os.Bundle;
import unnamed.PrefStore;
import unnamed.SchemeRouter;
import com.mm.michat.zego.dialog.LianMaiTipsDialog;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.ChallengeGiftDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.AnalyticsEvent;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import android.widget.GridView;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import com.mm.michat.zego.dialog.SignInDialog;
import com.mm.michat.zego.dialog.StarRankDescDialog;
import android.support.v4.app.DialogFragment;
import com.mm.michat.zego.dialog.LiveMenuDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import android.support.v7.widget.RecyclerView;
import unnamed.ChatMessageStore;
import unnamed.MessageReceiptDao;
import android.content.Intent;
import com.mm.michat.impush.IMEventService;
import java.util.List;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.chat.entity.TextChatMessage;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoConstants;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.shadows.ShadowSettings;
import android.content.ComponentName;
import backend.VideoChatEndpoints;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import java.util.ArrayList;
import java.util.Arrays;
import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private letters, the room's dialogs and the video-chat tab, from the start as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** Waits for the condition while the main thread runs, its clock going on (replies, delayed work). */
    private static boolean await(final Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        }, 10000);
    }

    private static void settle(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** The dialog showing the text, once it shows. */
    private static View dialogWith(final String text) throws Exception {
        assertTrue("no dialog with " + text, await(() -> Screens.dialogShowing(text) != null));
        return Screens.latestDialog().getWindow().getDecorView();
    }

    /** The start: the splash and its privacy prompt; the IM service the app started runs; the screen it opens next. */
    private static Activity start() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(IMEventService.class.getName())) {
                Robolectric.buildService(IMEventService.class, service).create().startCommand(0, 1);
            }
        }
        return Screens.startNext();
    }

    /** Types the phone number, asks for the code and enters it as the phone receives it. */
    private static void enterPhone(Activity screen, final String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_getauthcode).performClick();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSmsCode(phone) != null;
            }
        }));
        ((EditText) screen.findViewById(R.id.et_authcode)).setText(backend.getSmsCode(phone));
        settle(100);
    }

    private static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** A girl signs up on a new phone (by phone number) and reaches the main page. */
    private static Activity girlSignsUp() throws Exception {
        backend.setDeviceRegistration(false);
        try {
            Activity choose = start();
            choose.findViewById(R.id.ll_girl).performClick();
            settle(100);
            choose.findViewById(R.id.tv_commit).performClick();
            Screens.click(dialogWith("未满十八周岁"), "同意");
            final Activity register = Screens.startNext();
            enterPhone(register, newPhone());
            register.findViewById(R.id.tv_commit).performClick();
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return register.isFinishing();
                }
            }));
            return Screens.startNext();
        } finally {
            backend.setDeviceRegistration(true);
        }
    }

    /** A tap on the shown text, taken by the nearest view (it or a parent) that takes taps. */
    private static boolean tap(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            boolean exact = text.equals(((TextView) v).getText().toString());
            while (exact && !v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (exact && v.isShown() && v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        return false;
    }

    /** The main page's tab of that title, tapped, and its page. */
    private static <T extends Fragment> T tab(final Activity home, final String title, Class<T> page) throws Exception {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return tap(home.getWindow().getDecorView(), title);
            }
        }));
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void aGirlWaitsForCallersInTheVideoChatTabAndKeepsWaitingInAFloatingWindow() throws Exception {
        final Activity home = girlSignsUp();
        final String me = UserSession.getUserid();
        LiveRooms.post("/user/set_user_info.php", new FormBody.Builder().add("videoprice", "30").build(), me, UserSession.getPassword());
        final LiveVideoFragment tab = tab(home, "视频聊", LiveVideoFragment.class);
        // the preview with her own price and the tips of the backend
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(tab.getView()).containsAll(Arrays.asList("开启视频聊，等待有缘人来电", "视频聊天 30金币/分钟"));
            }
        }));
        assertTrue(ILiveRoomManager.getInstance().getActiveCameraId() == 0);
        // start: the waiting room is opened on the media server and reported to the backend
        assertTrue(tab.getView().findViewById(R.id.btn_start).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveConstants.inRoom && String.valueOf(LiveConstants.liveTakeTwoRoomId).equals(VideoChatEndpoints.of(backend).waitingRoom(me));
            }
        }));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_videochatprepare).getVisibility());
        // another tab without the overlay permission: the tip, and the room is left
        tap(home.getWindow().getDecorView(), "首页");
        Screens.click(dialogWith("需要开启您的悬浮框权限"), "取消");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return VideoChatEndpoints.of(backend).waitingRoom(me) == null && !ILiveRoomManager.getInstance().isEnterRoom();
            }
        }));
        // with it, the waiting goes on in the floating window
        ShadowSettings.setCanDrawOverlays(true);
        FloatLiveWindowsService service = Robolectric.buildService(FloatLiveWindowsService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, FloatLiveWindowsService.class), service.onBind(null));
        tab(home, "视频聊", LiveVideoFragment.class);
        assertTrue(tab.getView().findViewById(R.id.btn_start).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveConstants.inRoom && VideoChatEndpoints.of(backend).waitingRoom(me) != null;
            }
        }));
        tap(home.getWindow().getDecorView(), "首页");
        settle(300);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom() && VideoChatEndpoints.of(backend).waitingRoom(me) != null);
        // back in the tab, the floating window goes
        tab(home, "视频聊", LiveVideoFragment.class);
        settle(300);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    private final List<ZegoLiveRoom> anchors = new ArrayList<ZegoLiveRoom>();

    /** The rooms this test opened, as the system runs them; left through the room's own back (its statics are the next room's). */
    private static final List<ActivityController<ZegoLiveActivity>> rooms = new ArrayList<ActivityController<ZegoLiveActivity>>();

    @After
    public void roomsCloseAndAnchorsGoOff() throws Exception {
        for (final ActivityController<ZegoLiveActivity> room : rooms) {
            if (!room.get().isFinishing()) {
                room.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return room.get().isFinishing();
                }
            }));
            room.pause().stop().destroy();
        }
        rooms.clear();
        for (ZegoLiveRoom anchor : anchors) {
            anchor.logoutRoom();
        }
    }

    /** Another phone's user goes live with a room of that title: its account, cover, create report and stream; its user id. */
    private String anchorGoesLive(String title) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = "http://127.0.0.1:" + backend.getPort();
        JsonObject account = new JsonParser().parse(http.newCall(new Request.Builder().url(base + "/user/get_userid.php")
                .post(new FormBody.Builder().add("udid", "anchor-" + title).add("sex", "2").build()).build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
        String userid = account.get("userid").getAsString();
        RequestBody[] reports = {new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                .addFormDataPart("attachment[]", "c.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build(),
                new FormBody.Builder().add("room_id", userid).add("stream_id", userid).build()};
        String[] paths = {"/live/live_cover.php", "/live/send_stickers.php"};
        for (int i = 0; i < paths.length; i++) {
            http.newCall(new Request.Builder().url(base + paths[i]).post(reports[i]).header("X-API-USERID", userid)
                    .header("X-API-PASSWORD", account.get("pwd").getAsString()).build()).execute().close();
        }
        ZegoLiveRoom zego = new ZegoLiveRoom();
        anchors.add(zego);
        ZegoLiveRoom.setUser(userid, title);
        zego.loginRoom(userid, ZegoConstants.RoomRole.Anchor, null);
        zego.startPublishing(userid, title, 0);
        return userid;
    }

    /** Opens the room of that title from the live tab's list, as a tap on its cover does. */
    private static ZegoLiveActivity openRoom(Activity home, final String title) throws Exception {
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        final LiveVideoListFragment live = tab(home, "直播", LiveVideoListFragment.class);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                ArrayList<View> titles = new ArrayList<View>();
                live.getView().findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
                for (View v = titles.isEmpty() ? null : titles.get(0); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.findViewById(R.id.img_cover) != null) {
                        return v.findViewById(R.id.img_cover).performClick();
                    }
                }
                return false;
            }
        }));
        ActivityController<ZegoLiveActivity> room = Robolectric.buildActivity(ZegoLiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        rooms.add(room);
        settle(500);
        return room.get();
    }

    /** The other user's phone: it logs in to the IM, sends a text to this user, and this user logs in again. */
    private static void peerWrites(String peer, String text) throws Exception {
        final String me = UserSession.getUserid();
        TIMManager.getInstance().login(peer, "peer-sig", null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(new TextChatMessage(text).getMessage(), null);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
    }

    /** The room's private-letter list, from its button. */
    private static View privateLetters(ZegoLiveActivity room) throws Exception {
        assertTrue(room.findViewById(R.id.fl_private).performClick());
        return dialogWith("");
    }

    /** Types into the open letter box and taps send. */
    private static void write(String text) throws Exception {
        View box = Screens.latestDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.send_edit)).setText(text);
        assertTrue(box.findViewById(R.id.txt_send_msg).performClick());
        settle(300);
    }

    private static List<String> letters(View box) {
        RecyclerView list = box.findViewById(R.id.msg_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return Screens.texts(list);
    }

    @Test
    public void inARoomTheLettersOfOtherUsersAreListedReadAndAnswered() throws Exception {
        String anchor = anchorGoesLive("唱歌");
        Activity home = start();
        final String me = UserSession.getUserid();
        peerWrites("100999", "你好");
        ZegoLiveActivity room = openRoom(home, "唱歌");
        // the anchor first, then the letter's sender with its unread count
        List<String> rows = Screens.texts(privateLetters(room));
        assertEquals(anchor, rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("100999", "你好", "1")));
        assertTrue(tap(Screens.latestDialog().getWindow().getDecorView(), "100999"));
        View box = dialogWith("100999");
        assertEquals(Arrays.asList("你好"), letters(box));
        assertEquals(0, MessageReceiptDao.getSession("100999").getUnreadCount());
        // an empty letter is not sent; without a bound phone the letter waits and the binding opens
        write("");
        write("晚上好");
        assertEquals(Arrays.asList("你好"), letters(box));
        final Activity bind = Screens.startNext();
        assertEquals(BindPhoneActivityforother.class, bind.getClass());
        enterPhone(bind, newPhone());
        bind.findViewById(R.id.tv_commit).performClick();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return bind.isFinishing();
            }
        }));
        // bound, the letter goes to its reader and into the box
        assertTrue(box.findViewById(R.id.txt_send_msg).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return letters(box).contains("晚上好");
            }
        }));
        // the letter window (nothing opens it; run as the host runs it) writes in the chat open last
        LivePrivateLetterActivity window = Robolectric.buildActivity(LivePrivateLetterActivity.class).setup().get();
        window.send_edit.setText("明天见");
        assertTrue(window.txt_send_msg.performClick());
        assertEquals("", window.send_edit.getText().toString());
        TIMManager.getInstance().login("100999", "peer-sig", null);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatMessageStore.getMessage(me) != null && "明天见".equals(ChatMessageStore.getMessage(me).getSummary());
            }
        }));
        assertEquals(Arrays.asList("晚上好", "明天见"), summaries(ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + me, 0, 2)));
    }

    private static List<String> summaries(List<ChatMessage2> messages) {
        List<String> out = new ArrayList<String>();
        for (ChatMessage2 m : messages) {
            out.add(m.getSummary());
        }
        return out;
    }

    /** The dialog fragment of that type the room shows, once it shows. */
    private static <T extends DialogFragment> T shown(final ZegoLiveActivity room, final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        assertTrue("no " + type.getSimpleName(), await(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        }));
        return type.cast(found[0]);
    }

    @Test
    public void theRoomMenuSetsTheChatTextSizeAndOpensTheLuckWheelAndALinkTheRedEnvelopes() throws Exception {
        anchorGoesLive("唱歌");
        ZegoLiveActivity room = openRoom(start(), "唱歌");
        assertTrue(room.findViewById(R.id.fl_menu).performClick());
        assertTrue(shown(room, LiveMenuDialog.class).getDialog().findViewById(R.id.ll_text).performClick());
        SetTextSizeDialog size = shown(room, SetTextSizeDialog.class);
        assertEquals("14", size.tv_size.getText().toString());
        size.seek_bar.setProgress(6);
        assertEquals("18", size.tv_size.getText().toString());
        assertEquals(18, new PrefStore(PrefStore.SETTING_FILE).getInt(SetTextSizeDialog.KEY_TEXT_SIZE, 0));
        size.dismiss();
        settle(1100);
        // the wheel opens from the menu and from its own button; its close button closes it
        assertTrue(room.findViewById(R.id.fl_menu).performClick());
        assertTrue(shown(room, LiveMenuDialog.class).getDialog().findViewById(R.id.ll_luck).performClick());
        LuckTurntableDialog wheel = shown(room, LuckTurntableDialog.class);
        assertTrue(wheel.iv_help.performClick());
        // a tap within a second of the last opening is not taken
        assertTrue(room.findViewById(R.id.iv_luck).performClick());
        settle(1100);
        assertEquals(0, count(room, LuckTurntableDialog.class));
        assertTrue(room.findViewById(R.id.iv_luck).performClick());
        shown(room, LuckTurntableDialog.class);
        // a room link to send red envelopes: the amounts the room offers
        settle(1100);
        SchemeRouter.handleScheme("in://send_envelopes", room);
        SendRedEnvelopesDialog envelopes = shown(room, SendRedEnvelopesDialog.class);
        assertTrue(Screens.texts(envelopes.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("100", "200", "500")));
        assertTrue(envelopes.getDialog().findViewById(R.id.iv_close).performClick());
        settle(300);
        assertTrue(envelopes.getDialog() == null || !envelopes.getDialog().isShowing());
    }

    /** The view of that id in the tree that takes taps (placeholder layouts may hold an id twice). */
    private static View withClick(View v, int id) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withClick(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return v.getId() == id && v.hasOnClickListeners() ? v : null;
    }

    /** A tap on the first view in the tree that takes taps. */
    private static boolean tapFirst(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapFirst(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return v.hasOnClickListeners() && v.performClick();
    }

    /** Picks the gift of that name on the gift dialog's first page (none: the one picked before), sends it, and waits for the balance left. */
    private static void send(final GivingGifDialog gifts, String name, final String left) throws Exception {
        GridView grid = firstGrid(gifts.getView());
        int place = -1;
        for (int i = 0; name != null && i < grid.getAdapter().getCount(); i++) {
            place = name.equals(((GiftsListsInfo.GiftBean) grid.getAdapter().getItem(i)).name) ? i : place;
        }
        assertTrue(name == null || grid.performItemClick(null, place, grid.getAdapter().getItemId(place)));
        assertTrue(gifts.btn_gift_send.performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return gifts.tv_money.getText().toString().endsWith(" " + left);
            }
        }));
    }

    private static GridView firstGrid(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof GridView) && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView grid = firstGrid(((ViewGroup) v).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return v instanceof GridView ? (GridView) v : null;
    }

    @Test
    public void theBannerOffersTheFirstRechargeAndALuckyGiftWinsACouponForTheWheel() throws Exception {
        anchorGoesLive("唱歌");
        final ZegoLiveActivity room = openRoom(start(), "唱歌");
        // the banner's first-recharge offer opens as a page; its close button closes it
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return tapFirst(room.mRoomFragment.getView().findViewById(R.id.adFloatBanner));
            }
        }));
        FirstPunchDialog offer = shown(room, FirstPunchDialog.class);
        assertTrue(offer.iv_close.performClick());
        settle(1100);
        assertEquals(0, count(room, FirstPunchDialog.class));
        // a plain gift wins nothing, a lucky one a coupon and the offer of the wheel
        backend.addCoins(UserSession.getUserid(), 30);
        assertTrue(room.mRoomFragment.getView().findViewById(R.id.img_live_gift).performClick());
        GivingGifDialog gifts = shown(room, GivingGifDialog.class);
        send(gifts, "玫瑰", "29");
        settle(300);
        assertEquals(0, count(room, GoLuckDialog.class));
        send(gifts, "幸运星", "19");
        GoLuckDialog luck = shown(room, GoLuckDialog.class);
        assertEquals("恭喜你获得1张幸运券", luck.tv_title.getText().toString());
        // asked not to tell again, it opens the wheel
        assertTrue(luck.ll_check_box.performClick());
        settle(1100);
        assertTrue(luck.getDialog().findViewById(R.id.rb_sure).performClick());
        shown(room, LuckTurntableDialog.class);
        send(gifts, null, "9");
        settle(300);
        assertEquals(0, count(room, GoLuckDialog.class));
    }

    /** A fan on another phone, credited with the coins, gives the anchor roses worth them. */
    private static void fanGives(String anchor, String coins) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = "http://127.0.0.1:" + backend.getPort();
        JsonObject fan = new JsonParser().parse(http.newCall(new Request.Builder().url(base + "/user/get_userid.php")
                .post(new FormBody.Builder().add("udid", "fan-of-" + anchor).add("sex", "1").build()).build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
        backend.addCoins(fan.get("userid").getAsString(), Long.parseLong(coins));
        http.newCall(new Request.Builder().url(base + "/gift/send_gift.php").header("X-API-USERID", fan.get("userid").getAsString())
                .header("X-API-PASSWORD", fan.get("pwd").getAsString())
                .post(new FormBody.Builder().add("userid", anchor).add("giftid", "1").add("count", coins).build()).build()).execute().close();
    }

    @Test
    public void theRoomsChallengeTellsACheckpointPassedAndItsChestsGiftGoesToTheBackpack() throws Exception {
        String anchor = anchorGoesLive("闯关");
        fanGives(anchor, "100");
        final ZegoLiveActivity room = openRoom(start(), "闯关");
        final View page = room.mRoomFragment.getView();
        // the first checkpoint was passed before this viewer came: its chest, no congratulation (the room asks every ten seconds)
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return page.findViewById(R.id.ll_box).isShown() && "1".equals(((TextView) page.findViewById(R.id.tv_box_count)).getText().toString());
            }
        }, 25000));
        assertEquals(0, count(room, ChallengeSuccessDialog.class));
        // the second is passed while the viewer watches
        fanGives(anchor, "100");
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return count(room, ChallengeSuccessDialog.class) > 0;
            }
        }, 25000));
        ChallengeSuccessDialog passed = shown(room, ChallengeSuccessDialog.class);
        assertEquals("恭喜你成功闯过第2关", passed.tv_checkpoint.getText().toString());
        assertTrue(passed.getDialog().findViewById(R.id.rb_sure).performClick());
        // a chest opened after asking: the gift in it; one chest is left
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) page.findViewById(R.id.tv_box_count)).getText().toString());
            }
        }));
        settle(1100);
        assertTrue(page.findViewById(R.id.ll_box).performClick());
        assertTrue(Screens.click(dialogWith("打开宝箱?"), "确认"));
        ChallengeGiftDialog chest = shown(room, ChallengeGiftDialog.class);
        assertTrue(Screens.texts(chest.ll_content).containsAll(Arrays.asList("1", "个玫瑰")));
        assertTrue(chest.rb_sure.performClick());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_box_count)).getText().toString());
        // the rose is new in the backpack: the gift dialog's backpack tab tells of it, once
        settle(1100);
        assertTrue(page.findViewById(R.id.img_live_gift).performClick());
        GivingGifDialog gifts = shown(room, GivingGifDialog.class);
        assertTrue(tap(gifts.getView(), "背包"));
        assertTrue(shown(room, PropBagDialog.class).getDialog().findViewById(R.id.rb_sure).performClick());
        settle(1100);
        assertTrue(tap(gifts.getView(), "热门") && tap(gifts.getView(), "背包"));
        settle(300);
        assertEquals(0, count(room, PropBagDialog.class));
        // sent from the backpack, the rose leaves it and no coins are asked
        sendTheBag(gifts);
        assertTrue(gifts.tv_money.getText().toString().endsWith(" 0"));
        // the challenge's rules, as the room opens them on the event "open_challenge_desc" (nothing present posts it); its close button closes it
        settle(1100);
        EventBus.getDefault().post(new AnalyticsEvent("open_challenge_desc"));
        ChallengeDescDialog rules = shown(room, ChallengeDescDialog.class);
        assertEquals("每收到100金币礼物闯过一关\n每关留下一个宝箱，每位观众可开一次", rules.tv_desc.getText().toString());
        assertTrue(rules.getDialog().findViewById(R.id.iv_close).performClick());
        settle(300);
        assertEquals(0, count(room, ChallengeDescDialog.class));
    }

    @Test
    public void aHundredCoinsGivenInARoomEarnAFanGiftPackThatIsSentFromTheBackpack() throws Exception {
        anchorGoesLive("粉丝");
        Activity home = start();
        ZegoLiveActivity room = openRoom(home, "粉丝");
        backend.addCoins(UserSession.getUserid(), 100);
        assertTrue(room.mRoomFragment.getView().findViewById(R.id.img_live_gift).performClick());
        GivingGifDialog gifts = shown(room, GivingGifDialog.class);
        send(gifts, "爱心", "90");
        for (int left = 80; left >= 0; left -= 10) {
            send(gifts, null, String.valueOf(left));
        }
        // back in the room later, the backpack tab tells of the pack; its confirmation sees it
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        roomsCloseAndAnchorsGoOff();
        anchorGoesLive("粉丝");
        room = openRoom(home, "粉丝");
        settle(1100);
        assertTrue(room.mRoomFragment.getView().findViewById(R.id.img_live_gift).performClick());
        gifts = shown(room, GivingGifDialog.class);
        assertTrue(tap(gifts.getView(), "背包"));
        FansPropBagDialog pack = shown(room, FansPropBagDialog.class);
        assertEquals("粉丝等级大礼包", pack.tv_gif.getText().toString());
        assertTrue(pack.getDialog().findViewById(R.id.rb_sure).performClick());
        settle(1100);
        assertTrue(tap(gifts.getView(), "热门") && tap(gifts.getView(), "背包"));
        settle(300);
        assertEquals(0, count(room, FansPropBagDialog.class) + count(room, PropBagDialog.class));
        // its rose sent from the backpack leaves it
        sendTheBag(gifts);
    }

    /** Sends the backpack's one gift from the gift dialog, and waits till the backpack is empty. */
    private static void sendTheBag(GivingGifDialog gifts) throws Exception {
        final GridView bag = bagGrid(gifts);
        assertTrue(bag.performItemClick(null, 0, bag.getAdapter().getItemId(0)));
        settle(1100);
        assertTrue(gifts.btn_gift_send.performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return bag.getAdapter().getCount() == 0;
            }
        }));
    }

    /** The gift dialog's backpack page: its gifts carry the counts held. */
    private static GridView bagGrid(GivingGifDialog gifts) {
        for (Fragment f : gifts.getChildFragmentManager().getFragments()) {
            GridView g = f.getView() == null ? null : firstGrid(f.getView());
            if (g != null && g.getAdapter().getCount() > 0 && !((GiftsListsInfo.GiftBean) g.getAdapter().getItem(0)).num.isEmpty()) {
                return g;
            }
        }
        throw new AssertionError("no backpack");
    }

    private static int count(FragmentActivity a, Class<?> type) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aCertifiedAnchorPicksAStickerForTheCoverOnTheSetupScreen() throws Exception {
        start();
        backend.certify(UserSession.getUserid(), "1");
        final Activity home = start();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return UserSession.getIsCertified().equals("1");
            }
        }));
        assertTrue(tab(home, "直播", LiveVideoListFragment.class).getView().findViewById(R.id.img_start_live).performClick());
        ActivityController<ZegoLiveActivity> controller = Robolectric.buildActivity(ZegoLiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        rooms.add(controller);
        ZegoLiveActivity setup = controller.get();
        // the sticker list: the effects the beauty module ships; a tap puts one behind the sticker's text
        View button = withClick(setup.getWindow().getDecorView(), R.id.ll_stickers);
        final View page = (View) button.getParent();
        assertTrue(button.performClick());
        LiveStickersDialog stickers = shown(setup, LiveStickersDialog.class);
        RecyclerView list = stickers.recycler_view;
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(list.getChildAt(1).performClick());
        settle(300);
        assertTrue(stickers.getDialog() == null || !stickers.getDialog().isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_stickers_content).getVisibility());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.rl_stickers_bg).getBackground() != null;
            }
        }));
        // the anchor leaves the setup screen, asked first
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Screens.click(dialogWith("是否确认结束直播"), "确认"));
    }

    @Test
    public void theDialogsNothingOpensRunAsTheHostRunsThem() throws Exception {
        FragmentActivity home = (FragmentActivity) start();
        // the link-mic recharge tip: what is needed, the progress, and its buttons
        LianMaiTipsDialog tips = new LianMaiTipsDialog();
        Bundle args = new Bundle();
        args.putString("need_money", "50");
        args.putInt("current_money", 20);
        tips.setArguments(args);
        final List<String> pressed = new ArrayList<String>();
        tips.setListener(new LianMaiTipsDialog.TipsListener() {
            public void onConfirm() {
                pressed.add("confirm");
            }

            public void onCancel() {
                pressed.add("cancel");
            }
        });
        tips.showDialog(home.getSupportFragmentManager(), "tips");
        settle(1500);
        assertEquals("累计充值50元才能与主播连麦", tips.tv_describe.getText().toString());
        assertEquals("20/50", tips.tv_money.getText().toString());
        assertTrue(tips.getDialog().findViewById(R.id.tv_sure).performClick());
        assertEquals(Arrays.asList("confirm"), pressed);
        // the sign-in page: an order paid on it is asked after at its return (the payment stand-ins leave it unpaid)
        SchemeRouter.out_trade_no = "sign-1";
        SignInDialog signIn = new SignInDialog();
        signIn.setArguments(new Bundle());
        signIn.showDialog(home.getSupportFragmentManager(), "sign_in");
        settle(300);
        assertEquals("", SchemeRouter.out_trade_no);
        assertTrue(signIn.iv_close.performClick());
        // the star rank's explanation
        StarRankDescDialog desc = new StarRankDescDialog();
        Bundle text = new Bundle();
        text.putString("desc", "周星榜按本周收礼排名");
        desc.setArguments(text);
        desc.showDialog(home.getSupportFragmentManager(), "desc");
        settle(300);
        assertEquals("周星榜按本周收礼排名", desc.tv_desc.getText().toString());
    }
}
