package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowActivity;
import unnamed.KeywordFilter;
import unnamed.PictureResultParser;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.dialog.GivingGifDialog;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import static org.junit.Assert.assertEquals;
import java.time.Duration;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.Screens;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms from the start: the live tab's lists, hosting a room, watching one, and what happens inside. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends LiveRooms {

    @Test
    public void theLiveTabListsBroadcastingRoomsPageByPageAndTheFollowTabFallsBackToThem() throws Exception {
        anchor("live-singer").goLive("唱歌");
        anchor("live-dancer").goLive("跳舞");
        anchor("live-painter").goLive("画画");
        LiveEndpoints.of(backend).setPageSize(2);
        try {
            LiveVideoListFragment tab = liveTab(home());
            final LiveListFragment hot = (LiveListFragment) tab.getChildFragmentManager().getFragments().get(0);
            final RecyclerView list = hot.recyclerView.getRecyclerView();
            assertTrue(awaitText(list, "唱歌"));
            list.scrollBy(0, 10000);
            assertTrue(awaitText(list, "跳舞"));
            assertFalse(Screens.texts(list).contains("画画"));
            // at its end the list asks for the next page: the third room's row comes above its footer
            list.scrollBy(0, 10000);
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    list.scrollToPosition(2);
                    return Screens.texts(list).contains("画画");
                }
            }));
            // this user follows nobody: the follow tab shows the rooms on air under its header
            assertTrue(tap(tab.getView(), "关注"));
            Fragment follow = tab.getChildFragmentManager().getFragments().get(2);
            assertTrue(follow instanceof LiveFollowListFragment);
            assertTrue(awaitText(follow.getView(), "唱歌"));
        } finally {
            LiveEndpoints.of(backend).setPageSize(20);
        }
    }

    /** The live tab's follow page of this phone's user, who follows the singer gone live, once it shows the singer's row. */
    private View followPageWithTheSingerOnAir() throws Exception {
        anchor("live-singer").goLive("唱歌");
        LiveVideoListFragment tab = liveTab(home());
        post("/friend/follow_user.php", new FormBody.Builder().add("userid", anchors.get(0).userid).build(),
                UserSession.getUserid(), UserSession.getPassword());
        assertTrue(tap(tab.getView(), "关注"));
        View follow = tab.getChildFragmentManager().getFragments().get(2).getView();
        assertTrue(awaitText(follow, "唱歌"));
        return follow;
    }

    @Test
    public void aFollowedAnchorOnAirShowsLiveOnTheFollowPageAndItsRowOpensTheRoom() throws Exception {
        View follow = followPageWithTheSingerOnAir();
        assertTrue(follow.findViewById(R.id.txt_living).isShown());
        assertTrue(tap(follow, "唱歌"));
        opened.add((ZegoLiveActivity) Screens.startNext());
    }

    @Test
    public void theFollowPageDropsTheRowOfARoomThatEndedAndLaysOutEmpty() throws Exception {
        final View follow = followPageWithTheSingerOnAir();
        assertTrue(tap(follow, "唱歌"));
        opened.add((ZegoLiveActivity) Screens.startNext());
        // the anchor ends the live while this user watches: the room tells the pages, the follow page's one row goes
        anchors.get(0).zego.logoutRoom();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return !Screens.texts(follow).contains("唱歌");
            }
        }));
        // the emptied list is laid out again: its scroll callback finds no first row
        settle(500);
    }

    @Test
    public void theAnchorMedalButtonTurnsItsPanel() throws Exception {
        final ZegoLiveActivity room = watching("live-singer", "唱歌");
        View medal = room.mRoomFragment.getView().findViewById(R.id.ll_anchor_medal);
        assertTrue(medal.isShown());
        // shown at first (a placeholder layout), the panel folds away at a tap
        assertTrue(medal.performClick());
        assertEquals(View.GONE, medal.getVisibility());
    }

    @Test
    public void aViewerWatchesARoomSwipesToTheNextAndLeaves() throws Exception {
        final Anchor singer = anchor("live-singer");
        singer.goLive("唱歌");
        anchor("live-dancer").goLive("跳舞");
        Activity home = home();
        final ZegoLiveActivity room = openRoom(liveTab(home), "唱歌");
        final String me = UserSession.getUserid();
        // the viewer is in the room on the media server and on the backend, and plays its stream
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveEndpoints.of(backend).viewers(singer.userid).contains(me) && singer.joined.contains(me);
            }
        }));
        // swiping up goes to the next room: the viewer leaves the first and joins the second
        final Anchor dancer = anchors.get(1);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // the list of rooms to swipe through comes a moment after the room opened
                return ((ViewPager) room.findViewById(R.id.view_pager)).getAdapter().getCount() == 2;
            }
        }));
        ((ViewPager) room.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return !singer.joined.contains(me) && !LiveEndpoints.of(backend).viewers(singer.userid).contains(me)
                        && dancer.joined.contains(me) && LiveEndpoints.of(backend).viewers(dancer.userid).contains(me);
            }
        }));
        // back leaves the room
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return room.isFinishing() && !dancer.joined.contains(me) && LiveEndpoints.of(backend).viewers(dancer.userid).isEmpty();
            }
        }));
    }

    @Test
    public void aCertifiedAnchorGoesLiveWithACoverSeesAViewersGiftAndClosesTheRoomToItsSummary() throws Exception {
        LiveVideoListFragment tab = liveTab(home());
        // without a certification the start-live button asks for one
        assertTrue(tab.getView().findViewById(R.id.img_start_live).performClick());
        assertTrue(Screens.click(awaitDialog("认证").getWindow().getDecorView(), "取消"));
        // certified later (the review's answer), the app knows it at its next start
        backend.certify(UserSession.getUserid(), "1");
        final ZegoLiveActivity live = startsLive(liveTab(home()));
        final String me = UserSession.getUserid();
        // a viewer's gift plays in the host's room
        Anchor fan = anchor("live-fan");
        ZegoLiveRoom.setUser(fan.userid, "粉丝");
        fan.zego.loginRoom(me, ZegoConstants.RoomRole.Audience, null);
        ZegoLiveRoom.setUser(me, UserSession.getNickname());
        fan.zego.sendRoomMessage(4103, 1, new org.json.JSONObject().put("g", "粉丝").put("h", fan.userid).put("k", 200).put("m", "1")
                .put("u", new org.json.JSONObject().put("a", "").put("b", me).put("c", 1).put("d", "1").put("e", "玫瑰").put("f", "0")
                .put("g", 1)).toString(), null);
        assertTrue(awaitText(live.mRoomFragment.getView().findViewById(R.id.giftRoot), "赠送主播  玫瑰"));
        // closing asks first; the room goes off the list and the summary opens
        assertTrue(tap(live.getWindow().getDecorView(), R.id.img_live_exit));
        assertTrue(Screens.click(awaitDialog("是否确认结束直播").getWindow().getDecorView(), "确认"));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return live.isFinishing() && !LiveEndpoints.of(backend).isLive(me);
            }
        }));
        Activity end = Screens.startNext();
        assertEquals(LiveEndActivity.class, end.getClass());
        String summary = Screens.texts(end.getWindow().getDecorView()).toString();
        assertTrue(summary, summary.contains("观看人数 0  直播时长 0分钟  收益 0"));
    }

    @Test
    public void roomMessagesMaskTheWordsOfTheBackendsKeywordList() throws Exception {
        home();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return KeywordFilter.getInstance().maskBadWords("加我微信聊", "").equals("加我***聊");
            }
        }));
        assertEquals("晚上好", KeywordFilter.getInstance().maskBadWords("晚上好", ""));
    }

    /** The texts of the danmakus the room's danmaku layer runs now. */
    private static List<String> danmakus(RoomFragment overlay) throws Exception {
        java.lang.reflect.Field showing = DanmakuView.class.getDeclaredField("showing");
        showing.setAccessible(true);
        List<String> out = new ArrayList<String>();
        for (BaseDanmaku d : ((Danmakus) showing.get(overlay.getView().findViewById(R.id.sv_danmaku))).items()) {
            out.add(String.valueOf(((java.util.Map<?, ?>) d.tag).get("content")));
        }
        return out;
    }

    @Test
    public void aViewerFollowsTheAnchorFromItsCardOnceAPhoneIsBound() throws Exception {
        final Anchor singer = anchor("live-singer");
        singer.goLive("唱歌");
        final ZegoLiveActivity room = openRoom(liveTab(home()), "唱歌");
        // the anchor's head opens its card; following needs a bound phone, so binding opens
        assertTrue(tap(room.mRoomFragment.getView(), R.id.img_host_head_icon));
        assertTrue(tap(awaitDialog("ID:").getWindow().getDecorView(), R.id.tv_follow));
        Screens.bindPhone();
        assertFalse(follows(singer));
        // bound, the card's follow goes to the backend
        assertTrue(tap(room.mRoomFragment.getView(), R.id.img_host_head_icon));
        assertTrue(tap(awaitDialog("ID:").getWindow().getDecorView(), R.id.tv_follow));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && follows(singer);
            }
        }));
    }

    /** Whether the backend has this phone's user following the anchor. */
    private static boolean follows(Anchor anchor) throws Exception {
        return post("/live/follow_status.php", new FormBody.Builder().add("anchor", anchor.userid).build(), UserSession.getUserid(),
                UserSession.getPassword()).getAsJsonObject("data").get("isfollow").getAsString().equals("Y");
    }

    @Test
    public void inARoomAViewerChatsOnceAPhoneIsBoundAndSeesTheAnchorsDanmaku() throws Exception {
        final Anchor singer = anchor("live-singer");
        singer.goLive("唱歌");
        final ZegoLiveActivity room = openRoom(liveTab(home()), "唱歌");
        final RoomFragment overlay = room.mRoomFragment;
        // the room's welcome notice heads the chat
        assertTrue(awaitText(RoomFragment.powerfulRecyclerView, "欢迎来到直播间，请文明聊天"));
        // without a bound phone the backend refuses the message, and phone binding opens
        assertTrue(tap(overlay.getView(), R.id.tv_chat));
        ((TextView) overlay.getView().findViewById(R.id.send_edit)).setText("你好");
        assertTrue(tap(overlay.getView(), R.id.txt_send_msg));
        Screens.bindPhone();
        assertFalse(singer.heard.toString().contains("4096 "));
        // now the message goes out masked, to the chat and to the anchor's phone
        ((TextView) overlay.getView().findViewById(R.id.send_edit)).setText("加我微信聊");
        assertTrue(tap(overlay.getView(), R.id.txt_send_msg));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(RoomFragment.powerfulRecyclerView).toString().contains("加我***聊");
            }
        }));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return singer.heard.toString().contains("4096 ") && singer.heard.toString().contains("加我***聊");
            }
        }));
        // the anchor's message comes into the chat and as a danmaku
        singer.zego.sendRoomMessage(4096, 1, new org.json.JSONObject().put("g", "主播").put("h", singer.userid).put("k", 4096)
                .put("j", "晚上好").put("v", 0).toString(), null);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(RoomFragment.powerfulRecyclerView).toString().contains("主播 晚上好");
            }
        }));
        assertTrue(danmakus(overlay).contains("主播：晚上好"));
    }

    @Test
    public void aGiftIsChargedByTheBackendAndReachesTheAnchorOnceCoinsAreCredited() throws Exception {
        final Anchor singer = anchor("live-singer");
        singer.goLive("唱歌");
        final ZegoLiveActivity room = openRoom(liveTab(home()), "唱歌");
        final GivingGifDialog dialog = giftDialog(room);
        // the first gift of the first page (a rose, 1 coin)
        pickGift(dialog, 0);
        // without coins the backend refuses and the recharge prompt shows
        assertTrue(tap(dialog.getView(), R.id.btn_gift_send));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("请先充值");
            }
        }));
        assertFalse(singer.heard.toString().contains("玫瑰"));
        // credited, the send is charged, the anchor's room hears the gift and the balance shown drops
        backend.addCoins(UserSession.getUserid(), 10);
        settle(600);
        assertTrue(tap(dialog.getView(), R.id.btn_gift_send));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return singer.heard.toString().contains("4103 ") && singer.heard.toString().contains("玫瑰") && dialog.tv_money.getText().toString().endsWith(" 9");
            }
        }));
        // and its banner plays in the viewer's room
        assertTrue(awaitText(room.mRoomFragment.getView().findViewById(R.id.giftRoot), "赠送主播  玫瑰"));
    }

    /** Two rooms on air (the singer's, then the dancer's: anchors 0 and 1), and this phone in the singer's. */
    private ZegoLiveActivity inTheFirstOfTwoRooms() throws Exception {
        anchor("live-singer").goLive("唱歌");
        anchor("live-dancer").goLive("跳舞");
        return openRoom(liveTab(home()), "唱歌");
    }

    @Test
    public void theRoomsRankListsWhoGaveInThisRoom() throws Exception {
        final ZegoLiveActivity room = inTheFirstOfTwoRooms();
        final Anchor singer = anchors.get(0);
        final Anchor dancer = anchors.get(1);
        // a fan gives a rose in the other room
        Anchor fan = anchor("live-fan");
        backend.addCoins(fan.userid, 1);
        fan.post("/gift/send_gift.php", new FormBody.Builder().add("userid", dancer.userid).add("giftid", "1").add("count", "1")
                .add("roomid", dancer.userid).build());
        givesALollipop(room, singer);
        // the rank button lists this room's givers: this viewer, and not the fan of the other room
        settle(1100);
        assertTrue(tap(room.mRoomFragment.getView(), R.id.rl_ranking));
        View rank = awaitDialogView(room, "rank");
        assertTrue(awaitText(rank, "贡献值 5"));
        assertFalse(Screens.texts(rank).contains("贡献值 1"));
    }

    @Test
    public void theSideDrawerListsTheRoomsOnAirAndATapSwitchesToOne() throws Exception {
        final ZegoLiveActivity room = inTheFirstOfTwoRooms();
        final Anchor singer = anchors.get(0);
        final Anchor dancer = anchors.get(1);
        final String me = UserSession.getUserid();
        // the swipe from the right edge opens the drawer; it lists the rooms on air
        final android.support.v4.widget.DrawerLayout side = room.mRoomFragment.getView().findViewById(R.id.drawer_layout);
        side.openDrawer(android.view.Gravity.RIGHT);
        final RecyclerView drawer = room.mRoomFragment.getView().findViewById(R.id.recycle_view);
        final List<String> anchorsListed = new ArrayList<String>();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                anchorsListed.clear();
                for (com.mm.michat.liveroom.model.LiveListInfo info : ((unnamed.LiveListAdapter) drawer.getAdapter()).getData()) {
                    anchorsListed.add(info.anchor);
                }
                drawFrame(room.getWindow().getDecorView());
                return side.isDrawerOpen(android.view.Gravity.RIGHT) && anchorsListed.contains(dancer.userid)
                        && drawer.getChildCount() > anchorsListed.size();
            }
        }));
        // a tap on the other room's row closes the drawer and takes the viewer there
        assertTrue(drawer.getChildAt(anchorsListed.indexOf(dancer.userid)).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                drawFrame(room.getWindow().getDecorView());
                return !LiveEndpoints.of(backend).viewers(singer.userid).contains(me) && dancer.joined.contains(me)
                        && LiveEndpoints.of(backend).viewers(dancer.userid).contains(me);
            }
        }));
    }

    @Test
    public void aViewerReportsARoomWhoseStreamTheMediaServerDoesNotHave() throws Exception {
        // listed on the backend, but the anchor's phone never reached the media server
        Anchor silent = anchor("live-silent");
        silent.list("断流");
        try {
            openRoom(liveTab(home()), "断流");
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return LiveEndpoints.of(backend).streamErrors().contains(silent.userid + " " + ZegoLiveRoom.ERR_NO_ANCHOR);
                }
            }));
        } finally {
            post("/live/zego_stream.php", new FormBody.Builder().add("event", "stream_close").add("stream_id", silent.userid).build(), null, null);
        }
    }

    /** The room's red envelope gift opens the envelope dialog; its first amount (100) is sent. */
    private static void sendEnvelope(ZegoLiveActivity room) throws Exception {
        GivingGifDialog gifts = giftDialog(room);
        // the room takes one tap a second (LiveUiUtils.isClickIntervalPassed): the user's pause
        settle(1100);
        List<String> ids = new ArrayList<String>();
        for (com.mm.michat.chat.entity.GiftsListsInfo.GiftBean gift : gifts.giftMap.get("热门")) {
            ids.add(gift.id);
        }
        pickGift(gifts, ids.indexOf("1936"));
        View send = awaitDialogView(room, "send_red");
        gifts.dismissAllowingStateLoss();
        assertTrue(tap(send, R.id.rb_send));
    }

    private static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRedEnvelopeIsPaidFromTheBalanceAndOpenedByOtherViewersWhoFollowTheAnchor() throws Exception {
        final Anchor singer = anchor("live-singer");
        singer.goLive("唱歌");
        final ZegoLiveActivity room = openRoom(liveTab(home()), "唱歌");
        final View overlay = room.mRoomFragment.getView();
        // without coins the backend refuses the envelope
        sendEnvelope(room);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return toast().contains("请先充值");
            }
        }));
        assertFalse(singer.heard.toString().contains("4109 "));
        // credited, it is sent and the room hears it
        backend.addCoins(UserSession.getUserid(), 100);
        sendEnvelope(room);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return toast().equals("发送成功") && singer.heard.toString().contains("4109 ");
            }
        }));
        // another viewer opens it and gets a tenth
        Anchor fan = anchor("live-fan");
        JsonObject rob = fan.post("/live/rob_red_envelopes.php", new FormBody.Builder().add("roomid", singer.userid)
                .add("hongbaoid", singer.userid + "-1").add("userid", fan.userid).build());
        assertEquals("10", rob.getAsJsonObject("data").get("money").getAsString());
        // the room shows this viewer's envelope; following nobody, opening asks to follow the anchor first
        settle(1100);
        assertTrue(tap(overlay, R.id.rl_rob_envelopes));
        View open = awaitDialogView(room, "open_red");
        assertTrue(Screens.texts(open).contains(UserSession.getNickname() + "的红包"));
        assertTrue(tap(open, R.id.iv_open));
        assertEquals("关注主播后才能抢红包", toast());
    }

    @Test
    public void theOnlineTreasureBoxIsClaimedOnceItIsDue() throws Exception {
        LiveEndpoints.of(backend).setBoxSeconds(5);
        try {
            final Anchor singer = anchor("live-singer");
            singer.goLive("唱歌");
            final ZegoLiveActivity room = openRoom(liveTab(home()), "唱歌");
            final View overlay = room.mRoomFragment.getView();
            // the box counts down from the join (its answer's notice heads the chat); opened before it is due, it can't be claimed
            assertTrue(awaitText(RoomFragment.powerfulRecyclerView, "欢迎来到直播间，请文明聊天"));
            assertTrue(tap(overlay, R.id.rl_online_box));
            final View box = awaitDialogView(room, "online_box");
            assertTrue(Screens.texts(box).contains("时间未到"));
            assertTrue(tap(box, R.id.tv_receive));
            assertEquals("领取时间未到", toast());
            // due, the open box turns claimable, and claiming it credits its coins and starts the next
            assertTrue(awaitText(box, "立即领取"));
            assertTrue(tap(box, R.id.tv_receive));
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return toast().equals("领取成功") && overlay.findViewById(R.id.rb_online_box_time).isShown()
                            && post("/gift/get_gifts_list_bymode.php", new FormBody.Builder().add("mode", "0").add("type", "live").build(),
                            UserSession.getUserid(), UserSession.getPassword()).getAsJsonObject("data").get("money").getAsString().equals("10");
                }
            }));
        } finally {
            LiveEndpoints.of(backend).setBoxSeconds(180);
        }
    }
}
