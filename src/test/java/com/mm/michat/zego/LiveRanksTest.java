package com.mm.michat.zego;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import com.mm.michat.zego.ui.MountsShopActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live room's rank dialogs, its "more" menu's commands, the gifts' effects and the room messages by type. */
@RunWith(RobolectricTestRunner.class)
public class LiveRanksTest extends LiveRooms {

    /** The rank dialog a tap on this button of the room opens (each of a user's taps a second apart), once its pages show this text. */
    private static View rankDialog(ZegoLiveActivity room, int button, String text) throws Exception {
        DialogFragment open = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("rank");
        if (open != null) {
            open.dismissAllowingStateLoss();
            room.getSupportFragmentManager().executePendingTransactions();
        }
        settle(1100);
        assertTrue(tap(room.mRoomFragment.getView(), button));
        View rank = awaitDialogView(room, "rank");
        assertTrue(awaitText(rank, text));
        return rank;
    }

    /** An account that gives a gift of this many roses (1 coin each) to another, in the room given or none. */
    private void gives(String udid, String to, int roses, String room) throws Exception {
        Anchor giver = anchor(udid);
        backend.addCoins(giver.userid, roses);
        FormBody.Builder gift = new FormBody.Builder().add("userid", to).add("giftid", "1").add("count", String.valueOf(roses));
        giver.post("/gift/send_gift.php", room == null ? gift.build() : gift.add("roomid", room).build());
    }

    @Test
    public void theRankButtonsOpenTheLiveRankMenusTabsWithThisLivesGiversAndTheAnchorsByCharm() throws Exception {
        final Anchor singer = anchor("ranks-singer");
        singer.goLive("榜单");
        // someone who is no anchor receives more charm than any room's anchor here
        gives("ranks-fan", anchor("ranks-friend").userid, 37, null);
        final ZegoLiveActivity room = openRoom(liveTab(home()), "榜单");
        givesALollipop(room, singer);
        // the contribution tabs of the menu; the first, this live's, ranks this viewer first with the lollipop's 5
        View rank = rankDialog(room, R.id.rl_ranking, "本场贡献值");
        List<String> texts = Screens.texts(rank);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("本场", "日榜", "周榜", "总榜", "贡献值 5")));
        // the anchor tabs: the anchors by charm, the room's anchor measured; the friend, no anchor, is not among them
        rank = rankDialog(room, R.id.rl_anchor_rank, "本日魅力值");
        assertTrue(awaitText(rank, "周星"));
        texts = Screens.texts(rank);
        assertTrue(texts.toString(), texts.toString().contains("魅力值 5"));
        assertFalse(texts.toString(), texts.toString().contains("魅力值 37"));
        // "rush rank" under the anchor's place closes the ranks and opens the gifts (a second after the last tap)
        settle(1100);
        assertTrue(tap(rank, R.id.rb_rush_rank));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return room.getSupportFragmentManager().findFragmentByTag("rank") == null
                        && room.getSupportFragmentManager().findFragmentByTag("live_gif") != null;
            }
        }));
    }

    /** A tap on this command of the room's "more" menu (a second after the last tap, as the room takes them). */
    private static void menu(ZegoLiveActivity room, int command) throws Exception {
        settle(1100);
        assertTrue(room.findViewById(R.id.fl_menu).performClick());
        View menu = awaitDialogView(room, "live_menu");
        assertTrue(menu.findViewById(command).performClick());
    }

    @Test
    public void theRoomMenuTurnsTheCameraAndOpensTheGiftsAndTheMountShop() throws Exception {
        anchor("ranks-menu").goLive("菜单");
        final ZegoLiveActivity room = openRoom(liveTab(home()), "菜单");
        final java.lang.reflect.Field front = ZegoLiveRoom.class.getDeclaredField("frontCam");
        front.setAccessible(true);
        final boolean before = front.getBoolean(room.mZegoLiveRoom);
        menu(room, R.id.ll_camera);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return front.getBoolean(room.mZegoLiveRoom) != before;
            }
        }));
        menu(room, R.id.ll_gift);
        awaitDialogView(room, "live_gif");
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("live_gif")).dismissAllowingStateLoss();
        menu(room, R.id.ll_mounts);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(MountsShopActivity.class.getName());
            }
        }));
    }

    @Test
    public void aViewerWhoGaveNothingInThisLiveIsUnrankedWithTheGapToTheLastPlace() throws Exception {
        final Anchor singer = anchor("ranks-quiet");
        singer.goLive("安静");
        gives("ranks-giver", singer.userid, 4, singer.userid);
        final ZegoLiveActivity room = openRoom(liveTab(home()), "安静");
        View rank = rankDialog(room, R.id.rl_ranking, "本场贡献值");
        assertTrue(awaitText(rank, "未上榜"));
        List<String> texts = Screens.texts(rank);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("贡献值 0", "距离第1名需", "5贡献值")));
    }
}
