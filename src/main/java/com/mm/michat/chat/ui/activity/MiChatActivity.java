package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextChatMessage;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.NewChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CallRequestHelper;
import unnamed.CallResultEvent;
import unnamed.C2CSender;
import unnamed.CallStateManager;
import unnamed.ChatAdapter;
import unnamed.ChatMessageFactory;
import unnamed.EmoticonEntity;
import unnamed.EmoticonHelper;
import unnamed.EmoticonPageSetAdapter;
import unnamed.FunctionItem;
import unnamed.IMMessageDispatcher;
import unnamed.GiftApi;
import unnamed.ChatMessage2;
import unnamed.ChatMessageEvent;
import unnamed.Logger;
import unnamed.MessageTypes;
import unnamed.MessageRevokeEvent;
import unnamed.OnEmoticonClickListener;
import unnamed.PickerStyle;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

/**
 * One-to-one chat with another user: the conversation's messages (kept by the IM SDK, drawn by
 * ChatMessage.bindView through ChatAdapter), a text box to send (through C2CSender; each sent
 * message is stored with its send state by NewChatMessage), the emoticon, function (place picker)
 * and gift panels under it, and buttons to start a voice or video call. The peer comes in the
 * "personal_info" extra (an OtherUserInfoReqParam, or its JSON). Opening the chat and messages
 * shown while it is open clear the conversation's unread count; a revoked message leaves the list.
 * While a chat screen is open (chatState 0) the end-of-call tips reach it as CallResultEvent and
 * it sends them into the conversation.
 * Layout: R.layout.activity_michat.
 */
public class MiChatActivity extends MichatBaseActivity {

    private static final String TAG = "MiChatActivity";
    /** Longest call, in seconds, when the server gives no limit. */
    public static final int DEFAULT_MAX_CALL_TIME = 3600;
    /** Messages loaded when the screen opens. */
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_LOCATION = 1;

    /** The tip of the call that just ended ("通话时长 ...", "已取消，点击重拨"...). */
    public static String callTip = "";
    /** 0 while a chat screen is open, 1 otherwise. */
    public static int chatState = 1;
    /** Set to 0 when a call started from a chat page went through. */
    public static int chatCallStatus = 0;
    /** Type (1000 video, 1001 voice) of the call started from chat. */
    public static int currentCallType = 0;
    /** Number of chat screens in the foreground. */
    public static int visibleCount = 0;

