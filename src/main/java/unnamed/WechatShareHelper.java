package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page or a text to WeChat (a chat or the moments) through the WeChat open SDK,
 * under the app id the server gave for sharing. WeChat's own reply arrives in WXEntryActivity;
 * the listener here learns whether the request reached WeChat.
 */
public class WechatShareHelper {

    private Activity activity;
    private IWXAPI api;

    public WechatShareHelper(Activity activity, String appId) {
        this.activity = activity;
        if (activity != null && !TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(activity, appId, true);
            api.registerApp(appId);
        }
    }

    public void share(ShareContent content, ShareListener listener) {
        if (api == null || content == null) {
            if (listener != null) {
                listener.onError(new IllegalStateException("分享参数错误"));
            }
            return;
        }
        if (!api.isWXAppInstalled()) {
            if (listener != null) {
                listener.onError(new IllegalStateException("您还没有安装微信"));
            }
            return;
        }
        WXMediaMessage message;
        if (content.contentType == ContentType.TEXT) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = content.content;
            message = new WXMediaMessage(textObject);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = content.url;
            message = new WXMediaMessage(webpage);
            message.title = content.title;
        }
        message.description = content.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = content.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (listener != null) {
            if (sent) {
                listener.onComplete(req.transaction);
            } else {
                listener.onError(new IllegalStateException("分享失败"));
            }
        }
    }

    public void releaseResource() {
        if (api != null) {
            api.detach();
            api = null;
        }
        activity = null;
    }
}
