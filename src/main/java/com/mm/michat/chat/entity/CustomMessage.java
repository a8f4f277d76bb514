package com.mm.michat.chat.entity;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.nio.charset.Charset;

import unnamed.ChatAdapter;
import unnamed.ChatMessageParser;

/**
 * An IM custom message: its element carries a JSON object whose "UserAction" (or "Ext") tells the
 * receiver what it is (a call signal, a link/PK message between anchors, a heartbeat...). The
 * JSON is the desc of the message on both sides.
 */
public class CustomMessage extends ChatMessage {

    /** Session text of a custom message whose extra data holds an HTML text. */
    public static final String HTML_CONTENT = "[链接消息]";
    public static final String HTML_EXTRA_CONTENT = HTML_CONTENT;
    /** Session text of a custom message with nothing to preview. */
    public static final String PLACEHOLDER_TEXT = "[系统消息]";
    public static final String FIXED_NOTICE_TEXT = PLACEHOLDER_TEXT;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /** A received custom message; its desc is set from the element by the factory. */
    public CustomMessage(TIMMessage message) {
        this.timMessage = message;
    }

    /** An empty custom message (a bare notification to the peer). */
    public CustomMessage() {
        this(new JsonObject().toString());
    }

    /** A custom message with the given JSON (or plain) text. */
    public CustomMessage(String content) {
        this.timMessage = new TIMMessage();
        this.desc = content == null ? "" : content;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(this.desc.getBytes(UTF_8));
        elem.setDesc(this.desc);
        timMessage.addElement(elem);
    }

    /** A call signal: {"UserAction": action, "desc": text}. */
    public CustomMessage(int userAction, String text) {
        this(build(userAction, text));
    }

    /**
     * An object sent as its JSON, tagged with the message type; an anchor link (PK) message goes as
     * 8893 with the given type as its "type" and its send time (seconds) as "msgTime".
     */
    public CustomMessage(Object payload, int userAction) {
        this(payload instanceof AnchorLinkMsgEntity ? anchorLink(GSON.toJsonTree(payload).getAsJsonObject(), userAction)
                : tag(GSON.toJsonTree(payload), userAction));
    }

    private static String anchorLink(JsonObject object, int type) {
        object.addProperty("type", type);
        object.addProperty("msgTime", System.currentTimeMillis() / 1000);
        return tag(object, 8893);
    }

    /** An object sent as its JSON (it carries its own type). */
    public CustomMessage(Object payload) {
        this(payload instanceof String ? (String) payload : GSON.toJson(payload));
    }

    private static String build(int userAction, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("UserAction", userAction);
        object.addProperty("desc", text);
        return object.toString();
    }

    private static String tag(JsonElement element, int userAction) {
        JsonObject object = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        object.addProperty("UserAction", userAction);
        return object.toString();
    }

    /** The message type ("UserAction") of the JSON, or -1. */
    public int getUserAction() {
        try {
            return new JSONObject(desc).optInt("UserAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The call signal this message carries, or null when it is none. */
    public CallEntity getCallEntity() {
        try {
            JSONObject object = new JSONObject(desc);
            if (!object.has("UserAction")) {
                return null;
            }
            CallEntity entity = GSON.fromJson(desc, CallEntity.class);
            entity.userAction = object.optInt("UserAction");
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void bindView(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        RelativeLayout bubble = bindBubbleLayout(viewHolder);
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(isSelf() ? Color.WHITE : Color.BLACK);
        textView.setText(getPreviewText());
        bubble.addView(textView);
        updateSendStatus(viewHolder);
    }

    /**
     * A location shows its place, a gift notice its gift and a call summary its text ("通话时长:00:04");
     * other custom messages the placeholder.
     */
    @Override
    public String getPreviewText() {
        int filter = ChatMessageParser.getUserActionType(desc);
        if (filter == 1000 || filter == 1001) {
            return ChatMessageParser.getJsonString(desc, "desc");
        } else if (filter == 809) {
            LocationInfoBean location = ChatMessageParser.parseLocationMessage(desc);
            if (location != null) {
                return "[位置]" + location.getPoi();
            }
        } else if (filter == 800) {
            GiftMessageInfo gift = ChatMessageParser.parseGiftMessage(desc);
            if (gift != null && gift.getName() != null) {
                return "[礼物]" + gift.getName();
            }
        }
        return PLACEHOLDER_TEXT;
    }

    @Override
    public void save() {
    }

    @Override
    public String getLabel() {
        return PLACEHOLDER_TEXT;
    }
}