    private OtherUserInfoReqParam otherUserInfoReqParam;
    private String peerId = "";
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private ChatAdapter adapter;
    private RecyclerView messageList;
    private EditText inputText;
    private View emoticonPanel;
    private View morePanel;
    private SendGiftsViewPager2 giftPanel;
    private TIMConversation conversation;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_michat;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        Object info = intent == null || intent.getExtras() == null ? null : intent.getExtras().get("personal_info");
        if (info instanceof OtherUserInfoReqParam) {
            otherUserInfoReqParam = (OtherUserInfoReqParam) info;
        } else if (info instanceof String) {
            try {
                otherUserInfoReqParam = new Gson().fromJson((String) info, OtherUserInfoReqParam.class);
            } catch (Exception e) {
                Logger.e(TAG, "bad personal_info " + e.getMessage());
            }
        }
        if (otherUserInfoReqParam != null && otherUserInfoReqParam.userid != null) {
            peerId = otherUserInfoReqParam.userid;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatState = 0;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.tv_chat_title);
        if (title != null && otherUserInfoReqParam != null) {
            title.setText(TextUtils.isEmpty(otherUserInfoReqParam.nickname) ? peerId : otherUserInfoReqParam.nickname);
        }
        messageList = (RecyclerView) findViewById(R.id.rv_chat_messages);
        inputText = (EditText) findViewById(R.id.et_chat_input);
        adapter = new ChatAdapter(this, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);

        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.iv_chat_voice_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(1001);
            }
        });
        findViewById(R.id.iv_chat_video_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(1000);
            }
        });
        emoticonPanel = findViewById(R.id.ll_chat_emoticons);
        morePanel = findViewById(R.id.chat_more_view);
        giftPanel = (SendGiftsViewPager2) findViewById(R.id.send_gift_view);
        initEmoticons();
        findViewById(R.id.iv_chat_emoticon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(emoticonPanel);
            }
        });
        findViewById(R.id.iv_chat_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(morePanel);
            }
        });
        findViewById(R.id.iv_chat_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(giftPanel);
                loadGifts();
            }
        });
        if (TextUtils.isEmpty(peerId)) {
            ToastUtil.showToast("用户信息错误");
            finish();
            return;
        }
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerId);
        NewChatMessage.markRead(peerId);
        loadMessages();
    }

    /** The emoticon keyboard: a tapped emoticon goes into the text at the cursor, the delete key removes before it. */
    private void initEmoticons() {
        EmoticonHelper.initEditText(inputText);
        final EmoticonsIndicatorView indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        final QqEmoticonsToolBarView toolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        final EmoticonsFuncView funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        funcView.setOnIndicatorListener(new EmoticonsFuncView.OnIndicatorListener() {
            @Override
            public void onPageSetChanged(PageSetEntity pageSetEntity) {
                toolBarView.setToolBtnSelect(pageSetEntity.getUuid());
            }

            @Override
            public void onPageSelected(int position, PageSetEntity pageSetEntity) {
                indicatorView.setPage(position, pageSetEntity);
            }

            @Override
            public void onPageChanged(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
                indicatorView.changePage(oldPosition, newPosition, pageSetEntity);
            }
        });
        toolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(PageSetEntity pageSetEntity) {
                funcView.setCurrentPageSet(pageSetEntity);
            }
        });
        EmoticonPageSetAdapter pageSetAdapter = EmoticonHelper.createPageSetAdapter(this, new OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    EmoticonHelper.deleteEmoticon(inputText);
                } else if (o instanceof EmoticonEntity) {
                    EmoticonHelper.insertEmoticon(inputText, ((EmoticonEntity) o).getContent());
                }
            }
        });
        for (PageSetEntity pageSetEntity : pageSetAdapter.getPageSetEntityList()) {
            toolBarView.addToolItem(pageSetEntity);
        }
        funcView.setAdapter(pageSetAdapter);
    }

    /** Shows one of the panels under the input (emoticons, functions, gifts), or hides it when it is open. */
    private void showPanel(View panel) {
        boolean open = panel.getVisibility() == View.VISIBLE;
        emoticonPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        giftPanel.setVisibility(View.GONE);
        panel.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /** The gifts that can be sent in a chat, from the backend, into the gift panel. */
    private void loadGifts() {
        new GiftApi().getGiftList("0", PickerStyle.MESSAGE_TYPE, peerId, new ResponseCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                if (data != null && !isFinishing()) {
                    giftPanel.bindData(data, peerId, PickerStyle.MESSAGE_TYPE);
                    giftPanel.setMoneyData(data.money);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    public OtherUserInfoReqParam getOtherUserInfoReqParam() {
        return otherUserInfoReqParam;
    }

    public String getPeerId() {
        return peerId;
    }

    /** Loads the last messages of the conversation from the IM SDK's local store. */
    private void loadMessages() {
        if (conversation == null) {
            return;
        }
        conversation.getLocalMessage(PAGE_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "load messages " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                final List<ChatMessage> loaded = new ArrayList<ChatMessage>();
                if (list != null) {
                    for (TIMMessage message : list) {
                        ChatMessage chatMessage = ChatMessageFactory.createMessage(message, 0);
                        // of the custom messages, only those the dispatcher keeps for a chat (no call signals)
                        if (chatMessage instanceof CustomMessage && !IMMessageDispatcher.isChatMessage(ChatMessageFactory.getFilterCode(message))) {
                            continue;
                        }
                        if (chatMessage != null && !(chatMessage.getDesc().isEmpty() && chatMessage.getLabel().isEmpty())) {
                            chatMessage.setOtherUserInfo(otherUserInfoReqParam);
                            loaded.add(chatMessage);
                        }
                    }
                }
                // The SDK returns the newest message first.
                Collections.reverse(loaded);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messages.clear();
                        messages.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
                if (list != null && !list.isEmpty()) {
                    conversation.setReadMessage(list.get(0));
                }
            }
        });
    }

    private void sendText() {
        String text = inputText.getText().toString().trim();
        if (text.isEmpty() || conversation == null) {
            return;
        }
        inputText.setText("");
        sendMessage(new TextChatMessage(text));
    }

    /** Shows the message on the right, sends it, and stores it with its send state once the IM answers. */
    private void sendMessage(final ChatMessage message) {
        message.setOtherUserInfo(otherUserInfoReqParam);
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
        new C2CSender(peerId, TIMConversationType.C2C).sendMessage(message, new ResponseCallback<ChatMessage>() {
            @Override
            public void onFail(int code, String desc) {
                Logger.e(TAG, "send failed " + code + " " + desc);
                new NewChatMessage(message, null, null, peerId, peerId, -1);
                refresh();
            }

            @Override
            public void onSuccess(ChatMessage sent) {
                new NewChatMessage(message, null, null, peerId, peerId, -1);
                refresh();
            }
        });
    }

    /** A tap in the function panel: the place picker for "位置". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FunctionItem item) {
        if ("位置".equals(item.name)) {
            startActivityForResult(new Intent(this, MyLocationActivity.class), REQUEST_LOCATION);
        }
    }

    /** The place picked in MyLocationActivity goes out as a location message. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOCATION || resultCode != RESULT_OK || data == null || conversation == null) {
            return;
        }
        LocationInfoBean location = (LocationInfoBean) data.getSerializableExtra("location");
        if (location == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject().put("Ext", MessageTypes.LOCATION_DATA_TYPE)
                    .put("locationLat", location.getLat()).put("locationLng", location.getLng())
                    .put("locationPoi", location.getPoi()).put("locationImgUrl", location.getImgUrl());
            sendMessage(new CustomMessage(json.toString()));
        } catch (JSONException e) {
            Logger.e(TAG, "location " + e.getMessage());
        }
    }

    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void scrollToBottom() {
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    /** Starts a paid call to the peer: 1000 video, 1001 voice. */
    private void startCall(int actionType) {
        currentCallType = actionType;
        String nickname = otherUserInfoReqParam == null ? "" : otherUserInfoReqParam.nickname;
        String headpho = otherUserInfoReqParam == null ? "" : otherUserInfoReqParam.smallheadpho;
        CallRequestHelper.callAudioOrVideo(this, actionType, peerId, "message", "", nickname, headpho);
    }

    /** A message arrived: shown when it belongs to this conversation. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        ChatMessage message = event == null ? null : event.getChatMessage();
        if (message == null || message.getMessage() == null || message.getMessage().getConversation() == null) {
            return;
        }
        if (!peerId.equals(message.getMessage().getConversation().getPeer())) {
            return;
        }
        for (ChatMessage shown : messages) {
            if (shown.getMessage() == message.getMessage()) {
                return;
            }
        }
        message.setOtherUserInfo(otherUserInfoReqParam);
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
        if (conversation != null) {
            conversation.setReadMessage(message.getMessage());
        }
        NewChatMessage.markRead(peerId);
    }

    /** The peer revoked a message (custom message 804): it leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageRevokeEvent event) {
        ChatMessage2 revoked = event == null ? null : event.getMessage();
        if (revoked == null || !peerId.equals(revoked.getUser_id())) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage shown = messages.get(i);
            if (String.valueOf(shown.getRand()).equals(revoked.getMsg_id()) && shown.getMsgSeq() == revoked.getMsg_seq()) {
                shown.remove();
                messages.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /** The tip of a call that just ended goes into the conversation. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallResultEvent event) {
        CallStateManager.sendCustomMessage(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (visibleCount > 0) {
            visibleCount--;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        chatState = 1;
        super.onDestroy();
    }
}
