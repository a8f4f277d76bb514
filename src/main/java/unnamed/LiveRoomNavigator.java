package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.net.URLDecoder;

/**
 * Opens the live screens: a room to watch (or, as anchor, one's own room), a replay, the summary
 * after a live, and an anchor's profile. The live room reads the LiveListInfo under
 * "LiveListInfo" and its stream/room id under "ROOM_ID"; LiveConstants.isAnchor tells it which
 * side it is on.
 */
public class LiveRoomNavigator {

    public static final String EXTRA_LIVE_INFO = "LiveListInfo";
    public static final String EXTRA_ROOM_ID = "ROOM_ID";

    /** Watches the room of info, or hosts one's own room when isAnchor. */
    public static void openLive(Activity activity, LiveListInfo info, boolean isAnchor) {
        openLiveRoom(activity, info, isAnchor);
    }

    /** The anchor starts a live (info is null for a new room). */
    public static void startLive(Activity activity, LiveListInfo info, boolean isAnchor) {
        openLiveRoom(activity, info, isAnchor);
    }

    public static void openLiveRoom(Context context, LiveListInfo info, boolean isAnchor) {
        if (context == null) {
            return;
        }
        if (!isAnchor && (info == null || TextUtils.isEmpty(info.room_id))) {
            ToastUtil.showToast("直播间信息错误");
            return;
        }
        LiveConstants.isAnchor = isAnchor;
        if (!isAnchor) {
            // The room list for swiping starts again from the room opened.
            LiveConstants.liveRoomList.clear();
        }
        Intent intent = new Intent(context, ZegoLiveActivity.class);
        intent.putExtra(EXTRA_LIVE_INFO, info);
        intent.putExtra(EXTRA_ROOM_ID, info != null && !TextUtils.isEmpty(info.room_id) ? info.room_id : UserSession.getUserid());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * in://go_to_live?data=... : data is the room as JSON (a LiveListInfo), or just its room id.
     */
    public static void openLiveRoom(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        String data = Uri.parse(uri).getQueryParameter("data");
        if (data == null) {
            int index = uri.indexOf("data=");
            data = index < 0 ? "" : uri.substring(index + 5);
        }
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception ignored) {
        }
        LiveListInfo info;
        if (data.trim().startsWith("{")) {
            try {
                info = new Gson().fromJson(data, LiveListInfo.class);
            } catch (Exception e) {
                info = null;
            }
        } else {
            info = new LiveListInfo();
            info.room_id = data.trim();
            info.anchor = data.trim();
            info.type = "0";
        }
        openLiveRoom(context, info, false);
    }

    /** Plays the replay of a past live. */
    public static void openPlayback(Activity activity, LiveListInfo info, boolean isAnchor) {
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(activity, LivePlaybackActivity.class);
        intent.putExtra(EXTRA_LIVE_INFO, info);
        intent.putExtra(EXTRA_ROOM_ID, info.room_id);
        activity.startActivity(intent);
    }

    /**
     * The anchor's summary after a live: how long it ran (ms), viewers and income counts, the
     * live record's id and why it was ended (empty when the anchor ended it).
     */
    public static void showLiveSummary(Activity activity, long duration, String lookNum, String income, String liveRecordId, String reason) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LiveEndActivity.class);
        intent.putExtra("duration", duration);
        intent.putExtra("look_num", lookNum);
        intent.putExtra("income", income);
        intent.putExtra("live_record_id", liveRecordId);
        intent.putExtra("reason", reason);
        activity.startActivity(intent);
    }

    /** The profile of the anchor of room roomId. */
    public static void openAnchorProfile(Activity activity, String anchorId, String roomId) {
        if (activity == null || TextUtils.isEmpty(anchorId)) {
            return;
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = anchorId;
        UserProfileNavigator.open("", activity, param);
    }
}
