package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Users greeted through the random-send page, kept by user id (in the default preferences) so the
 * private-letter lists can show a name and photo for a session with no cached profile yet. An
 * entry is dropped once the user's profile is known.
 */
public class RandSendUserCache {

    private static final String KEY = "rand_send_users";
    private static Map<String, RandSendUserBean.RandSendUser> users;

    private static synchronized Map<String, RandSendUserBean.RandSendUser> users() {
        if (users == null) {
            users = new HashMap<String, RandSendUserBean.RandSendUser>();
            try {
                String json = new PrefStore(PrefStore.DEFAULT_NAME).getString(KEY, "");
                if (!StringUtils4.isEmpty(json)) {
                    Map<String, RandSendUserBean.RandSendUser> saved = new Gson().fromJson(json,
                            new TypeToken<HashMap<String, RandSendUserBean.RandSendUser>>() {
                            }.getType());
                    if (saved != null) {
                        users.putAll(saved);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return users;
    }

    private static void save() {
        new PrefStore(PrefStore.DEFAULT_NAME).putString(KEY, new Gson().toJson(users()));
    }

    public static synchronized void put(RandSendUserBean.RandSendUser user) {
        if (user == null || user.userid == null) {
            return;
        }
        users().put(user.userid, user);
        save();
    }

    public static synchronized RandSendUserBean.RandSendUser getUser(String userId) {
        return userId == null ? null : users().get(userId);
    }

    public static synchronized void delete(String userId) {
        if (userId != null && users().remove(userId) != null) {
            save();
        }
    }
}
