package unnamed;

import android.text.TextUtils;

import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;

/**
 * Per-user live settings: the room and stream ids of the user's own room, the video-chat price,
 * the user's voice memo and the cached system parameters.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the user's own room: the numeric user id, or a positive number made from it when
     * it is not numeric.
     */
    public int getLiveRoomIdForUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return userId.hashCode() & 0x7fffffff;
        }
    }

    /** The id of the video-chat room the user opens. */
    public int generateRoomId(String userId) {
        return getLiveRoomIdForUser(userId);
    }

    /** The stream the user publishes when hosting: the room id, so viewers play that stream. */
    public String buildStreamId(String userId) {
        return String.valueOf(getLiveRoomIdForUser(userId));
    }

    public String getVideoChatPrice() {
        return UserSession.getVideoPrice();
    }

    /** The url of the user's voice memo, or "" when none is set. */
    public String getVoiceMemoPath() {
        PersonalInfo info = UserSession.getInfo();
        return info != null && info.memoSound != null ? info.memoSound : "";
    }

    /** The voice memo's length in seconds. */
    public long getVoiceMemoDuration() {
        PersonalInfo info = UserSession.getInfo();
        if (info == null || TextUtils.isEmpty(info.memomemotime)) {
            return 0;
        }
        try {
            return Long.parseLong(info.memomemotime.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The system parameters cached at start, or null when none are cached. */
    public SysParamBean loadSysParam() {
        String cached = new PrefStore(PrefsNames.SYS_PARAM_PREFS).getString(ConfigKeys.SYS_PARAM_KEY, "");
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        return SysParamBean.paseSysPamData(cached);
    }
}
