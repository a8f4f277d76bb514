package com.mm.michat.home;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.personal.ui.activity.AddTrendActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trends: the trends tab, one trend with its comments, a user's own trends and posting one. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    private static boolean await(Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(condition, 8000);
    }

    /** Whether a view tree shows a text, once it does (or the time is up). */
    private static boolean shows(final View root, final String text) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(root).contains(text);
            }
        });
    }

    /** The splash, its privacy prompt and the device's registration, then a tab of the main page. */
    private static Fragment tab(final int position) throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final HomeActivity home = (HomeActivity) Screens.awaitNext();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return home.viewPger.getAdapter() != null;
            }
        });
        ((ViewGroup) home.bottomCommonTabsIndicator.getChildAt(0)).getChildAt(position).performClick();
        final String tag = "android:switcher:" + home.viewPger.getId() + ":" + position;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return home.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The list of a plain list tab (SimpleListFragment). */
    private static RecyclerView rows(Fragment tab) {
        return (RecyclerView) ((ViewGroup) tab.getView()).getChildAt(0);
    }

    /** Taps the row of a list that shows a text and starts the screen it asks for. */
    private static Activity open(final RecyclerView list, final String text) throws Exception {
        assertTrue("no row " + text, shows(list, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
            }
        }
        return Screens.startNext();
    }

    /** A client that signs up with a nickname; returns its userid and password. */
    private static String[] peer(String nickname) throws Exception {
        JSONObject data = new JSONObject(post("/user/user_register.php", "udid=" + nickname + System.nanoTime()
                + "&sex=2&nickname=" + URLEncoder.encode(nickname, "UTF-8"), null)).getJSONObject("data");
        return new String[]{data.getString("userid"), data.getString("pwd")};
    }

    /** Posts a form as a client; as = userid and password, or null. */
    private static String post(String path, String form, String[] as) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
        if (as != null) {
            c.setRequestProperty("X-API-USERID", as[0]);
            c.setRequestProperty("X-API-PASSWORD", as[1]);
        }
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** A trend a client posts; returns its id. */
    private static String addTrend(String[] as, String title) throws Exception {
        return new JSONObject(post("/trends/add_trend.php", "title=" + URLEncoder.encode(title, "UTF-8")
                + "&pictures=http://127.0.0.1/a.png", as)).getJSONObject("data").getString("trendid");
    }

    /** A trend as this device's account sees it on the backend. */
    private static JSONObject seen(String trendid) throws Exception {
        return new JSONObject(post("/live/trends.php", "blogid=" + trendid,
                new String[]{UserSession.getUserid(), UserSession.getPassword()})).getJSONObject("data");
    }

    /** Whether a list shows a text once scrolled to its end (or top), as one scrolls to read it. */
    private static boolean scrolled(final RecyclerView list, final boolean end, final String text) throws Exception {
        return await(() -> {
            list.scrollToPosition(end ? list.getAdapter().getItemCount() - 1 : 0);
            return Screens.texts(list).contains(text);
        });
    }

    /** A comment a client posts on a trend. */
    private static void comment(String[] as, String trendid, String text) throws Exception {
        post("/live/reply_to_trend.php", "blogId=" + trendid + "&textContent=" + URLEncoder.encode(text, "UTF-8"), as);
    }

    @Test
    public void theTrendsTabListsEveryonesTrendsAndARowOpensTheTrend() throws Exception {
        String[] writer = peer("小红");
        addTrend(writer, "今天去爬山");
        Fragment tab = tab(1);
        assertEquals(HallFragment.class, tab.getClass());
        Activity detail = open(rows(tab), "今天去爬山");
        assertEquals(TrendDetailActivity.class, detail.getClass());
        assertTrue(shows(detail.getWindow().getDecorView(), "小红"));
    }

    @Test
    public void ownTrendsAreEmptyUntilOnePostsAndThenListed() throws Exception {
        Fragment me = tab(6);
        View page = open(rows(me), "我的动态").getWindow().getDecorView();
        assertTrue(shows(page, "您还有发表动态哦，快点击右上角发一条吧~"));

        String[] self = {UserSession.getUserid(), UserSession.getPassword()};
        addTrend(self, "我的第一条动态");
        addTrend(self, "我的第二条动态");
        TrendsActivity mine = (TrendsActivity) open(rows(me), "我的动态");
        assertTrue(shows(mine.getWindow().getDecorView(), "我的第二条动态"));
        assertFalse(Screens.texts(mine.getWindow().getDecorView()).contains("您还有发表动态哦，快点击右上角发一条吧~"));
        // each trend once: two trend rows (types 0 and up), the footer aside
        RecyclerView.Adapter<?> list = mine.easyrecyclerview.getRecyclerView().getAdapter();
        int trends = 0;
        for (int i = 0; i < list.getItemCount(); i++) {
            trends += list.getItemViewType(i) >= 0 ? 1 : 0;
        }
        assertEquals(2, trends);
    }

    @Test
    public void theAddButtonOpensThePostingScreenAndAPostedTextShowsInBothLists() throws Exception {
        TrendsActivity mine = (TrendsActivity) open(rows(tab(6)), "我的动态");
        mine.right_1_click();
        AddTrendActivity add = (AddTrendActivity) Screens.startNext();
        add.etContent.setText("刚发的一条动态");
        assertTrue(Screens.click(add.getWindow().getDecorView(), "发布"));
        assertTrue(await(add::isFinishing));
        assertTrue(shows(mine.getWindow().getDecorView(), "刚发的一条动态"));
        assertTrue(shows(rows(tab(1)), "刚发的一条动态"));
    }

    @Test
    public void onATrendOneCommentsRepliesToACommentLikesAndFollowsTheWriter() throws Exception {
        String[] writer = peer("小兰");
        String trendid = addTrend(writer, "海边的日落");
        comment(writer, trendid, "欢迎留言");
        final TrendDetailActivity detail = (TrendDetailActivity) open(rows(tab(1)), "海边的日落");
        RecyclerView list = detail.recycler_view.getRecyclerView();
        assertTrue(scrolled(list, true, "欢迎留言"));

        // the comment asks a device-registered user for a phone first, then goes out
        detail.et_chat.setText("真好看");
        detail.rb_send.performClick();
        Screens.bindPhone();
        detail.rb_send.performClick();
        assertTrue(scrolled(list, true, "真好看"));
        assertEquals("", detail.et_chat.getText().toString());

        // the reply button under her comment opens a chat with her
        assertTrue(scrolled(list, true, "欢迎留言"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("欢迎留言")) {
                list.getChildAt(i).findViewById(R.id.rb_reply).performClick();
            }
        }
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(writer[0], ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);

        assertTrue(scrolled(list, false, "评论内容(2)"));
        detail.findViewById(R.id.layout_evaluationok).performClick();
        assertTrue(await(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_evaluationok)).getText().toString())));
        detail.findViewById(R.id.ll_follow).performClick();
        assertTrue(shows(list, "已关注"));
        JSONObject trend = seen(trendid);
        assertEquals("1", trend.getString("is_up"));
        assertEquals("Y", trend.getString("isfollow"));
        assertEquals("2", trend.getString("evaluationnum"));
        // a second tap unfollows
        detail.findViewById(R.id.ll_follow).performClick();
        assertTrue(shows(list, "关注"));
        assertEquals("N", seen(trendid).getString("isfollow"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        String trendid = addTrend(peer("小紫"), "没人评论");
        TrendDetailActivity detail = (TrendDetailActivity) open(rows(tab(1)), "没人评论");
        detail.rb_send.performClick();
        Screens.bindPhone();
        detail.rb_send.performClick();
        // (waiting runs the looper: ButterKnife takes no tap until the one before has been let through)
        assertTrue(await(() -> "说点什么吧...".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", seen(trendid).getString("evaluationnum"));
    }

    @Test
    public void commentsComeTenAPageAndTheFooterLoadsMoreUntilTheEnd() throws Exception {
        String[] writer = peer("小青");
        String trendid = addTrend(writer, "十二条评论");
        for (int i = 1; i <= 12; i++) {
            comment(writer, trendid, "评论" + i);
        }
        TrendDetailActivity detail = (TrendDetailActivity) open(rows(tab(1)), "十二条评论");
        final RecyclerView list = detail.recycler_view.getRecyclerView();
        // the trend, ten comments and the footer
        assertTrue(await(() -> list.getAdapter().getItemCount() == 12));
        assertTrue(scrolled(list, true, "查看更多评论"));
        assertTrue(Screens.click(list, "查看更多评论"));
        assertTrue(await(() -> list.getAdapter().getItemCount() == 14));
        assertTrue(scrolled(list, true, "评论1"));
        assertTrue(Screens.click(list, "查看更多评论"));
        assertTrue(await(() -> "到底啦".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
