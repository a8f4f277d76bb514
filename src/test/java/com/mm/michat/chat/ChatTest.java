package com.mm.michat.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextChatMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.map.geolocation.TencentLocationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.ChatAdapter;
import unnamed.ChatIntentHelper;
import unnamed.ChatMessage2;
import unnamed.ChatMessageStore;
import unnamed.LiveTipEvent;
import unnamed.MessageReceiptDao;
import unnamed.MessageStore;
import unnamed.PrefStore;
import unnamed.RefreshEvent;
import unnamed.TextHolder;
import unnamed.TextPayload;
import unnamed.ReadReceiptEvent;
import unnamed.ReceiptHandler;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: IM messages in and out, the message tab and the chat screen, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    private static final String PEER = "100777";
    /** The chat screen opened last, as the system runs it. */
    private static ActivityController<MiChatActivity> chatScreen;

    /** The start as a user makes it: agree, the device registers, the main page opens; the IM service the app started runs. */
    private static HomeActivity start() throws Exception {
        // each test is a fresh install: the store's open database outlives the last test's application
        MessageStore.clear();
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IMEventService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(IMEventService.class, service).create().startCommand(0, 1);
        return (HomeActivity) Screens.startNext();
    }

    /** The second account's side: it logs in to the IM, sends to this account, and this account logs in again. */
    private static void peerSends(final String peer, TIMMessage... messages) throws Exception {
        String me = UserSession.getUserid();
        TIMManager.getInstance().login(peer, "peer-sig", null);
        for (TIMMessage m : messages) {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(m, null);
        }
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ChatMessageStore.getMessage(peer) != null;
            }
        }, 5000);
        idle(300);
    }

    private static TIMMessage text(String text) {
        return new TextChatMessage(text).getMessage();
    }

    private static TIMMessage custom(String json) {
        return new CustomMessage(json).getMessage();
    }

    private static void idle(long millis) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    private static MiChatActivity openChatFromMessageTab(HomeActivity home, String row) throws Exception {
        assertTrue(Screens.tap(home.getWindow().getDecorView(), "消息"));
        idle(200);
        assertTrue(Screens.tap(home.getWindow().getDecorView(), row));
        chatScreen = Robolectric.buildActivity(MiChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return chatScreen.get();
    }

    /** The unread badge on the message tab, "" when hidden. */
    private static String badge(HomeActivity home) {
        for (int i = 0; i < home.bottomCommonTabsIndicator.getTabCount(); i++) {
            if ("消息".equals(home.bottomCommonTabsIndicator.getTitleView(i).getText().toString())) {
                TextView msg = home.bottomCommonTabsIndicator.getMsgView(i);
                return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : "";
            }
        }
        return null;
    }

    @Test
    public void aTypedTextIsSentStoredShownOnTheRightAndDelivered() throws Exception {
        HomeActivity home = start();
        String me = UserSession.getUserid();
        peerSends(PEER, text("你好"));
        MiChatActivity chat = openChatFromMessageTab(home, PEER + " (1)");
        EditText input = chat.findViewById(R.id.et_chat_input);
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle(200);
        assertEquals(1, Screens.messageList(chat).getAdapter().getItemCount());

        input.setText("晚上好");
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle(300);
        RecyclerView list = Screens.messageList(chat);
        assertEquals(2, list.getAdapter().getItemCount());
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.rightPanel.getVisibility());
        assertTrue(Screens.texts(row.rightMessage).contains("晚上好"));
        assertEquals(View.GONE, row.sending.getVisibility());
        assertEquals(View.GONE, row.sendError.getVisibility());
        ChatMessage2 stored = ChatMessageStore.getMessage(PEER);
        assertEquals("晚上好", stored.getSummary());
        assertEquals(1, stored.getMsgType());

        // the peer's account logs in and gets it
        TIMManager.getInstance().login(PEER, "peer-sig", null);
        idle(300);
        assertEquals("晚上好", ChatMessageStore.getMessage(me).getSummary());

        // a chat opened with the user's info and a string shows that user
        OtherUserInfoReqParam info = new OtherUserInfoReqParam();
        info.userid = PEER;
        info.nickname = "小鹿";
        ChatIntentHelper.navToChatWithInfo(home, info, PEER);
        chat = Robolectric.buildActivity(MiChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("小鹿", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
    }

    @Test
    public void incomingTextGiftAndRevokeAreStoredCountedAndShownInTheOpenChat() throws Exception {
        HomeActivity home = start();
        String peer = "100778";
        TIMMessage hello = text("在吗");
        // the main page counts unread messages once it has built its tabs from the backend's parameters
        assertTrue(Screens.waitFor(() -> badge(home) != null, 8000));
        peerSends(peer, hello);
        assertTrue(Screens.waitFor(() -> "1".equals(badge(home)), 5000));
        MiChatActivity chat = openChatFromMessageTab(home, peer + " (1)");
        assertEquals("", badge(home));

        JSONObject gift = new JSONObject().put("gifturl", "").put("userid", peer).put("count", 1).put("giftid", "1").put("name", "玫瑰");
        peerSends(peer, custom(new JSONObject().put("UserAction", 800).put("ActionParam", "gift").put("CustomInfo", gift.toString()).toString()));
        RecyclerView list = Screens.messageList(chat);
        assertEquals(2, list.getAdapter().getItemCount());
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.leftPanel.getVisibility());
        assertEquals(2, ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + peer, 0, 10).size());
        assertEquals("", badge(home));

        peerSends(peer, custom(new JSONObject().put("Ext", "RevokeMsg").put("targets", peer).put("msgRandom", hello.getRand())
                .put("msgSeq", hello.getSeq()).put("timestamp", hello.timestamp()).put("revokeDesc", "对方撤回了一条消息").toString()));
        assertEquals(1, Screens.messageList(chat).getAdapter().getItemCount());
        assertEquals("对方撤回了一条消息", ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + peer, 0, 10).get(0).getDesrc());
    }

    @Test
    public void theMessageTabListsConversationsClearsUnreadOnOpeningAndDeletes() throws Exception {
        HomeActivity home = start();
        String peer = "100779";
        assertTrue(Screens.waitFor(() -> badge(home) != null, 8000)); // the tabs are built, as in the test above
        peerSends(peer, text("第一条"), text("第二条"));
        assertTrue(Screens.waitFor(() -> "2".equals(badge(home)), 5000));
        MiChatActivity chat = openChatFromMessageTab(home, peer + " (2)");
        assertEquals(2, Screens.messageList(chat).getAdapter().getItemCount());
        chat.finish();
        idle(200);
        View decor = home.getWindow().getDecorView();
        assertTrue(Screens.texts(decor).contains("第二条"));
        assertNotNull(Screens.find(decor, peer));
        assertEquals("", badge(home));

        View row = Screens.find(decor, peer);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        assertTrue(Screens.click(Screens.latestDialog().getWindow().getDecorView(), "删除"));
        idle(200);
        assertTrue(Screens.texts(decor).contains("暂无消息"));
        assertTrue(ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + peer, 0, 10).isEmpty());
    }

    /** Lays the screen out as a device of 480x1600 would, so pagers and lists make their pages and rows. */
    private static void layout(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        idle(100);
    }

    @Test
    public void emoticonsGoIntoTheTextAndAGiftIsChargedFromTheCoinsOrPromptsARecharge() throws Exception {
        HomeActivity home = start();
        String me = UserSession.getUserid();
        peerSends(me, text("自言自语"));
        MiChatActivity chat = openChatFromMessageTab(home, me + " (1)");

        chat.findViewById(R.id.iv_chat_emoticon).performClick();
        layout(chat);
        GridView emoticons = (GridView) ((ViewGroup) chat.findViewById(R.id.view_epv)).getChildAt(0);
        String first = ((TextView) emoticons.getAdapter().getView(0, null, emoticons)).getText().toString();
        emoticons.performItemClick(null, 0, 0);
        EditText input = chat.findViewById(R.id.et_chat_input);
        assertEquals(first, input.getText().toString());

        chat.findViewById(R.id.iv_chat_gift).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                layout(chat);
                return Screens.find(chat.findViewById(R.id.send_gift_view), "玫瑰") != null;
            }
        }, 8000);
        assertTrue(Screens.tap(chat.findViewById(R.id.send_gift_view), "玫瑰"));
        chat.findViewById(R.id.btn_gift_send).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000);
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());

        backend.addCoins(me, 10);
        final int shown = Screens.messageList(chat).getAdapter().getItemCount();
        chat.findViewById(R.id.btn_gift_send).performClick();
        Intent quickSend = null;
        for (int i = 0; i < 100 && quickSend == null; i++) {
            idle(50);
            quickSend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (quickSend != null && !QuickSendServer.class.getName().equals(quickSend.getComponent().getClassName())) {
                quickSend = null;   // another service the main page started (the mount effects)
            }
        }
        assertNotNull(quickSend);
        Robolectric.buildService(QuickSendServer.class, quickSend).create().startCommand(0, 1);
        idle(300);
        // in this chat with oneself the notice shows as sent, on the right, then as received
        RecyclerView list = Screens.messageList(chat);
        assertEquals(shown + 2, list.getAdapter().getItemCount());
        ChatAdapter.ViewHolder sent = (ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(shown);
        assertTrue(Screens.texts(sent.rightMessage).contains("[礼物]玫瑰"));
        ChatAdapter.ViewHolder notice = (ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(shown + 1);
        assertTrue(Screens.texts(notice.leftMessage).contains("[礼物]玫瑰"));
        // the panel opened again reads the balance the backend keeps: 10 less the rose's 1
        chat.findViewById(R.id.iv_chat_gift).performClick();
        chat.findViewById(R.id.iv_chat_gift).performClick();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(chat.findViewById(R.id.send_gift_view)).contains("金币: 9");
            }
        }, 8000));
    }

    /** What reached the one event bus during a test. */
    public static class Heard {
        final List<Object> events = new ArrayList<Object>();

        @Subscribe
        public void on(ReadReceiptEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(TextPayload e) {
            events.add(e);
        }

        @Subscribe
        public void on(TextHolder e) {
            events.add(e);
        }

        @Subscribe
        public void on(RefreshEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(LiveTipEvent e) {
            events.add(e);
        }

        List<Class<?>> kinds() {
            List<Class<?>> kinds = new ArrayList<Class<?>>();
            for (Object e : events) {
                kinds.add(e.getClass());
            }
            return kinds;
        }
    }

    @Test
    public void aPeersReadReceiptAndAMessageInTheBackgroundReachTheAppsListeners() throws Exception {
        HomeActivity home = start();
        String me = UserSession.getUserid();
        String peer = "100781";
        peerSends(peer, text("看到了吗"));
        MiChatActivity chat = openChatFromMessageTab(home, peer + " (1)");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("看到了");
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle(200);

        // the peer's account logs in and reads it; this account hears so when it logs in again
        TIMManager.getInstance().login(peer, "peer-sig", null);
        idle(200);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).setReadMessage();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
            idle(300);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertTrue(ReceiptHandler.hasReceipt(peer));
        assertEquals(peer, ((ReadReceiptEvent) heard.events.get(0)).getPeers()[0]);

        chatScreen.pause().stop();
        peerSends(peer, text("在后台收到"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean notified = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            notified |= "在后台收到".equals(String.valueOf(shadowOf(n).getContentText()));
        }
        assertTrue(notified);
    }

    @Test
    public void customMessagesGoWhereTheirFilterCodeSaysAndOnlyChatOnesAreStored() throws Exception {
        start();
        String peer = "100782";
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            peerSends(peer,
                    custom(new JSONObject().put("UserAction", 10003).put("desc", "a").toString()),
                    custom(new JSONObject().put("UserAction", 10004).put("desc", "b").toString()),
                    custom(new JSONObject().put("UserAction", 812).toString()),
                    custom(new JSONObject().put("UserAction", 8890).put("tip", "c").toString()),
                    custom(new JSONObject().put("UserAction", 1202).put("text", new JSONObject().put("bindmobile", "13800000000")).toString()),
                    custom(new JSONObject().put("UserAction", 1200).put("text", "elsewhere.example").toString()),
                    custom(new JSONObject().put("UserAction", 8895).put("text", new JSONObject().put("host", "elsewhere.example")).toString()),
                    custom(new JSONObject().put("Ext", "activity").put("title", "活动").toString()));
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertTrue(heard.kinds().containsAll(Arrays.asList(TextPayload.class, TextHolder.class, RefreshEvent.class, LiveTipEvent.class)));
        assertEquals("13800000000", UserSession.getBindPhonenumber());
        // the server's host is switched by the system account alone, not by a peer
        assertEquals("127.0.0.1", MiChatApplication.HOST);
        peerSends(new PrefStore(PrefStore.GENERAL_PREFS).getString("systemuser", ""),
                custom(new JSONObject().put("UserAction", 1200).put("text", "localhost").toString()));
        assertEquals("localhost", MiChatApplication.HOST);
        // only the activity notice (813) is a chat message: it alone is kept, as one unread
        assertEquals(1, ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + peer, 0, 10).size());
        assertEquals(1, MessageReceiptDao.getSession(peer).getUnreadCount());
    }

    @Test
    public void eachPeerHasItsOwnTableAndAStoredMessageCountsOnce() throws Exception {
        start();
        peerSends("100783", text("甲"));
        peerSends("100784", text("乙"), text("丙"));
        assertEquals(1, ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + "100783", 0, 10).size());
        List<ChatMessage2> second = ChatMessageStore.loadMessages(ChatMessageStore.tablePrefix + "100784", 0, 10);
        assertEquals("乙", second.get(0).getSummary());
        assertEquals("丙", second.get(1).getSummary());
        ChatMessageStore.saveMessage(second.get(1));
        assertEquals(2, MessageReceiptDao.getSession("100784").getUnreadCount());
    }

    @Test
    public void aSendThatFailsIsMarkedAndStoredAsFailed() throws Exception {
        HomeActivity home = start();
        String peer = "100785";
        peerSends(peer, text("在"));
        MiChatActivity chat = openChatFromMessageTab(home, peer + " (1)");
        TIMManager.getInstance().logout(null);
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("发不出去");
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle(200);
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) Screens.messageList(chat).findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.sendError.getVisibility());
        assertEquals(1, ChatMessageStore.getMessage(peer).getSendFlag());
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAsALocationMessage() throws Exception {
        HomeActivity home = start();
        String peer = "100786";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TencentLocationManager.setLastLocation(39.9, 116.4, 10);
        peerSends(peer, text("你在哪"));
        final MiChatActivity chat = openChatFromMessageTab(home, peer + " (1)");
        chat.findViewById(R.id.iv_chat_more).performClick();
        layout(chat);
        assertTrue(Screens.tap(chat.findViewById(R.id.chat_more_view), "位置"));

        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        final MyLocationActivity picker = Robolectric.buildActivity(MyLocationActivity.class, pick.intent).setup().get();
        picker.findViewById(R.id.iv_openserach).performClick();
        ((EditText) picker.findViewById(R.id.et_search)).setText("天安门");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                layout(picker);
                return Screens.find(picker.findViewById(R.id.ll_searchresult), "天安门") != null;
            }
        }, 8000);
        assertTrue(Screens.tap(picker.findViewById(R.id.ll_searchresult), "天安门"));
        idle(200);
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(200);
        RecyclerView list = Screens.messageList(chat);
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertTrue(Screens.texts(row.rightMessage).contains("[位置]天安门"));
        assertEquals("[位置]天安门", ChatMessageStore.getMessage(peer).getSummary());
    }
}
