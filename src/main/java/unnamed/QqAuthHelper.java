package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in for the login, find-account and verify screens. Built with a button, it starts the
 * QQ authorisation when the button is tapped; built without one, it starts at once. The result
 * (openid, access token) goes to the QqAuthListener; the screen passes its onActivityResult on.
 */
public class QqAuthHelper {

    private static final String TAG = "QqAuthHelper";

    private final Activity activity;
    private final LoginStartListener startListener;
    private final QqAuthListener authListener;
    private Tencent tencent;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (authListener == null) {
                return;
            }
            try {
                JSONObject json = (JSONObject) response;
                String openId = json.optString("openid");
                String token = json.optString("access_token");
                String expires = json.optString("expires_in");
                if (StringUtils4.isEmpty(openId) || StringUtils4.isEmpty(token)) {
                    authListener.onError();
                    return;
                }
                tencent.setOpenId(openId);
                tencent.setAccessToken(token, expires);
                authListener.onComplete(openId, token, tencent);
            } catch (Exception e) {
                Logger.e(TAG, "qq login reply: " + e.getMessage());
                authListener.onError();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (authListener != null) {
                authListener.onError();
            }
        }

        @Override
        public void onCancel() {
            if (authListener != null) {
                authListener.onCancel();
            }
        }
    };

    public QqAuthHelper(Activity activity, LoginStartListener startListener, QqAuthListener authListener) {
        this.activity = activity;
        this.startListener = startListener;
        this.authListener = authListener;
        login();
    }

    public QqAuthHelper(Activity activity, View button, LoginStartListener startListener, QqAuthListener authListener) {
        this.activity = activity;
        this.startListener = startListener;
        this.authListener = authListener;
        bindButton(button);
    }

    public QqAuthHelper(Activity activity, View button, QqAuthListener authListener) {
        this(activity, button, null, authListener);
    }

    private void bindButton(View button) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        if (tencent == null) {
            tencent = Tencent.createInstance(SdkConfig.primaryAppId, activity.getApplicationContext());
        }
        boolean installed = tencent.isQQInstalled(activity);
        if (startListener != null) {
            startListener.onLoginStart(installed, "QQ");
        }
        tencent.login(activity, "all", uiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    public void releaseResource() {
        if (tencent != null) {
            tencent.logout(activity.getApplicationContext());
        }
    }
}
