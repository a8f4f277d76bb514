package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.chat.bean.AccountListBean;

import java.util.ArrayList;

/**
 * The accounts used on this device, for the account switcher. Each account that is logged in is
 * remembered (ids, name, head photo and its saved login) in the preference file "accounts";
 * switching logs the current account out and puts the chosen account's saved login into the
 * session, so the app logs in as it after the restart.
 */
public class AccountUtils {
    private static final String FILE = "accounts";
    private static final String KEY_LIST = "account_list";
    private static final String KEY_ACTIVATED = "activated_userid";

    /** The userid of the account in use; empty while no session is known. */
    public static String currentUserdId = "";

    private static AccountUtils instance;
    private final Gson gson = new Gson();

    public static synchronized AccountUtils getInstance() {
        if (instance == null) {
            instance = new AccountUtils();
        }
        return instance;
    }

    /** The stored accounts, the current one saved first so its name and photo are fresh. */
    public ArrayList<AccountListBean> getAccountList(Context context) {
        saveCurrentAccount();
        ArrayList<AccountListBean> list = load();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(String.valueOf(i));
        }
        return list;
    }

    /** The userid of the account last switched to or logged in. */
    public String getActivatedUserId(Context context) {
        return new PrefStore(FILE).getString(KEY_ACTIVATED, "");
    }

    /** Remembers the account of the current session and marks it as the one in use. */
    public void saveCurrentAccount() {
        String userid = UserSession.getUserid();
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        currentUserdId = userid;
        ArrayList<AccountListBean> list = load();
        AccountListBean account = null;
        for (AccountListBean bean : list) {
            if (userid.equals(bean.getUserid())) {
                account = bean;
                break;
            }
        }
        if (account == null) {
            account = new AccountListBean();
            account.setUserid(userid);
            list.add(account);
        }
        account.setUsernum(UserSession.getUserName());
        account.setNickname(UserSession.getNickname());
        String head = UserSession.getSmallHeadpho();
        account.setHeadphp(TextUtils.isEmpty(head) ? UserSession.getHeadpho() : head);
        if (!TextUtils.isEmpty(UserSession.getPassword())) {
            account.setPassword(UserSession.getPassword());
        }
        if (!TextUtils.isEmpty(UserSession.getUsersig())) {
            account.setUsersig(UserSession.getUsersig());
        }
        account.setSex(UserSession.getSex());
        account.setLoginMode(UserSession.getUserLoginMode());
        save(list);
        new PrefStore(FILE).putString(KEY_ACTIVATED, userid);
    }

    /** Saves the current account, logs out of IM and clears the session's login. */
    public void logoutCurrentAccount(Context context, SuccessFailCallback callback) {
        try {
            saveCurrentAccount();
            try {
                LoginController.getInstance().logoutIM();
            } catch (Exception e) {
                Logger.e("AccountUtils", "logoutIM: " + e.getMessage());
            }
            UserSession.saveUsersig("");
            currentUserdId = "";
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(-2, "账号切换失败");
            }
        }
    }

    /** Puts the saved login of userId into the session; the next start logs in as it. */
    public void loginAccount(Context context, String userId) {
        for (AccountListBean account : load()) {
            if (account.getUserid() != null && account.getUserid().equals(userId)) {
                UserSession.setUserid(account.getUserid());
                UserSession.saveUserid(account.getUserid());
                UserSession.setPassword(account.getPassword());
                UserSession.savePassword(account.getPassword());
                UserSession.setUsersig(account.getUsersig());
                UserSession.saveUsersig(account.getUsersig());
                UserSession.setSex(account.getSex());
                UserSession.saveSex(account.getSex());
                if (!TextUtils.isEmpty(account.getLoginMode())) {
                    UserSession.setUserLoginMode(account.getLoginMode());
                    UserSession.saveUserLoginMode(account.getLoginMode());
                }
                new PrefStore(FILE).putString(KEY_ACTIVATED, userId);
                currentUserdId = userId;
                return;
            }
        }
    }

    /** Forgets a saved account; false when the device holds none of that userid. */
    public boolean removeAccount(String userId) {
        ArrayList<AccountListBean> list = load();
        for (AccountListBean account : list) {
            if (userId.equals(account.getUserid())) {
                list.remove(account);
                save(list);
                return true;
            }
        }
        return false;
    }

    private ArrayList<AccountListBean> load() {
        String json = new PrefStore(FILE).getString(KEY_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            ArrayList<AccountListBean> list = gson.fromJson(json, new TypeToken<ArrayList<AccountListBean>>() {
            }.getType());
            return list == null ? new ArrayList<AccountListBean>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void save(ArrayList<AccountListBean> list) {
        new PrefStore(FILE).putString(KEY_LIST, gson.toJson(list));
    }
}
