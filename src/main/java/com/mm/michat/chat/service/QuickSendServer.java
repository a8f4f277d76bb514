package com.mm.michat.chat.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextChatMessage;
import com.tencent.TIMConversationType;

import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.C2CSender;
import unnamed.ResponseCallback;
import unnamed.UserSession;

/**
 * Sends IM messages in the background once the server has done its part: a greeting text to a
 * list of users (EXTRA_USER_IDS + EXTRA_MESSAGE), or, after a gift was paid, the gift message
 * (custom message 800) to its receiver so the receiver's chat shows and plays it.
 */
public class QuickSendServer extends IntentService {

    public static final String EXTRA_USER_IDS = "user_ids";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SOURCE = "source";
    /** The gift's receiver. */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_RECEIVER = EXTRA_USER_ID;
    public static final String EXTRA_GIFT_ID = "gift_id";
    public static final String EXTRA_GIFT_NAME = "gift_name";
    public static final String EXTRA_GIFT_URL = "gift_url";
    public static final String EXTRA_ANIM_URL = EXTRA_GIFT_URL;
    public static final String EXTRA_GIFT_TYPE = "gift_type";
    public static final String EXTRA_ANIM_TYPE = "anim_type";
    /** How many gifts were sent at once. */
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_GIFT_NUM = EXTRA_COUNT;
    /** The combo count of repeated sends. */
    public static final String EXTRA_RECOUNT = "recount";
    public static final String EXTRA_COMB_NUM = EXTRA_RECOUNT;
    public static final String EXTRA_PENDING_FLAG = "pending_flag";

    /** Custom message type of a gift. */
    private static final int GIFT_ACTION = 800;

    public QuickSendServer() {
        super("QuickSendServer");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ArrayList<String> userIds = intent.getStringArrayListExtra(EXTRA_USER_IDS);
        if (userIds != null) {
            String message = intent.getStringExtra(EXTRA_MESSAGE);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            for (String userId : userIds) {
                new C2CSender(userId, TIMConversationType.C2C).sendMessage(new TextChatMessage(message), null);
            }
            return;
        }
        String receiver = intent.getStringExtra(EXTRA_USER_ID);
        String giftId = intent.getStringExtra(EXTRA_GIFT_ID);
        if (TextUtils.isEmpty(receiver) || TextUtils.isEmpty(giftId)) {
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("gifturl", intent.getStringExtra(EXTRA_GIFT_URL));
            info.put("userid", UserSession.getUserid());
            info.put("count", readInt(intent, EXTRA_COUNT, 1));
            info.put("giftid", giftId);
            info.put("name", intent.getStringExtra(EXTRA_GIFT_NAME));
            Object animType = intent.getExtras() != null ? intent.getExtras().get(EXTRA_ANIM_TYPE) : null;
            info.put("animaltype", animType == null ? "0" : String.valueOf(animType));
            JSONObject payload = new JSONObject();
            payload.put("UserAction", GIFT_ACTION);
            payload.put("ActionParam", String.valueOf(readInt(intent, EXTRA_RECOUNT, 1)));
            payload.put("CustomInfo", info.toString());
            new C2CSender(receiver, TIMConversationType.C2C).sendMessage(new CustomMessage(payload.toString()),
                    (ResponseCallback) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads a count that callers put either as an int or as a text. */
    private static int readInt(Intent intent, String key, int defValue) {
        Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }
}
