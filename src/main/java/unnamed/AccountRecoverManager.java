package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.mm.michat.personal.entity.FindAccountInfoBean;

/**
 * Switches the device to an account found again (by phone, QQ, WeChat or a login reply): after
 * the user confirms, the account becomes the session (as a login does) and the main page opens.
 */
public class AccountRecoverManager {

    private static final String TAG = "AccountRecoverManager";
    private static AccountRecoverManager instance;

    private AccountRecoverManager() {
    }

    public static synchronized AccountRecoverManager getInstance() {
        if (instance == null) {
            instance = new AccountRecoverManager();
        }
        return instance;
    }

    /** Asks whether to sign in to the found account, then switches to it. */
    public void recoverAccount(final Context context, final String nickname, final String headpho, final String userid,
                               final String usersig, final String password, final String age, final String sex,
                               final String usernum) {
        if (StringUtils4.isEmpty(userid) || StringUtils4.isEmpty(usersig)) {
            ToastUtil.show("找回失败，请重试");
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            switchTo(context, nickname, headpho, userid, usersig, password, sex, usernum);
            return;
        }
        String name = StringUtils4.isEmpty(nickname) ? usernum : nickname;
        new AlertDialog.Builder(context)
                .setMessage("找到账号 " + (name == null ? userid : name) + "，是否登录该账号？")
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchTo(context, nickname, headpho, userid, usersig, password, sex, usernum);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** msg is the found account as JSON (FindAccountInfoBean). */
    public void recoverAccount(String type, String msg, Context context) {
        FindAccountInfoBean bean = null;
        try {
            bean = new Gson().fromJson(msg, FindAccountInfoBean.class);
        } catch (Exception e) {
            Logger.e(TAG, type + " account reply: " + e.getMessage());
        }
        if (bean == null) {
            ToastUtil.show("找回失败，请重试");
            return;
        }
        recoverAccount(context, bean.getNickname(), bean.getHeadpho(), bean.getUserid(), bean.getUsersig(),
                bean.getPassword(), bean.getAge(), bean.getSex(), bean.getUsername());
    }

    /** Finds the account bound to field = value (e.g. "phone") and offers to switch to it. */
    public void recoverByField(final String field, String value, final Context context) {
        new RegisterApi().findAccountByThirdParty(field, value, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (StringUtils4.isEmpty(msg)) {
                    ToastUtil.show("找回失败，请重试");
                } else {
                    recoverAccount(field, msg, context);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.show(StringUtils4.isEmpty(errorMsg) ? "找回失败，请重试" : errorMsg);
            }
        });
    }

    private void switchTo(Context context, String nickname, String headpho, String userid, String usersig,
                          String password, String sex, String usernum) {
        ImLoginManager.getInstance().login(context, userid);
        UserSession.setUserid(userid);
        UserSession.setUsersig(usersig);
        UserSession.setPassword(password);
        UserSession.setSex(sex);
        UserSession.setUsernum(usernum);
        if (!StringUtils4.isEmpty(nickname)) {
            UserSession.setNickname(nickname);
            UserSession.saveNickname(nickname);
        }
        if (!StringUtils4.isEmpty(headpho)) {
            UserSession.setHeadpho(headpho);
            UserSession.saveHeadpho(headpho);
        }
        UserSession.savePassword(password);
        UserSession.saveSessionIfValid();
        PrefStore.putBoolean("isfrist", false);
        PrefStore.putBoolean("SettingParam", true);
        LoginController.getInstance().requestILiveLogin();
        UserProfileNavigator.startMain(context, "first");
    }
}
