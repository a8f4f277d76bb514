package com.mitera.lvzhou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mitera.lvzhou.activity.LvzhouChooseSexActivity;
import com.mitera.lvzhou.activity.MyselfUserInfoActivityforLvzhou;
import com.mitera.lvzhou.fragment.FriendFragment;
import com.mitera.lvzhou.fragment.FriendSecondFragment;
import com.mitera.lvzhou.fragment.MessageFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.ConfigKeys;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second brand's screens, each started as the host starts a declared activity after the splash. */
@RunWith(RobolectricTestRunner.class)
public class LvzhouTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** The splash has run in the process (its system parameters are in); then an Intent to the screen. */
    private static <T extends Activity> T open(Class<T> c, Intent extras) throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return !new PrefStore(PrefsNames.SYS_PARAM_PREFS).getString(ConfigKeys.SysParam.SYS_PARAM_KEY, "").isEmpty();
            }
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the activity of that class the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Class<T> c) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(c.getName())) {
                return Robolectric.buildActivity(c, next).setup().get();
            }
        }
        throw new AssertionError("not started: " + c.getName());
    }

    private static boolean await(Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(condition, 8000);
    }

    /** A tap, and the main thread's work after it (the click debouncing included). */
    private static void tap(View v) throws Exception {
        assertTrue(v.performClick());
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 50);
    }

    /** Taps the clickable view around the visible text. */
    private static void tapText(View root, String text) throws Exception {
        View v = Screens.find(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The screen as a display shows it for a while: its frames drawn, so animations run. */
    private static void frames(Activity a, int millis) {
        View decor = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static boolean awaitToast(final String text) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Dialog awaitDialog(final String text) throws Exception {
        assertTrue("no dialog with " + text, await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.find(d.getWindow().getDecorView(), text) != null;
            }
        }));
        return Screens.latestDialog();
    }

    /** Another member, registered as the app registers one; returns its userid. */
    private static String member(String nickname) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort()
                + "/user/user_register.php").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("sex=2&nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        out.close();
        String reply = new String(readAll(c), StandardCharsets.UTF_8);
        return reply.replaceAll("(?s).*\"userid\":\"(\\d+)\".*", "$1");
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        java.io.InputStream in = c.getInputStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /** Sign-up in the brand: sex, an optional invite code, the agreement; then the page the code routes to. */
    private static HomePageActivity signUp(String inviteCode, boolean agreed) throws Exception {
        final LvzhouChooseSexActivity a = open(LvzhouChooseSexActivity.class, new Intent().putExtra("registerType", "new"));
        if (inviteCode != null) {
            tap(a.findViewById(R.id.layout_invate_click));
            ((EditText) a.findViewById(R.id.et_invieationcode)).setText(inviteCode);
        }
        tap(a.findViewById(R.id.ll_girl));
        if (!agreed) {
            a.findViewById(R.id.cb_hint).performClick(); // unticks the agreement
            tap(a.findViewById(R.id.tv_commit));
            tapText(awaitDialog("同意").getWindow().getDecorView(), "同意");
        } else {
            tap(a.findViewById(R.id.tv_commit));
        }
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }));
        return follow(HomePageActivity.class);
    }

    @Test
    public void choosingTheSexRegistersLogsInAndOpensTheHome() throws Exception {
        final LvzhouChooseSexActivity a = open(LvzhouChooseSexActivity.class, null);
        tap(a.findViewById(R.id.tv_commit));
        assertTrue(awaitToast("请选择您的用户性别"));
        assertFalse(a.isFinishing());

        HomePageActivity home = signUp("8000001", false);
        assertFalse(UserSession.getUserid().isEmpty());
        assertEquals("2", UserSession.getSex());
        assertFalse(home.isFinishing());
        // the back key sends the task to the background and leaves the home open
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
    }

    @Test
    public void theHomeHasThreeTabsAndADrawerWithTheServersMenu() throws Exception {
        final HomePageActivity home = signUp(null, true);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return ("ID:" + UserSession.getUserName()).equals(home.tvId.getText().toString())
                        && home.rlv_linemenu.getAdapter().getItemCount() > 0;
            }
        }));
        tap(home.ll_msg);
        assertEquals(2, home.viewPger.getCurrentItem());
        tap(home.ll_taohua);
        assertEquals(1, home.viewPger.getCurrentItem());
        tap(home.ll_friend);
        assertEquals(0, home.viewPger.getCurrentItem());

        Fragment friends = home.getSupportFragmentManager().getFragments().get(0);
        tap(friends.getView().findViewById(R.id.iv_head));
        frames(home, 1000);
        assertTrue(home.drawerLayout.isDrawerOpen(home.navigationView));
        tapText(home.navigationView, "设置");
        follow(SystemSettingActivity2.class);
    }

    @Test
    public void aFriendListPagesRefreshesAndOpensAProfile() throws Exception {
        for (int i = 0; i < 21; i++) {
            member("朋友" + i);
        }
        HomePageActivity home = signUp(null, true);
        final FriendFragment friends = (FriendFragment) home.getSupportFragmentManager().getFragments().get(0);
        tapText(friends.getView(), "新人");
        final EasyRecyclerView list = ((FriendSecondFragment) friends.getChildFragmentManager().getFragments().get(1)).recyclerView;
        list.getRecyclerView().scrollBy(0, 100000);
        assertTrue("more than a page", await(new Callable<Boolean>() {
            public Boolean call() {
                return count(list) > 20;
            }
        }));

        String newcomer = member("新来的朋友");
        list.getRecyclerView().scrollBy(0, -100000); // back to the top, and pulled down
        list.setRefreshing(true, true);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.find(list, "新来的朋友") != null;
            }
        }));
        tapText(list, "新来的朋友");
        MyselfUserInfoActivityforLvzhou profile = follow(MyselfUserInfoActivityforLvzhou.class);
        assertEquals(newcomer, profile.getIntent().getStringExtra("userid"));
    }

    @Test
    public void theDivinePeachShowsTheDaysFortuneAndOpensARandomUsersProfile() throws Exception {
        member("桃花朵朵");
        HomePageActivity home = signUp(null, true);
        tap(home.ll_taohua);
        final View peach = home.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return peach.findViewById(R.id.tv_good).getVisibility() == View.VISIBLE
                        && ((TextView) peach.findViewById(R.id.tv_feel_1)).length() > 0
                        && peach.findViewById(R.id.img_other_head1).getVisibility() == View.VISIBLE;
            }
        }));
        tap(peach.findViewById(R.id.ll_test));
        Dialog card = awaitDialog("撩桃花");
        String nickname = ((TextView) card.findViewById(R.id.tv_nichen)).getText().toString();
        tap(card.findViewById(R.id.ll_sure));
        final MyselfUserInfoActivityforLvzhou profile = follow(MyselfUserInfoActivityforLvzhou.class);
        assertEquals(backend.getNickname(profile.getIntent().getStringExtra("userid")), nickname);
    }

    @Test
    public void aProfileIsOwnOrAnothersWhoIsFollowedReportedAndWrittenTo() throws Exception {
        String other = member("被关注的人");
        HomePageActivity home = signUp(null, true);
        tap(home.rlHead);
        final MyselfUserInfoActivityforLvzhou own = follow(MyselfUserInfoActivityforLvzhou.class);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return ("ID：" + UserSession.getUserName()).equals(own.tv_id.getText().toString());
            }
        }));
        assertEquals("编辑资料", own.tv_btn.getText().toString());
        assertEquals(View.GONE, own.iv_more.getVisibility());

        MyselfUserInfoActivityforLvzhou profile = profile(home, other);
        assertEquals("私信", profile.tv_btn.getText().toString());
        tap(profile.ll_force); // following wants a bound mobile number first
        bindPhone(follow(BindPhoneActivityforother.class));
        tap(profile.ll_force);
        assertTrue(awaitToast("关注成功"));
        // the profile shows its cached copy first, then the server's follow state
        final MyselfUserInfoActivityforLvzhou followed = profile(home, other);
        assertTrue(await(() -> followed.ll_force.getVisibility() == View.GONE));
        sheet(followed, "取消关注");
        assertTrue(awaitToast("取消关注~"));
        final MyselfUserInfoActivityforLvzhou unfollowed = profile(home, other);
        assertTrue(await(() -> unfollowed.ll_force.getVisibility() == View.VISIBLE));

        profile = profile(home, other);
        sheet(profile, "举报");
        tapText(awaitDialog("广告骚扰").getWindow().getDecorView(), "广告骚扰");
        assertTrue(awaitToast("举报成功"));
        sheet(profile(home, other), "撤销举报");
        assertTrue(awaitToast("已撤销"));

        tap(profile.ll_msg);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        // a text written there starts a conversation, which the message tab lists under the member's name
        MiChatActivity written = Robolectric.buildActivity(MiChatActivity.class, chat).setup().get();
        ((EditText) written.findViewById(R.id.et_chat_input)).setText("你好");
        tap(written.findViewById(R.id.tv_chat_send));
        written.finish();
        tap(home.ll_msg);
        Fragment messages = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            messages = f instanceof MessageFragment ? f : messages;
        }
        final View tab = messages.getView();
        assertTrue(await(() -> Screens.find(tab, "被关注的人") != null));
    }

    private static void bindPhone(final Activity bind) throws Exception {
        final String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        tap(bind.findViewById(R.id.tv_getauthcode));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSmsCode(phone) != null;
            }
        }));
        ((EditText) bind.findViewById(R.id.et_authcode)).setText(backend.getSmsCode(phone));
        tap(bind.findViewById(R.id.tv_commit));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return bind.isFinishing();
            }
        }));
        assertEquals(phone, backend.getPhone(UserSession.getUserid()));
    }

    /** Another user's profile as ChatNavigator opens it, once the server's answer is shown. */
    private static MyselfUserInfoActivityforLvzhou profile(Activity from, String userid) throws Exception {
        unnamed.ChatNavigator.openProfile(from, userid);
        final MyselfUserInfoActivityforLvzhou profile = follow(MyselfUserInfoActivityforLvzhou.class);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return profile.tv_id.length() > 0;
            }
        }));
        return profile;
    }

    /** The "more" sheet of a profile, and one of its items. */
    private static void sheet(MyselfUserInfoActivityforLvzhou profile, String item) throws Exception {
        tap(profile.iv_more);
        tapText(awaitDialog(item).getWindow().getDecorView(), item);
    }

    /** The user rows of a list (its more/no-more footer left out). */
    private static int count(EasyRecyclerView list) {
        android.support.v7.widget.RecyclerView.Adapter<?> adapter = list.getAdapter();
        int rows = 0;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            rows += adapter.getItemViewType(p) == adapter.getItemViewType(0) ? 1 : 0;
        }
        return rows;
    }
}
