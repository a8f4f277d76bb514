package com.mm.michat.shortvideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.FileUploader;
import unnamed.MediaPlayerRegistry;
import unnamed.PrefStore;
import unnamed.ProgressCallback;
import unnamed.RegisterApi;
import unnamed.UploadResult;
import unnamed.ResponseCallback;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short videos: the feed tab, the player, a user's videos and uploading, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** The other tests keep the main page's own tabs. */
    @org.junit.After
    public void ownTabsAgain() {
        backend.getSysParams().bottomMenu = new backend.SysParams().bottomMenu;
    }

    /** The host's media player answers every video as a 15 s clip. */
    @org.junit.Before
    public void mediaFiles() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 10);
            }
        });
    }

    @Test
    public void myVideosUploadWithProgressAndArePinnedAndDeletedByLongPress() throws Exception {
        final AddShortVideoActivity add = openAddVideos(start());
        File clip = clip(15000);
        Activity picker = pick(add, clip);
        confirmPreview(add, picker);
        // the placeholder shows the upload's progress ring until the list comes back from the backend
        assertEquals(View.VISIBLE, item(add, 0).findViewById(R.id.uploadprogress).getVisibility());
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.tvCount.getText().toString().equals("1");
            }
        }, 8000));
        assertEquals("1", myVideos().videoCount);
        assertEquals(View.GONE, item(add, 0).findViewById(R.id.uploadprogress).getVisibility());

        longPress(add, 0, "置顶");
        awaitVisible(add, 0, R.id.rb_top, View.VISIBLE);
        longPress(add, 0, "取消置顶");
        awaitVisible(add, 0, R.id.rb_top, View.GONE);
        longPress(add, 0, "删除");
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.shortVideoModelList.isEmpty();
            }
        }, 5000));
        assertEquals("0", myVideos().videoCount);
    }

    @Test
    public void theBackendsTimeLimitStopsALongVideoAndAFailedUploadIsToldAndNotListed() throws Exception {
        AddShortVideoActivity add = openAddVideos(start());
        Activity picker = pick(add, clip(181000));
        assertEquals("视频时长不能超过180秒", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        int port = backend.getPort();
        picker = pick(add, clip(15000));
        backend.stop();
        try {
            confirmPreview(add, picker);
            assertTrue(Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "视频上传失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast());
                }
            }, 8000));
        } finally {
            backend.start(port);
        }
        assertEquals("0", myVideos().videoCount);
    }

    @Test
    public void theFeedTabPlaysPagesLikesFollowsAndReportsThePlays() throws Exception {
        final String her = uploader("2", 2);
        HomeActivity home = start();
        tab(home, 1);
        final VerticalFragment feed = awaitFeed(home);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getCurrentVideo() != null && feed.getCurrentVideo().userid != null;
            }
        }, 5000);
        final ShortVideoModel first = feed.getCurrentVideo();
        assertEquals(her, first.userid);
        View page = page(feed);
        page.findViewById(R.id.sb_evaluationok).performClick();
        // following asks a device-registered user to bind a mobile number first
        page.findViewById(R.id.rb_follow).performClick();
        Screens.bindPhone();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        feed.videolist.getRecyclerView().smoothScrollToPosition(1);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !feed.getCurrentVideo().videoid.equals(first.videoid) && MediaPlayerRegistry.getPlayer("recomm").isPlaying();
            }
        }, 8000));
        feed.videolist.getRecyclerView().getLayoutManager().findViewByPosition(1).findViewById(R.id.rb_follow).performClick();   // her next video still offers it
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "Y".equals(videosOf(her).get(0).isfollow);
            }
        }, 5000));
        // leaving the tab sends the play records
        tab(home, 2);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ShortVideoModel seen = videosOf(her).get(0);
                return first.videoid.equals(seen.videoid) && seen.views > 0 && seen.praise == 1 && "Y".equals(seen.isUp);
            }
        }, 5000));
    }

    @Test
    public void myVideoListPagesToItsEndAndOpensThePlayerThatSwipesThroughIt() throws Exception {
        HomeActivity home = start();
        post(21);
        tab(home, 2);
        final ShortVideoListActivity list = (ShortVideoListActivity) openMyVideoList(home);
        final RecyclerView grid = list.videolist.getRecyclerView();
        awaitCount(list, 20);
        for (int page = 0; page < 3; page++) { // the third page is empty: the end
            grid.scrollBy(0, 100000);
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            }, 1000);
        }
        awaitCount(list, 21);

        grid.scrollToPosition(0);
        item(list, 1).performClick();
        final ShortVideoPlayerActivity player = (ShortVideoPlayerActivity) Screens.startNext();
        assertEquals(21, player.getIntent().getParcelableArrayListExtra("ShortVideoModelList").size());
        awaitPlaying(player, 1);
        player.videolist.getRecyclerView().smoothScrollToPosition(2);
        awaitPlaying(player, 2);
        // a refresh starts again from the first page, in place of the list shown
        list.onRefresh();
        awaitCount(list, 20);
    }

    @Test
    public void myOwnVideosSheetSetsTheDatingVideoAndDeletesAfterConfirming() throws Exception {
        HomeActivity home = start();
        post(2);
        tab(home, 1);
        final VerticalFragment feed = awaitFeed(home);
        ShortVideoModel mine = feed.getCurrentVideo();
        assertEquals(UserSession.getUserid(), mine.userid);

        page(feed).findViewById(R.id.ll_videomore).performClick();
        sheet(R.id.rl_setdatingvideo);
        assertTrue(Screens.tap(Screens.latestDialog().getWindow().getDecorView(), "设置"));
        awaitToast("设置成功");
        assertEquals("1", videosOf(mine.userid).get(0).isSimulationVideo);

        page(feed).findViewById(R.id.ll_videomore).performClick();
        sheet(R.id.rl_shanchu);
        assertTrue(Screens.tap(Screens.latestDialog().getWindow().getDecorView(), "删除"));
        final String userid = mine.userid;
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return videosOf(userid).size() == 1;
            }
        }, 5000));
    }

    @Test
    public void anothersVideoSheetSharesAndReports() throws Exception {
        String her = uploader("2", 1);
        HomeActivity home = start();
        tab(home, 1);
        VerticalFragment feed = awaitFeed(home);
        page(feed).findViewById(R.id.ll_sharevideo).performClick();
        sheet(R.id.mRlWechat);
        page(feed).findViewById(R.id.ll_sharevideo).performClick();
        sheet(R.id.rl_tousu);
        final String video = videosOf(her).get(0).videoid;
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (java.util.Map<String, Object> report : backend.getReports()) {
                    if (video.equals(report.get("dataid")) && UserSession.getUserid().equals(report.get("userid"))) {
                        return true;
                    }
                }
                return false;
            }
        }, 5000));
        assertEquals(1, videosOf(her).get(0).shares);
    }

    @Test
    public void fromHerVideoAManOpensHerProfileSaysHelloAndCallsHer() throws Exception {
        String her = uploader("2", 1);
        HomeActivity home = start();
        tab(home, 1);
        VerticalFragment feed = awaitFeed(home);

        page(feed).findViewById(R.id.othercirheadpho).performClick();
        assertEquals(her, Screens.startNext().getIntent().getStringExtra("userid"));

        page(feed).findViewById(R.id.ll_sayhellow).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.latestDialog() != null && Screens.find(Screens.latestDialog().getWindow().getDecorView(), "发送") != null;
            }
        }, 5000));
        assertTrue(Screens.tap(Screens.latestDialog().getWindow().getDecorView(), "发送"));
        assertEquals("招呼已发送", ShadowToast.getTextOfLatestToast());
        Intent hello = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!hello.getComponent().getClassName().endsWith("QuickSendServer")) {
            hello = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(her, hello.getStringArrayListExtra(QuickSendServer.EXTRA_USER_IDS).get(0));

        // the video call goes to CallRequestHelper: the backend finds her online and the caller's coins, and it rings
        backend.addCoins(UserSession.getUserid(), 100);
        page(feed).findViewById(R.id.ll_callbutton).performClick();
        final Activity call = Screens.awaitNext();
        assertTrue(call instanceof TRTCVideoCallActivity);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(call.getWindow().getDecorView()).contains("正在接通中，请耐心等待...");
            }
        }, 5000));
    }

    @Test
    public void theUserVideoFragmentListsAndUploadsWithTheLimitsItIsGiven() throws Exception {
        HomeActivity home = start();
        final UserShortVideoFragment mine = UserShortVideoFragment.newInstance(UserSession.getUserid(), "all", 20, 10, 2, "shortvideo");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.find(mine.getView(), "上传精彩视频") != null;
            }
        }, 8000));
        View upload = Screens.find(mine.getView(), "上传精彩视频");
        pick(home, upload, clip(15000));
        assertEquals("视频时长不能超过10秒", ShadowToast.getTextOfLatestToast());

        confirmPreview(home, pick(home, upload, clip(5000)));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.shortVideoModelList.size() == 1 && mine.shortVideoModelList.get(0).videoid != null;
            }
        }, 8000));
        assertEquals(1, myVideos().shortVideoModelList.size());
    }

    // ------------------------------------------------------------------ the user's ways

    private static VerticalFragment awaitFeed(HomeActivity home) throws Exception {
        final VerticalFragment feed = feed(home);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MediaPlayerRegistry.getPlayer("recomm").isPlaying() && feed.getCurrentVideo().videoid != null;
            }
        }, 8000));
        return feed;
    }

    /** The first page of the feed, the one on screen when it opens. */
    private static View page(final VerticalFragment feed) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.videolist.getRecyclerView().getLayoutManager().findViewByPosition(0) != null;
            }
        }, 5000);
        return feed.videolist.getRecyclerView().getLayoutManager().findViewByPosition(0);
    }

    /** Taps a row of the bottom sheet that is opening. */
    private static void sheet(final int row) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && d.findViewById(row) != null;
            }
        }, 5000));
        Screens.latestDialog().findViewById(row).performClick();
    }

    private static void awaitToast(final String text) throws Exception {
        assertTrue(text, Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
    }

    private static void awaitCount(final ShortVideoListActivity list, final int count) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.videolist.getRecyclerView().getAdapter().getItemCount() == count;
            }
        }, 8000));
    }

    /** The page at the position is the one on screen, and the player plays. */
    private static void awaitPlaying(final ShortVideoPlayerActivity player, final int position) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                RecyclerView pages = player.videolist.getRecyclerView();
                return ((android.support.v7.widget.LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == position
                        && MediaPlayerRegistry.getPlayer("singleplayer").isPlaying();
            }
        }, 8000));
    }

    /**
     * Another device: a new user registers, signs up with the given sex and posts videos through the
     * app's uploader, then signs out; her userid.
     */
    private static String uploader(String sex, int videos) throws Exception {
        start();
        final Object[] answer = new Object[1];
        ResponseCallback<String> done = new ResponseCallback<String>() {
            public void onSuccess(String data) {
                answer[0] = "ok";
            }

            public void onFail(int error, String msg) {
                answer[0] = msg;
            }
        };
        new RegisterApi().registerUser("{\"sex\":\"" + sex + "\",\"nickname\":\"up" + sex + "\"}", done);
        awaitAnswer(answer);
        assertEquals("ok", answer[0]);
        post(videos);
        String userid = UserSession.getUserid();
        answer[0] = null;
        new RegisterApi().sendOnStatus(userid, done); // her device stays in the app: she can be called
        awaitAnswer(answer);
        UserSession.clearUserInfo();
        new PrefStore(PrefStore.DEFAULT_NAME).clear();
        return userid;
    }

    /** Posts videos as the signed-in user through the app's uploader. */
    private static void post(int videos) throws Exception {
        final Object[] answer = new Object[1];
        for (int i = 0; i < videos; i++) {
            answer[0] = null;
            File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover" + i + ".jpg");
            new FileOutputStream(cover).close();
            new FileUploader().upload("shortvideo", "video", clip(15000), cover, new ProgressCallback<UploadResult>() {
                public void onSuccess(UploadResult result) {
                    answer[0] = result;
                }

                public void onFail(int errCode, String errMessage) {
                    answer[0] = errMessage;
                }

                public void inProgress(float progress, long total, long id) {
                }
            });
            awaitAnswer(answer);
            assertTrue(answer[0] instanceof UploadResult);
        }
    }

    private static void awaitAnswer(final Object[] answer) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        }, 8000));
    }

    /** The user's start: agree at the splash, the device registers, the main page opens with the short video tab. */
    private static HomeActivity start() throws Exception {
        backend.getSysParams().bottomMenu.clear();
        backend.getSysParams().bottomMenu.add(new String[]{"first", "首页"});
        backend.getSysParams().bottomMenu.add(new String[]{"shortvideo", "短视频"});
        backend.getSysParams().bottomMenu.add(new String[]{"me", "我"});
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (HomeActivity) Screens.startNext();
    }

    private static void tab(final HomeActivity home, int position) throws Exception {
        // the main page builds its tabs from the parameters once they have loaded
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.bottomCommonTabsIndicator.getTabCount() == 3;
            }
        }, 8000));
        ((View) home.bottomCommonTabsIndicator.getTitleView(position).getParent().getParent()).performClick();
    }

    /** The channel page the short video tab shows. */
    private static VerticalFragment feed(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortVideoFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c.getUserVisibleHint() && c instanceof VerticalFragment) {
                        return (VerticalFragment) c;
                    }
                }
            }
        }
        throw new AssertionError("no feed");
    }

    /** A user's videos as the backend answers them to the signed-in user. */
    private static java.util.List<ShortVideoModel> videosOf(String userid) throws Exception {
        final Object[] answer = new Object[1];
        new RegisterApi().loadList(userid, 0, new ResponseCallback<java.util.ArrayList<ShortVideoModel>>() {
            public void onSuccess(java.util.ArrayList<ShortVideoModel> data) {
                answer[0] = data;
            }

            public void onFail(int error, String msg) {
                answer[0] = msg;
            }
        });
        awaitAnswer(answer);
        return (java.util.List<ShortVideoModel>) answer[0];
    }

    /** Me tab → 我的短视频 (ShortVideoListActivity) → the title bar's add button. */
    private static AddShortVideoActivity openAddVideos(HomeActivity home) throws Exception {
        Activity list = openMyVideoList(home);
        find(list.getWindow().getDecorView(), TitleBarView.class).getRightView(BarOrder.First).performClick();
        final AddShortVideoActivity add = (AddShortVideoActivity) Screens.startNext();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.tvCount.getText().length() > 0;
            }
        }, 10000));
        return add;
    }

    private static Activity openMyVideoList(final HomeActivity home) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.find(home.getWindow().getDecorView(), "我的短视频") != null;
            }
        }, 5000);
        assertTrue(Screens.tap(home.getWindow().getDecorView(), "我的短视频"));
        return Screens.startNext();
    }

    /** A video file the chooser hands back, with the length and frame the media retriever reads from it. */
    private static File clip(long durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + System.nanoTime() + ".mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1000]);
        out.close();
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "300000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 / 2, Bitmap.createBitmap(24, 32, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** The add button: the picker opens the system's chooser, which answers the file. */
    private static Activity pick(Activity add, File file) throws Exception {
        return pick(add, add.findViewById(R.id.fac_addshortvideo), file);
    }

    private static Activity pick(Activity add, View button, File file) throws Exception {
        button.performClick();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        IntentForResult choose = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.intent.getAction());
        shadowOf(picker).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return picker;
    }

    /** The picker's preview screen: 完成, and its answer goes back to the add screen. */
    private static void confirmPreview(Activity add, Activity picker) throws Exception {
        IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        Activity compress = Robolectric.buildActivity(
                Class.forName(preview.intent.getComponent().getClassName()).asSubclass(Activity.class), preview.intent).setup().get();
        compress.findViewById(R.id.tv_done).performClick();
        shadowOf(picker).receiveResult(preview.intent, shadowOf(compress).getResultCode(), shadowOf(compress).getResultIntent());
        shadowOf(add).receiveResult(new Intent(add, picker.getClass()), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Long-presses a grid item and picks an entry of its action sheet. */
    private static void longPress(Activity add, int position, String entry) throws Exception {
        item(add, position).performLongClick();
        Dialog sheet = Screens.latestDialog();
        assertNotNull(sheet);
        assertTrue(Screens.tap(sheet.getWindow().getDecorView(), entry));
    }

    private static RecyclerView list(Activity a) {
        return find(a.getWindow().getDecorView(), RecyclerView.class);
    }

    private static View item(Activity a, int position) {
        RecyclerView rv = list(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static void awaitVisible(final Activity a, final int position, final int id, final int visibility) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return item(a, position).findViewById(id).getVisibility() == visibility;
            }
        }, 5000));
    }

    /** The signed-in user's videos as the backend answers them. */
    private static UserShortVideoModel myVideos() throws Exception {
        final UserShortVideoModel[] answer = new UserShortVideoModel[1];
        new RegisterApi().getUserShortVideos(UserSession.getUserid(), 0, new ResponseCallback<UserShortVideoModel>() {
            public void onSuccess(UserShortVideoModel data) {
                answer[0] = data;
            }

            public void onFail(int error, String msg) {
            }
        });
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        }, 5000));
        return answer[0];
    }

    // ------------------------------------------------------------------ reading and touching views

    /** The first view of a class in a view tree. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
