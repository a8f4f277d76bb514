package com.mm.michat.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.FollowActivity;
import unnamed.AuthNavigator;
import unnamed.SchemeRouter;
import unnamed.UserSession;
import com.mitera.lvzhou.activity.MyselfUserInfoActivityforLvzhou;
import unnamed.FollowedUserItem;
import unnamed.RecyclerAdapter;
import com.mm.michat.Screens;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity2;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import unnamed.ChatMessageStore;
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.mm.michat.home.ui.activity.SearchActivity;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment2;
import com.mm.michat.home.ui.fragment.RankFragment;
import com.mm.michat.home.ui.fragment.RecommendFragment;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page and its screens, each reached from the start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static BackendServer backend;
    private static List<String[]> defaultMenu;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
        defaultMenu = new ArrayList<String[]>(backend.getSysParams().bottomMenu);
    }

    @After
    public void restoreParams() {
        backend.getSysParams().bottomMenu = new ArrayList<String[]>(defaultMenu);
        backend.getSysParams().upgrade = null;
        if (UserSession.getUserid() != null) {
            backend.certify(UserSession.getUserid(), "0");
        }
    }

    // ------------------------------------------------------------------ helpers

    private static boolean await(Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(condition, 8000);
    }

    /** From the splash through the privacy prompt and the device registration to the main page. */
    private static HomeActivity home() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final HomeActivity home = (HomeActivity) Screens.startNext();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return home.viewPger.getAdapter() != null;
            }
        }));
        return home;
    }

    /** Taps the bottom tab at a position and returns the fragment the pager then shows. */
    private static Fragment tab(HomeActivity home, int position) throws Exception {
        ((ViewGroup) home.bottomCommonTabsIndicator.getChildAt(0)).getChildAt(position).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 300);
        assertEquals(position, home.viewPger.getCurrentItem());
        return shown(home.getSupportFragmentManager(), home.viewPger);
    }

    /** The fragment a pager of a fragment manager shows. */
    private static Fragment shown(FragmentManager fm, ViewPager pager) {
        return fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    /** A device that signs up with a nickname, as the sign-up screen posts it; returns its data. */
    private static JSONObject register(String nickname, String sex) throws Exception {
        return new JSONObject(post("/user/user_register.php", "udid=" + nickname + System.nanoTime()
                + "&sex=" + sex + "&nickname=" + URLEncoder.encode(nickname, "UTF-8"))).getJSONObject("data");
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static RecommendFragment recommend(HomeActivity home) throws Exception {
        final MainFragment main = (MainFragment) tab(home, 0);
        final ViewPager pager = (ViewPager) main.getView().findViewById(R.id.viewPager);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main.getChildFragmentManager(), pager) != null;
            }
        }));
        return (RecommendFragment) shown(main.getChildFragmentManager(), pager);
    }

    private static RecyclerView list(Fragment f) {
        return ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** Each row of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static List<View> bound(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The rows of a list as its adapter binds them, the footer left out. */
    private static List<View> rowViews(Fragment f) {
        List<View> rows = new ArrayList<View>();
        for (View row : bound(list(f))) {
            if (row.findViewById(R.id.tv_nickname) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The names a list shows (each row's tv_nickname). */
    private static List<String> names(Fragment f) {
        List<String> names = new ArrayList<String>();
        for (View row : rowViews(f)) {
            names.add(((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }

    /** The names once the list shows the given number of rows. */
    private static List<String> names(final Fragment f, final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return names(f).size() == count;
            }
        });
        return names(f);
    }

    /** Taps the list row with a name. */
    private static void tapRow(Fragment f, String name) {
        int at = names(f).indexOf(name);
        assertTrue("no row " + name, at >= 0);
        rowViews(f).get(at).performClick();
    }

    // ------------------------------------------------------------------ the main page

    @Test
    public void homeBuildsEveryTabFromTheParametersAndEachTabShowsItsFragment() throws Exception {
        HomeActivity home = home();
        assertEquals(Arrays.asList("首页", "动态", "视频聊", "消息", "小视频", "榜单", "我", "直播"),
                Screens.texts(home.bottomCommonTabsIndicator));
        Class<?>[] expected = {MainFragment.class, HallFragment.class, LiveTakeTwoAudiceFragment.class,
                ConversationFragment.class, ShortVideoFragment.class, RankFragment.class, PersonalFragment2.class,
                LiveVideoListFragment.class};
        for (int i = expected.length - 1; i >= 0; i--) {
            Fragment f = tab(home, i);
            assertEquals(expected[i], f.getClass());
            assertTrue(f.getUserVisibleHint());
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void anUnknownKeyIsSkippedAndAnEmptyMenuFallsBackToFourTabs() throws Exception {
        backend.getSysParams().bottomMenu = new ArrayList<String[]>(Arrays.asList(
                new String[]{"first", "首页"}, new String[]{"bogus", "未知"}, new String[]{"me", "我的"}));
        HomeActivity home = home();
        assertEquals(Arrays.asList("首页", "我的"), Screens.texts(home.bottomCommonTabsIndicator));
        assertEquals(PersonalFragment2.class, tab(home, 1).getClass());
        assertEquals("me", HomeActivity.startTabKey);
        assertEquals(1, HomeActivity.profileTabIndex);

        backend.getSysParams().bottomMenu = new ArrayList<String[]>();
        home = home();
        assertEquals(Arrays.asList("首页", "动态", "消息", "我"), Screens.texts(home.bottomCommonTabsIndicator));
    }

    @Test
    public void theUpgradeDialogShowsWhenTheParametersOfferOne() throws Exception {
        backend.getSysParams().upgrade = new String[]{"http://127.0.0.1/app.apk", "新版本", "修复了一些问题"};
        final HomeActivity home = home();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof UpGradeDialog && Screens.texts(f.getView()).contains("修复了一些问题")) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    // ------------------------------------------------------------------ the first tab

    @Test
    public void theFirstTabPagesUsersRefreshesAndOpensAProfileOrAnIdSearch() throws Exception {
        JSONObject first = register("首页甲", "2");
        for (int i = 0; i < 20; i++) {
            register("首页用户" + i, "2");
        }
        HomeActivity home = home();
        RecommendFragment recommend = recommend(home);
        // a page of 20, then the next page on scrolling down
        int total = backend.getAccountCount() - 1;
        assertEquals(20, names(recommend, 20).size());
        recommend.onLoadMore();
        assertEquals(Math.min(40, total), names(recommend, Math.min(40, total)).size());
        // pulling to refresh starts again from the first page
        recommend.onRefresh();
        List<String> shown = names(recommend, 20);
        assertEquals(20, shown.size());

        tapRow(recommend, shown.get(0));
        Activity profile = Screens.startNext();
        assertEquals(MyselfUserInfoActivityforLvzhou.class, profile.getClass());
        assertEquals(shown.get(0), backend.getNickname(profile.getIntent().getStringExtra("userid")));

        // the search box finds a user by the ID number shown on the profile
        View main = home.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) main.findViewById(R.id.et_search)).setText(first.getString("usernum"));
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(first.getString("userid"), Screens.awaitNext().getIntent().getStringExtra("userid"));
        // the notice's close icon opens nothing; its help link opens the help page
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.layout_closeimg).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.findViewById(R.id.tv_persionhint).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(help.getStringExtra("URI"), help.getStringExtra("URI").endsWith("/web/help.php"));
    }

    /** The list's footer row as the list binds it at its end: a frame holding the layout of its state. */
    private static ViewGroup footer(Fragment f) {
        RecyclerView rv = list(f);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        return (ViewGroup) holder.itemView;
    }

    /** Scrolls the list to its end, its rows drawn anew, on a screen's height (the placeholder layout gives it none). */
    private static void scrollToEnd(Fragment f) {
        RecyclerView rv = list(f);
        rv.getAdapter().notifyDataSetChanged();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** Whether the footer shows a layout (its views are those of a fresh copy of it). */
    private static boolean footerShows(Fragment f, int layout) {
        View shown = footer(f).getChildAt(0);
        ViewGroup copy = (ViewGroup) LayoutInflater.from(f.getContext()).inflate(layout, null);
        return shown instanceof ViewGroup && ((ViewGroup) shown).getChildCount() == copy.getChildCount();
    }

    @Test
    public void theFirstTabStopsAskingForMoreOnceAPageComesBackEmpty() throws Exception {
        for (int i = 0; i < 21; i++) {
            register("翻页用户" + i, "2");
        }
        final RecommendFragment recommend = recommend(home());
        final int total = backend.getAccountCount() - 1;
        // scrolling to the end loads page after page; an empty one ends the list with the no-more footer
        assertTrue(await(() -> {
            scrollToEnd(recommend);
            return names(recommend).size() == total && footerShows(recommend, R.layout.view_nomore);
        }));
        // scrolling to the end again asks for nothing more: one who joins now is not fetched
        register("翻页新人", "2");
        assertFalse(Screens.waitFor(() -> {
            scrollToEnd(recommend);
            return names(recommend).contains("翻页新人");
        }, 1000));
        assertEquals(total, names(recommend).size());
    }

    @Test
    public void withTheBackendDownTheFirstTabKeepsItsUsersAndItsErrorFooterRetriesOnATap() throws Exception {
        for (int i = 0; i < 21; i++) {
            register("断网用户" + i, "2");
        }
        final RecommendFragment recommend = recommend(home());
        List<String> shown = names(recommend, 20);
        int port = backend.getPort();
        backend.stop();
        try {
            // pulling to refresh fails: the toast says why and the users stay
            recommend.onRefresh();
            assertTrue(await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException")));
            assertEquals(shown, names(recommend).subList(0, 20));
            // the next page fails as well: the footer shows the error
            assertTrue(await(() -> {
                scrollToEnd(recommend);
                return footerShows(recommend, R.layout.view_adaptererror);
            }));
        } finally {
            backend.start(port);
        }
        // a tap on the error footer once the backend is back loads the next page
        assertTrue(footer(recommend).performClick());
        assertTrue(await(() -> names(recommend).size() > 20));
    }

    // ------------------------------------------------------------------ follows

    /** Posts a form as an account (its X-API headers). */
    private static void postAs(JSONObject account, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
        c.setRequestProperty("X-API-USERID", account.getString("userid"));
        c.setRequestProperty("X-API-PASSWORD", account.getString("pwd"));
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /** The texts of a screen once one of them is the given one. */
    private static List<String> textsWith(final Activity a, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(a.getWindow().getDecorView()).contains(text);
            }
        });
        return Screens.texts(a.getWindow().getDecorView());
    }

    private static Activity followList(HomeActivity home, String type) throws Exception {
        if (type.equals("all")) {
            AuthNavigator.openVisitorRecord(home);
        } else {
            // as the me tab opens "my follows" / "my followers"
            home.startActivity(new Intent(home, FollowActivity.class).putExtra("type", type));
        }
        return Screens.startNext();
    }

    /** The texts of a screen's list once one of them is the given one. */
    private static List<String> rowsWith(final Activity a, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(a.findViewById(R.id.recyclerView)).contains(text);
            }
        });
        return Screens.texts(a.findViewById(R.id.recyclerView));
    }

    @Test
    public void aFollowerIsFollowedBackFromTheFollowerListAndUnfollowedFromTheFollowList() throws Exception {
        HomeActivity home = home();
        JSONObject fan = register("粉丝乙", "2");
        postAs(fan, "/friend/follow_user.php", "userid=" + UserSession.getUserid());

        Activity followers = followList(home, "follower");
        assertEquals(Arrays.asList("itme", "关注", "粉丝乙", "22"), rowsWith(followers, "粉丝乙"));
        // following needs a bound phone (else the app asks to bind one): what the binding leaves
        UserSession.setBindPhonenumber("13800138000");
        assertTrue(followers.findViewById(R.id.ll_follow).performClick());
        assertEquals(Arrays.asList("itme", "已关注", "粉丝乙", "22"), rowsWith(followers, "已关注"));
        assertEquals(Arrays.asList("itme", "已关注", "粉丝乙", "22"), rowsWith(followList(home, "all"), "粉丝乙"));

        Activity follows = followList(home, "follow");
        rowsWith(follows, "粉丝乙");
        assertTrue(follows.findViewById(R.id.ll_follow).performClick());
        assertEquals(Arrays.asList("itme", "关注", "粉丝乙", "22"), rowsWith(follows, "关注"));
        assertTrue(rowsWith(followList(home, "follow"), "还没有关注的朋友哦~").contains("还没有关注的朋友哦~"));
        assertEquals(Arrays.asList("itme", "关注", "粉丝乙", "22"), rowsWith(followList(home, "follower"), "粉丝乙"));
    }

    // ------------------------------------------------------------------ users to greet

    @Test
    public void theServersNoticeOpensUsersToGreetAndATapSendsOneAGreeting() throws Exception {
        for (String name : new String[]{"小甲", "小乙", "小丙"}) {
            register(name, "2");
        }
        home();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!IMEventService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(IMEventService.class, service).create().startCommand(0, 1);
        // the server's notice 818 reaches the app in front, which asks for users and shows them
        final String me = UserSession.getUserid();
        TIMManager.getInstance().login("10000", "system-sig", null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me)
                .sendMessage(new CustomMessage("{\"UserAction\":818}").getMessage(), null);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        final RandSendUserActivity2 greet = (RandSendUserActivity2) Screens.awaitNext();
        assertTrue(await(() -> Screens.click(greet.viewPager_big, "打招呼")));
        assertTrue(Screens.texts(greet.viewPager_big).contains("已打招呼"));

        // the greeting goes through the IM and waits until the greeted account logs in
        service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!QuickSendServer.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(QuickSendServer.class, service).create().startCommand(0, 1);
        final String greeted = service.getStringArrayListExtra(QuickSendServer.EXTRA_USER_IDS).get(0);
        assertTrue(await(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, greeted).getLastMsg() != null));
        TIMManager.getInstance().login(greeted, "peer-sig", null);
        assertTrue(await(() -> ChatMessageStore.getMessage(me) != null));
        assertTrue(backend.getSysParams().hiMessages.contains(ChatMessageStore.getMessage(me).getSummary()));
    }

    // ------------------------------------------------------------------ call prices

    @Test
    public void theCallPriceIsKeptByTheBackendAndReadBackOnTheNextStart() throws Exception {
        HomeActivity home = home();
        AuthNavigator.openPriceSetting(home, "video");
        Activity prices = Screens.startNext();
        String twenty = "20" + MiChatApplication.goldName + "/分钟";
        List<String> t = textsWith(prices, twenty);
        assertTrue(t.toString(), Screens.tap(prices.getWindow().getDecorView(), twenty));
        textsWith(prices, twenty + "  ✓");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // a new start of the app reads the price back from the backend
        String userid = UserSession.getUserid();
        UserSession.setVideoPrice("0");
        home = home();
        assertEquals(userid, UserSession.getUserid());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "20".equals(UserSession.getVideoPrice());
            }
        });
        AuthNavigator.openPriceSetting(home, "video");
        assertTrue(textsWith(Screens.startNext(), twenty + "  ✓").contains(twenty + "  ✓"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFindsAUserByIdKeepsTheIdInHistoryAndOpensTheProfile() throws Exception {
        JSONObject wanted = register("搜索丙", "2");
        HomeActivity home = home();
        tab(home, 0).getView().findViewById(R.id.iv_search).performClick();
        final Activity search = Screens.startNext();
        final View results = search.findViewById(R.id.easyrectclerview_result);

        ((EditText) search.findViewById(R.id.et_search)).setText(wanted.getString("usernum"));
        search.findViewById(R.id.tv_sure).performClick();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(results).contains("搜索丙");
            }
        }));
        // the ID is kept in the search history
        assertEquals(wanted.getString("usernum"), ((TextView) search.findViewById(R.id.tv_top1)).getText().toString());
        results.findViewById(R.id.layout_itme).performClick();
        assertEquals(wanted.getString("userid"), Screens.startNext().getIntent().getStringExtra("userid"));
    }

    /** Taps (layout_itme) the first bound row of a list that shows the text. */
    private static boolean tapBound(RecyclerView rv, String text) {
        for (View row : bound(rv)) {
            if (Screens.texts(row).contains(text)) {
                return row.findViewById(R.id.layout_itme).performClick();
            }
        }
        return false;
    }

    /** Picks an item of the list dialog shown last (the city picker's). */
    private static void pick(final String item) throws Exception {
        assertTrue(item, await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                if (d instanceof android.app.AlertDialog && ((android.app.AlertDialog) d).getListView() != null) {
                    ListView list = ((android.app.AlertDialog) d).getListView();
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                            return list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                        }
                    }
                }
                return false;
            }
        }));
    }

    @Test
    public void searchFiltersByEveryChosenTagAndTheRegionAndANarrowAgeRangeFindsNobody() throws Exception {
        JSONObject wanted = register("广东在线", "2");
        JSONObject offline = register("广东离线", "2");
        JSONObject elsewhere = register("北京在线", "2");
        for (JSONObject a : new JSONObject[]{wanted, offline, elsewhere}) {
            String area = a == elsewhere ? "北京" : "广东";
            postAs(a, "/user/set_user_info.php", "videoprice=20&data=" + URLEncoder.encode("{\"area\":\"" + area + "\"}", "UTF-8"));
            postAs(a, "/userconfig/user_return.php", "status=" + (a == offline ? "off" : "on"));
        }
        HomeActivity home = home();
        tab(home, 0).getView().findViewById(R.id.iv_search).performClick();
        final SearchActivity search = (SearchActivity) Screens.startNext();
        assertTrue(tapBound(search.recyclerSearch.getRecyclerView(), "在线"));
        assertTrue(tapBound(search.recyclerSearch.getRecyclerView(), "可视频"));
        search.tv_province.performClick();
        pick("广东");
        pick("深圳");
        search.tvSure.performClick();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(search.recyclerResult).contains("广东在线");
            }
        }));
        // one tap selected each tag: every row found is online and there
        List<String> found = new ArrayList<String>();
        for (View row : bound(search.recyclerResult.getRecyclerView())) {
            found.addAll(Screens.texts(row));
        }
        assertFalse(found.toString(), found.contains("广东离线") || found.contains("北京在线"));
        search.recyclerResult.findViewById(R.id.layout_itme).performClick();
        assertEquals(wanted.getString("userid"), Screens.startNext().getIntent().getStringExtra("userid"));

        // back to the filters; an age range past everyone's age: the empty view
        search.onBackPressed();
        search.sb_range.setProgress(30, 40);
        search.tvSure.performClick();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(search.recyclerResult).contains("嗨呀~\n找不到结果，你是不是搞错了?");
            }
        }));
    }

    // ------------------------------------------------------------------ ranks

    @Test
    public void theRankTabListsUsersByTheGiftsTheyReceivedAndGave() throws Exception {
        JSONObject giver = register("送礼丁", "1");
        JSONObject star = register("明星戊", "2");
        backend.addCoins(giver.getString("userid"), 100000);
        postAs(giver, "/gift/send_gift.php", "userid=" + star.getString("userid") + "&giftid=5&count=100");
        HomeActivity home = home();
        final RankFragment rank = (RankFragment) tab(home, 5);
        // the charm ranking first, its day list first: the receiver leads; the rich ranking: the giver
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = Screens.texts(rank.getView());
                return t.contains("魅力榜") && t.contains("富豪榜") && t.contains("日榜") && t.indexOf("1") >= 0
                        && "明星戊".equals(t.get(t.indexOf("1") + 1));
            }
        }));
        assertTrue(Screens.tap(rank.getView(), "富豪榜"));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = Screens.texts(rank.getView());
                return t.lastIndexOf("1") >= 0 && t.lastIndexOf("1") + 1 < t.size()
                        && "送礼丁".equals(t.get(t.lastIndexOf("1") + 1));
            }
        }));
    }

    /** Whether a list shows the first name above the second (the rank tab's test gives more: its users may lead). */
    private static boolean above(final View list, final String first, final String second) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = Screens.texts(list);
                return t.contains(second) && t.indexOf(first) >= 0 && t.indexOf(first) < t.indexOf(second);
            }
        });
    }

    @Test
    public void aRankingLinkOpensTheRankScreenOnItsTabAndEachTabRanksItsOwnWay() throws Exception {
        JSONObject giver = register("送礼己", "1");
        JSONObject star = register("明星庚", "2");
        backend.addCoins(giver.getString("userid"), 100000);
        backend.addCoins(star.getString("userid"), 100000);
        postAs(giver, "/gift/send_gift.php", "userid=" + star.getString("userid") + "&giftid=5&count=50");
        postAs(star, "/gift/send_gift.php", "userid=" + giver.getString("userid") + "&giftid=5&count=5");
        HomeActivity home = home();
        // a link of the server's pages (in://ranking) opens the screen on the tab it names
        SchemeRouter.handleScheme("in://ranking?datatype=rich&timetype=week", home);
        final RankActivityK1 ranks = (RankActivityK1) Screens.startNext();
        assertEquals(1, ranks.viewPager.getCurrentItem());
        assertTrue(Screens.texts(ranks.rank_magic_indicator).containsAll(Arrays.asList("魅力榜", "富豪榜")));
        assertTrue(above(shown(ranks.getSupportFragmentManager(), ranks.viewPager).getView(), "送礼己", "明星庚"));
        assertTrue(Screens.tap(ranks.rank_magic_indicator, "魅力榜"));
        assertEquals(0, ranks.viewPager.getCurrentItem());
        assertTrue(above(shown(ranks.getSupportFragmentManager(), ranks.viewPager).getView(), "明星庚", "送礼己"));
    }

    // ------------------------------------------------------------------ the live tab

    @Test
    public void theLiveTabShowsTheMenusPagesAndGoingLiveAsksForACertificationThenTheCamera() throws Exception {
        HomeActivity home = home();
        final LiveVideoListFragment live = (LiveVideoListFragment) tab(home, 7);
        assertEquals(Arrays.asList("热门", "新秀", "关注"), Screens.texts(live.magic_indicator));
        // one page per entry, the follow entry its own kind; the banner on the entry that asks for it
        Class<?>[] pages = {LiveListFragment.class, LiveListFragment.class, LiveFollowListFragment.class};
        int[] banner = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = pages.length - 1; i >= 0; i--) {
            assertTrue(Screens.tap(live.magic_indicator, Screens.texts(live.magic_indicator).get(i)));
            assertEquals(pages[i], shown(live.getChildFragmentManager(), live.viewPager).getClass());
            assertEquals(banner[i], live.newAdLayout.getVisibility());
        }
        // not certified: the dialog leads to the certification
        assertTrue(live.getView().findViewById(R.id.img_start_live).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).contains("根据国家相关法规，开启直播需要认证审核，是否去认证?")
                        && Screens.click(d.getWindow().getDecorView(), "去认证");
            }
        }));
        assertEquals(AnchorVideoAuthActivity.class, Screens.startNext().getClass());

        // certified: the camera and microphone are asked for; refused, the app's settings open
        backend.certify(UserSession.getUserid(), "1");
        final HomeActivity again = home();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return UserSession.getIsCertified().equals("1");
            }
        });
        tab(again, 7).getView().findViewById(R.id.img_start_live).performClick();
        String[] asked = shadowOf(again).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        again.onRequestPermissionsResult(shadowOf(again).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("请检查摄像头权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
