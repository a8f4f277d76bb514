package com.mm.michat.zego;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.fragment.StarRankDialogFragment;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import org.robolectric.Robolectric;
import com.opensource.svgaplayer.SVGAImageView;
import unnamed.SvgaDrawable;
import unnamed.UserSession;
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
        // the star page loads as it is pulled down (the refresh its list's pull starts): the room's contributions in all
        for (android.support.v4.app.Fragment page : room.getSupportFragmentManager().findFragmentByTag("rank").getChildFragmentManager().getFragments()) {
            if (page instanceof StarRankDialogFragment) {
                assertFalse(Screens.texts(page.getView()).contains("5"));
                ((StarRankDialogFragment) page).onRefresh();
                assertTrue(awaitText(page.getView(), "5"));
                // the total, and the viewer's row beneath it
                final View star = page.getView();
                assertTrue(await(() -> java.util.Collections.frequency(Screens.texts(star), "5") == 2));
            }
        }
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
        final ZegoLiveActivity room = watching("ranks-menu", "菜单");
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

    @Test
    public void aHeartSentInTheRoomPlaysItsFullScreenEffect() throws Exception {
        final ZegoLiveActivity room = watching("ranks-effect", "特效");
        backend.addCoins(UserSession.getUserid(), 10);
        final GivingGifDialog dialog = giftDialog(room);
        pickGift(dialog, 2);
        assertTrue(tap(dialog.getView(), R.id.btn_gift_send));
        // the effect file the gift list names is fetched and played over the room
        assertTrue(await(() -> playsEffectOf(room.mRoomFragment.getView().findViewById(R.id.iv_svg), "爱心")));
    }

    /** Whether the effect view plays the effect of this name, on to its frames past the first. */
    private static boolean playsEffectOf(SVGAImageView effect, String name) {
        return effect.getDrawable() instanceof SvgaDrawable && effect.getDrawable().getLevel() > 0
                && new String(((SvgaDrawable) effect.getDrawable()).getVideoItem().getData(), java.nio.charset.StandardCharsets.UTF_8).equals("SVGA effect of " + name);
    }

    @Test
    public void theMountEffectsTheMainPageFetchedPlayAsAViewerRidesInAndInTheShopsPreview() throws Exception {
        final ZegoLiveActivity room = watching("ranks-mount", "坐骑");
        // the main page handed the mount effects it lacks to their download service, which fetches them all
        final LiveMountsService fetch = Robolectric.buildService(LiveMountsService.class,
                Screens.startedService(LiveMountsService.class)).create().startCommand(0, 1).get();
        assertTrue(await(() -> shadowOf(fetch).isStoppedBySelf()));
        // another viewer comes in riding the car: its effect plays over the room
        says(anchors.get(0), 4098, "g", "骑手", "h", "v-1", "a1", "mount_1");
        assertTrue(await(() -> playsEffectOf(room.mRoomFragment.getView().findViewById(R.id.iv_svg), "跑车")));
        // and the shop's preview of the car plays it
        menu(room, R.id.ll_mounts);
        final View shop = Screens.startNext().getWindow().getDecorView();
        assertTrue(awaitText(shop, "跑车"));
        assertTrue(tap(shop, "跑车"));
        assertTrue(await(() -> playsEffectOf(shop.findViewById(R.id.iv_svg), "跑车")));
    }

    /** A room message of this type from the anchor's phone; "h" (the sender) is the anchor unless the fields name another. */
    private static void says(Anchor anchor, int type, Object... fields) throws Exception {
        org.json.JSONObject message = new org.json.JSONObject().put("g", "主播").put("h", anchor.userid).put("k", type).put("m", "1");
        for (int i = 0; i < fields.length; i += 2) {
            message.put((String) fields[i], fields[i + 1]);
        }
        anchor.zego.sendRoomMessage(type, 1, message.toString(), null);
    }

    /** The texts of the dialog the room showed last. */
    private static List<String> notice() {
        android.app.Dialog dialog = Screens.latestDialog();
        return dialog == null ? new java.util.ArrayList<String>() : Screens.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void roomMessagesOfEachTypeShowWhatTheyAnnounce() throws Exception {
        final ZegoLiveActivity room = watching("ranks-messages", "消息");
        final Anchor singer = anchors.get(0);
        final View chat = RoomFragment.powerfulRecyclerView;
        assertTrue(awaitText(chat, "欢迎来到直播间，请文明聊天"));
        // a guest of level 5 or more is announced as they come in
        says(singer, 4098, "g", "贵宾", "h", "v-1", "m", "6");
        final TextView approach = room.mRoomFragment.getView().findViewById(R.id.user_approach_view);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return approach.getText().toString().equals("LV6 贵宾 进入了直播间");
            }
        }));
        // another's mute, a follow and a gift combo are rows of the chat
        says(singer, 4101, "l", "v-2", "n", "路人", "j", " 被禁言");
        assertTrue(awaitText(chat, "路人 被禁言"));
        says(singer, 4106, "j", "关注了主播");
        assertTrue(awaitText(chat, "主播 关注了主播"));
        says(singer, 4115, "u", new org.json.JSONObject().put("a", "").put("b", singer.userid).put("c", 3).put("d", "1").put("e", "玫瑰").put("f", "0").put("g", 1));
        assertTrue(awaitText(chat, "主播 送出 玫瑰 x3"));
        // this viewer's own mute is a notice, and takes its right to speak; a guard opened for it is a notice too
        says(singer, 4101, "l", UserSession.getUserid());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(LiveConstants.liveMemberJoin.getIs_say()) && notice().contains("你已被禁言");
            }
        }));
        says(singer, 4110, "l", UserSession.getUserid(), "o", "17", "p", "30");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return notice().contains("主播 为你开通了30天黄金守护");
            }
        }));
        // the server's warning, in its own words
        says(singer, 4112, "cc", new org.json.JSONObject().put("cc1", "警告").put("cc3", "请文明发言").put("cc5", "知道了"));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return notice().containsAll(java.util.Arrays.asList("警告", "请文明发言", "知道了"));
            }
        }));
        // the room closed by the server: the viewer leaves it
        says(singer, 4113, "c_is", "1", "c_room", "主播下播了");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return room.isFinishing();
            }
        }));
    }
}
