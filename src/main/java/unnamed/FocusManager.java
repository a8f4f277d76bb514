package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in requests. It remembers which button started the request (its view id), because
 * the code WeChat sends back (VerifyCode event from WXEntryActivity) reaches every open screen;
 * only the screen whose button is the focused one uses it.
 */
public class FocusManager {

    private static FocusManager instance;
    private int focusedId = View.NO_ID;
    private IWXAPI wxApi;

    private FocusManager() {
    }

    public static synchronized FocusManager getInstance() {
        if (instance == null) {
            instance = new FocusManager();
        }
        return instance;
    }

    /** Taps on button start a WeChat sign-in. */
    public void attach(final Activity activity, final View button, final LoginStartListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(activity, button, listener);
            }
        });
    }

    public void attach(Activity activity, View button) {
        attach(activity, button, null);
    }

    /** Sends the WeChat authorisation request for the app's login id; button becomes the focused one. */
    public void startLogin(Context context, View button, LoginStartListener listener) {
        focusedId = button == null ? View.NO_ID : button.getId();
        sendAuth(context, SdkConfig.secondaryAppId, listener);
    }

    /** Binds the WeChat account used for withdrawals (another WeChat app id). */
    public void bindWeixin(Context context, String appId) {
        focusedId = View.NO_ID;
        sendAuth(context, appId, null);
    }

    private void sendAuth(Context context, String appId, LoginStartListener listener) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
        boolean installed = wxApi.isWXAppInstalled();
        if (listener != null) {
            listener.onLoginStart(installed, "WX");
        }
        if (!installed) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "michat_login";
        wxApi.sendReq(req);
    }

    public int getFocusedId() {
        return focusedId;
    }

    public int getCurrViewId() {
        return focusedId;
    }

    public int getCurrentFocusId() {
        return focusedId;
    }

    /** The screen closed: its button is no longer focused. */
    public void detach() {
        focusedId = View.NO_ID;
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
    }
}
