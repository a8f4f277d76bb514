package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts WeChat payments (app pay and mini-program pay) with the app id in AppConfig. The
 * result comes back to WXPayEntryActivity, which hands it to the callback kept here.
 */
public class WechatPayHelper {

    private static IWXAPI api;
    private static WechatPayCallback callback;

    /** (Re)creates the WeChat API for the current app id. */
    public static void init(Context context) {
        String appId = AppConfig.getInstance().getAppId();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static WechatPayCallback getCallback() {
        return callback;
    }

    public static void pay(PayReq req, WechatPayCallback payCallback) {
        callback = payCallback;
        if (api == null || !api.isWXAppInstalled()) {
            if (payCallback != null) {
                payCallback.onNotInstalled();
            }
            return;
        }
        if (!api.sendReq(req) && payCallback != null) {
            payCallback.onError(-1);
        }
    }

    /** Pays through the WeChat mini program the server named. */
    public static void pay(WXLaunchMiniProgram.Req req) {
        if (api != null && api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            ToastUtil.show("没有安装微信,或版本太低");
        }
    }
}
