package unnamed;

import com.google.gson.Gson;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Profiles of other users met in chats, calls and lists, by user id, with the time (seconds) each
 * was cached. A profile that is missing or older than MAX_AGE_SECONDS is fetched from the server
 * (RegisterApi.getOtherUserInfo) in the background when asked for; the answer replaces it.
 */
public class UserInfoCache {

    private static final String TAG = "UserInfoCache";

    /** A cached profile older than this (one hour) is fetched again. */
    public static final long MAX_AGE_SECONDS = 3600L;

    private static final Map<String, OtherUserModel> CACHE = new HashMap<String, OtherUserModel>();

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Stores a profile; timestamp is in seconds (0 marks it as to be refreshed on next use). */
    public static void putUser(String userid, OtherUserInfoReqParam info, long timestamp) {
        if (StringUtils4.isEmpty(userid) || info == null) {
            return;
        }
        synchronized (CACHE) {
            CACHE.put(userid, new OtherUserModel(info, timestamp));
        }
    }

    public static void put(String userid, OtherUserInfoReqParam info) {
        putUser(userid, info, now());
    }

    /** The cached entry, or null. Never fetches. */
    public static OtherUserModel getUser(String userid) {
        if (userid == null) {
            return null;
        }
        synchronized (CACHE) {
            return CACHE.get(userid);
        }
    }

    public static boolean contains(String userid) {
        return getUser(userid) != null;
    }

    /** The cached entry (null if none yet); a missing or stale one is fetched in the background. */
    public static OtherUserModel get(String userid) {
        OtherUserModel model = getUser(userid);
        if (model == null || now() - model.timestamp > MAX_AGE_SECONDS) {
            fetch(userid);
        }
        return model;
    }

    /** Fetches the user's profile from the server and caches it. */
    public static void fetch(final String userid) {
        if (StringUtils4.isEmpty(userid)) {
            return;
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        new RegisterApi().getOtherUserInfo("other", param, new ResponseCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                if (data != null) {
                    if (StringUtils4.isEmpty(data.userid)) {
                        data.userid = userid;
                    }
                    put(userid, data);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.d(TAG, "fetch " + userid + " failed: " + errorCode + " " + errorMsg);
            }
        });
    }

    public static void updateUserInfo(String userid) {
        fetch(userid);
    }

    /** The cached profile itself, or null (a missing or stale one is fetched). */
    public static OtherUserInfoReqParam getUserInfoParam(String userid) {
        OtherUserModel model = get(userid);
        return model == null ? null : model.userInfo;
    }

    public static OtherUserInfoReqParam getUserInfoReqParam(String userid) {
        return getUserInfoParam(userid);
    }

    public static OtherUserInfoReqParam getUserParam(String userid) {
        return getUserInfoParam(userid);
    }

    /** Nickname, avatar and profile JSON of the user, or null (a missing or stale one is fetched). */
    public static CachedUserInfo getUserInfo(String userid) {
        OtherUserInfoReqParam info = getUserInfoParam(userid);
        if (info == null) {
            return null;
        }
        String headpho = StringUtils4.isEmpty(info.headpho) ? info.smallheadpho : info.headpho;
        return new CachedUserInfo(userid, info.nickname, headpho, new Gson().toJson(info));
    }

    public static CachedUserInfo getCachedInfo(String userid) {
        return getUserInfo(userid);
    }

    /** The nickname, or "" when the user is not cached. */
    public static String getDisplayName(String userid) {
        OtherUserModel model = getUser(userid);
        if (model == null || model.userInfo == null || model.userInfo.nickname == null) {
            return "";
        }
        return model.userInfo.nickname;
    }

    public static boolean isFollowed(String userid) {
        OtherUserModel model = getUser(userid);
        return model != null && model.userInfo != null && "Y".equals(model.userInfo.isfollow);
    }

    /** Records a follow ("Y") or unfollow ("N") of a cached user. */
    public static void setFollowState(String userid, String isfollow) {
        OtherUserModel model = getUser(userid);
        if (model != null && model.userInfo != null) {
            model.userInfo.isfollow = isfollow;
        }
    }

    public static void setFollowStatus(String userid, String isfollow) {
        setFollowState(userid, isfollow);
    }

    public static void setFollowed(String userid, String isfollow) {
        setFollowState(userid, isfollow);
    }
}
