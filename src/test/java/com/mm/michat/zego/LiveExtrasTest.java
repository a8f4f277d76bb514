package com.mm.michat.zego;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.Screens;
import com.mm.michat.utils.FileUtil;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.zego.fragment.LookingHistoryFragment;
import com.mm.michat.zego.ui.AdminNameListActivity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.FansMedalActivity;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.mm.michat.zego.ui.MineMedalActivity;
import com.mm.michat.zego.ui.MyGradeActivity;
import com.mm.michat.zego.ui.OpenGuardActivity;
import com.mm.michat.zego.ui.MineMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoConstants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.ExtrasEndpoints;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.SchemeRouter;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live rooms' extras from the start: mounts, grades and medals, guards, admins. */
@RunWith(RobolectricTestRunner.class)
public class LiveExtrasTest {

    private static BackendServer backend;
    private final List<ZegoLiveRoom> rooms = new ArrayList<ZegoLiveRoom>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void forget() {
        for (ZegoLiveRoom room : rooms) {
            room.logoutRoom();
        }
        ExtrasEndpoints.of(backend).clear();
    }

    /** Runs the main thread, its clock going on (delayed work), until the condition holds. */
    private static boolean until(final Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        }, 10000);
    }

    private static boolean shows(final View root, final String text) throws Exception {
        return until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(root).toString().contains(text);
            }
        });
    }

    private static boolean toasted(final String text) throws Exception {
        return until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The shown views of the id (an Integer) or text (a String) in the tree, in order. */
    private static void find(View v, Object what, List<View> out) {
        if (v.getId() == (what instanceof Integer ? (Integer) what : View.NO_ID - 1) && v.isShown()
                || v instanceof android.widget.TextView && what.equals(((android.widget.TextView) v).getText().toString()) && v.isShown()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), what, out);
        }
    }

    /** A tap on the first such view that takes taps (itself or its nearest parent that does). */
    private static boolean tapId(View root, Object what) {
        List<View> found = new ArrayList<View>();
        find(root, what, found);
        for (View v : found) {
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                return v.performClick();
            }
        }
        return false;
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog(final String text) throws Exception {
        assertTrue("no dialog with " + text, until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).toString().contains(text);
            }
        }));
        return Screens.latestDialog().getWindow().getDecorView();
    }

    private static JsonObject post(String path, RequestBody body, String userid, String pwd) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.getPort() + path).post(body)
                .header("X-API-USERID", userid).header("X-API-PASSWORD", pwd).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Another phone's account: {userid, pwd, usernum}. */
    private static String[] account(String udid) throws Exception {
        JsonObject data = post("/user/get_userid.php", new FormBody.Builder().add("udid", udid).add("sex", "2").build(), "", "")
                .getAsJsonObject("data");
        return new String[]{data.get("userid").getAsString(), data.get("pwd").getAsString(), data.get("usernum").getAsString()};
    }

    /** An anchor on another phone goes live with the title: its cover, its create report, its stream. */
    private String[] liveAnchor(String udid, String title) throws Exception {
        String[] a = account(udid);
        post("/live/live_cover.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
                .addFormDataPart("attachment[]", "c.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build(), a[0], a[1]);
        post("/live/send_stickers.php", new FormBody.Builder().add("room_id", a[0]).add("stream_id", a[0]).build(), a[0], a[1]);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        rooms.add(zego);
        ZegoLiveRoom.setUser(a[0], "anchor");
        zego.loginRoom(a[0], ZegoConstants.RoomRole.Anchor, null);
        zego.startPublishing(a[0], title, 0);
        return a;
    }

    /** From the main page, the live tab, a tap on the room of the title. */
    private static ZegoLiveActivity enterRoom(final Activity home, String title) throws Exception {
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return tapId(screen(home), "直播");
            }
        }));
        assertTrue(shows(screen(home), title));
        assertTrue(tapId(screen(home), R.id.img_cover));
        ZegoLiveActivity room = (ZegoLiveActivity) Screens.startNext();
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        return room;
    }

    /**
     * Pays in the payment dialog showing the price: the payment stand-in leaves the order unpaid and
     * the app says so; then the order is paid (as a payment would) and the buying screen closed.
     */
    private static void payUnpaid(Activity buying, String price, int payButton, String said) throws Exception {
        assertTrue(tapId(dialog(price), payButton));
        assertTrue(toasted(said));
        assertTrue(ExtrasEndpoints.of(backend).hasUnpaidOrder(UserSession.getUserid()));
        ExtrasEndpoints.of(backend).payOrders(UserSession.getUserid());
        buying.finish();
    }

    @Test
    public void aViewerBuysAMountInTheShopWearsItAndDeletesIt() throws Exception {
        liveAnchor("extras-singer", "唱歌");
        ZegoLiveActivity room = enterRoom(LiveRooms.home(), "唱歌");
        // the room's shop button opens the mount shop: the backend's mounts, each with its price
        assertTrue(tapId(screen(room), R.id.iv_shop));
        final Activity shop = Screens.startNext();
        assertEquals(MountsShopActivity.class, shop.getClass());
        assertTrue(shows(screen(shop), "跑车"));
        assertTrue(Screens.texts(screen(shop)).contains("游艇"));
        Activity buy = buying(shop);
        assertTrue(shows(screen(buy), "7天"));
        assertTrue(tapId(screen(buy), R.id.rb_buy));
        // Alipay (the default) is not to be had here
        payUnpaid(buy, "支付金额：70", R.id.rb_sure, "您的手机未安装支付宝");
        // the paid mount is the user's: worn, then deleted
        assertTrue(tapId(screen(shop), R.id.rb_mine));
        final Activity mine = Screens.startNext();
        assertEquals(MineMountsActivity.class, mine.getClass());
        assertTrue(shows(screen(mine), "跑车"));
        assertTrue(tapId(screen(mine), R.id.ll_wear));
        assertTrue(toasted("佩戴成功"));
        assertTrue(shows(screen(mine), "取消佩戴"));
        assertTrue(tapId(screen(mine), R.id.rb_delete));
        assertTrue(Screens.click(dialog("确认删除该坐骑?"), "确认"));
        assertTrue(toasted("删除成功"));
        assertFalse(Screens.texts(screen(mine)).contains("跑车"));
        // the shop closed, it no longer hears a later test's buy button (nor fetches its effect again)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, shop, "performDestroy");
    }

    /** The shop's buy button: the mount's effect is fetched first, then the purchase opens. */
    private static Activity buying(Activity shop) throws Exception {
        // the main page has checked the mount effects in their folder (an outdated one is deleted and handed
        // to the download service), at its start and again when the shop opened while no download service
        // runs (update_effects), so neither check deletes the file the shop fetches
        Screens.startedService(LiveMountsService.class);
        Screens.startedService(LiveMountsService.class);
        assertTrue(tapId(screen(shop), R.id.rb_buy));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return new File(FileUtil.SVGA_CACHE_DIR + "mount_1.svga").exists()
                        && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        }));
        Activity buy = Screens.startNext();
        assertEquals(BuyMountsActivity.class, buy.getClass());
        return buy;
    }

    @Test
    public void aMountIsBoughtForAnotherUserOnlyByAnIdThatIsFound() throws Exception {
        Activity home = LiveRooms.home();
        String[] friend = account("extras-friend");
        SchemeRouter.handleScheme("in://mounts_shop", home);
        Activity shop = Screens.startNext();
        assertTrue(shows(screen(shop), "跑车"));
        Activity buy = buying(shop);
        // no ID, then an ID nobody has: refused
        assertTrue(tapId(screen(buy), R.id.rb_check));
        assertTrue(toasted("请输入ID号"));
        EditText id = (EditText) buy.findViewById(R.id.et_user_id);
        id.setText("1");
        assertTrue(tapId(screen(buy), R.id.rb_check));
        assertTrue(toasted("用户不存在"));
        // the friend's ID is found and shown; the mount bought goes to the friend, not the buyer
        id.setText(friend[2]);
        assertTrue(tapId(screen(buy), R.id.rb_check));
        assertTrue(shows(buy.findViewById(R.id.tv_id), friend[2]));
        assertTrue(tapId(screen(buy), R.id.rb_buy));
        payUnpaid(buy, "支付金额：70", R.id.rb_sure, "您的手机未安装支付宝");
        assertEquals(1, post("/live/mine_mounts.php", new FormBody.Builder().build(), friend[0], friend[1]).getAsJsonArray("products").size());
        assertEquals(0, post("/live/mine_mounts.php", new FormBody.Builder().build(), UserSession.getUserid(), UserSession.getPassword())
                .getAsJsonArray("products").size());
    }

    @Test
    public void theGradeScreenShowsLevelAndPrivilegesAndAnAnchorNamesItsFanMedal() throws Exception {
        Activity home = LiveRooms.home();
        // an in:// link opens the grade screen: a new account is on level 1, the next privilege at level 5
        SchemeRouter.handleScheme("in://mygrade", home);
        Activity grade = Screens.startNext();
        assertEquals(MyGradeActivity.class, grade.getClass());
        assertTrue(shows(screen(grade), "LV1"));
        assertTrue(shows(screen(grade), "还需100点经验值升级，下一级开启专属坐骑"));
        // a privilege in detail: the level that opens it; its button closes it
        assertTrue(Screens.texts(screen(grade)).toString(), tapId(screen(grade), "专属坐骑"));
        assertTrue(tapId(dialog("LV5开启"), R.id.rb_sure));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.latestDialog() == null;
            }
        }));
        assertTrue(tapId(screen(grade), R.id.rb_check));
        Activity explain = Screens.startNext();
        assertEquals(GradeExplainActivity.class, explain.getClass());
        assertTrue(shows(screen(explain), "专属坐骑（经验值400）"));
        // an anchor's medals (a screen nothing opens, run as the host runs it)
        backend.certify(UserSession.getUserid(), "1");
        final Activity medals = Robolectric.buildActivity(MineMedalActivity.class).setup().get();
        assertTrue(tapId(screen(medals), R.id.ll_auto));
        assertTrue(toasted("设置成功"));
        assertTrue(((SwitchButton) medals.findViewById(R.id.sb_auto)).isChecked());
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return tapId(screen(medals), "修改勋章");
            }
        }));
        Activity name = Screens.startNext();
        assertEquals(FansMedalActivity.class, name.getClass());
        // an empty name is refused; a name is saved once a year
        assertTrue(tapId(screen(name), R.id.rb_sure));
        assertTrue(toasted("请输入粉丝勋章名称"));
        ((EditText) name.findViewById(R.id.et_fans_name)).setText("小星星");
        assertTrue(tapId(screen(name), R.id.rb_sure));
        assertTrue(Screens.click(dialog("粉丝勋章一年只可以修改一次"), "确认"));
        assertTrue(toasted("设置成功"));
        assertTrue(tapId(screen(name), R.id.rb_sure));
        assertTrue(Screens.click(dialog("粉丝勋章一年只可以修改一次"), "确认"));
        assertTrue(toasted("粉丝勋章一年只可以修改一次"));
    }

    /** The list row (the nearest parent holding a wear switch) of the shown text. */
    private static View row(View root, String text) {
        List<View> found = new ArrayList<View>();
        find(root, text, found);
        View v = found.isEmpty() ? null : found.get(0);
        while (v != null && v.findViewById(R.id.ll_state) == null) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    @Test
    public void aMedalIsWornOnlyWhereItsAnchorNamedOneAndOnlyAnAnchorAppliesForAName() throws Exception {
        Activity home = LiveRooms.home();
        String me = UserSession.getUserid();
        backend.certify(me, "0");
        String[] named = account("extras-medal-named");
        String[] unnamed = account("extras-medal-unnamed");
        post("/live/change_name.php", new FormBody.Builder().add("name", "星光团").build(), named[0], named[1]);
        backend.addCoins(me, 2);
        for (String[] anchor : new String[][]{named, unnamed}) {
            post("/gift/send_gift.php", new FormBody.Builder().add("userid", anchor[0]).add("giftid", "1").add("count", "1").build(),
                    me, UserSession.getPassword());
        }
        // a screen nothing opens, run as the host runs it: the medals of the anchors the user gave to
        final Activity medals = Robolectric.buildActivity(MineMedalActivity.class).setup().get();
        assertTrue(shows(screen(medals), "星光团"));
        assertTrue(tapId(row(screen(medals), "未申请"), R.id.ll_state));
        assertTrue(toasted("主播暂未申请粉丝勋章"));
        assertTrue(tapId(row(screen(medals), "星光团"), R.id.ll_state));
        assertTrue(toasted("佩戴成功"));
        assertTrue(shows(row(screen(medals), "星光团"), "已佩戴"));
        // the recently watched page (nothing opens it, run as a host runs it) lists the same anchors
        LookingHistoryFragment history = LookingHistoryFragment.newInstance();
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        assertTrue(shows(history.getView(), "星光团"));
        // not an anchor: a medal name of one's own needs the anchor application first
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return tapId(screen(medals), "勋章申请");
            }
        }));
        assertTrue(tapId(dialog("你还不是主播"), R.id.tv_cancel));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.latestDialog() == null;
            }
        }));
    }

    @Test
    public void aViewerOpensTheRoomsGuardsAndBuysAGuard() throws Exception {
        liveAnchor("extras-dancer", "跳舞");
        final ZegoLiveActivity room = enterRoom(LiveRooms.home(), "跳舞");
        // nobody guards this anchor yet
        assertTrue(tapId(screen(room), R.id.rl_guard));
        assertTrue(tapId(dialog("开通守护"), R.id.rb_guard));
        Activity open = Screens.startNext();
        assertEquals(OpenGuardActivity.class, open.getClass());
        assertTrue(shows(screen(open), "您还不是白银守护"));
        assertTrue(tapId(screen(open), R.id.rb_buy));
        // WeChat pay is not to be had here
        payUnpaid(open, "支付金额：300", R.id.ll_wxpay, "没有安装微信,或版本太低");
        // paid, the viewer is the room's guard: the dialog (a tap taken a second after the last) offers to renew
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(1100);
        assertTrue(tapId(screen(room), R.id.rl_guard));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).contains("续费守护");
            }
        }));
    }

    @Test
    public void theHostListsItsAdminsAgainstTheCapAndRevokesOne() throws Exception {
        LiveRooms.home();
        String[] first = account("extras-admin-1");
        String[] second = account("extras-admin-2");
        for (String[] admin : new String[][]{first, second}) {
            post("/live/set_admin_status.php", new FormBody.Builder().add("anchor", UserSession.getUserid()).add("userid", admin[0])
                    .add("status", "1").build(), UserSession.getUserid(), UserSession.getPassword());
        }
        // a screen nothing opens, run as the host runs it
        Activity admins = Robolectric.buildActivity(AdminNameListActivity.class).setup().get();
        assertTrue(shows(screen(admins), "管理员（2/5）"));
        // revoking one asks first: cancelled, nothing changes; confirmed, the list and the count drop, and the backend agrees
        assertTrue(tapId(screen(admins), "撤销"));
        assertTrue(tapId(dialog("确认撤销该管理员?"), R.id.tv_cancel));
        assertEquals(2, Collections.frequency(Screens.texts(screen(admins)), "撤销"));
        assertTrue(tapId(screen(admins), "撤销"));
        assertTrue(tapId(dialog("确认撤销该管理员?"), "确认"));
        assertTrue(shows(screen(admins), "管理员（1/5）"));
        assertEquals(1, Collections.frequency(Screens.texts(screen(admins)), "撤销"));
        Activity again = Robolectric.buildActivity(AdminNameListActivity.class).setup().get();
        assertTrue(shows(screen(again), "管理员（1/5）"));
    }
}
