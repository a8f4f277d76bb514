package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeRouter {

    static QqShareHelper qqShareHelper = null;
    /**
     * Qzone share helper, built alongside qqShareHelper from the same app id and set back to null
     * once a qqzone share has started.
     */
    static QzoneShareHelper qqZoneShareHelper = null;
    static WechatShareHelper wxShareHelper = null;

    public static Boolean handleScheme(String uri, Context context) {
        if (StringUtils4.isEmpty(uri))
            return false;
        if (context == null) {
            return false;
        }
        try {
            // the caller's context is still used by a few pay and bind-phone actions
            Context originalContext = context;
            // A BaseWrapperContext is replaced by its base context for all the branches below; any
            // other context is used as given, so the navigation helpers may receive an Activity or
            // any other Context.
            if (context instanceof BaseWrapperContext) {
                context = ((ContextWrapper) context).getBaseContext();
            } else if (!(context instanceof Activity)) {
                context = context;
            }
            String data = "";
            if (uri.startsWith("in://")) {
                String path = uri;
                if (uri.contains("?")) {
                    data = uri.substring(uri.indexOf("?") + 1, uri.length());
                    path = uri.substring(0, uri.indexOf("?"));
                }
                // 极速交友VIP
                if (path.equals("in://fastpay")) {
                    // fastpay passes type 1 and fastvip passes type 0. openFastPayPage hands this
                    // value unchanged to showFastList, which is the only place the two paths
                    // differ.
                    openFastPayPage(context, data, 1);
                }
                // 极速交友VIP
                if (path.equals("in://fastvip")) {
                    openFastPayPage(context, data, 0);
                }
                // 实名认证
                if (path.equals("in://real_name_auth")) {
                    Context finalContext1 = context;
                    // data is expected as type=<value>. replace removes every occurrence of
                    // "type=", not only a leading one, so type=abc yields abc and an empty data
                    // sends an empty type.
                    if (!StringUtils4.isEmpty(data)) {
                        AuthNavigator.openRealNameAuth(context, data.replace("type=", ""));
                    } else {
                        AuthNavigator.openRealNameAuth(finalContext1, "");
                    }
                }
                // 新的实名认证
                if (path.equals("in://newreal_name_auth")) {
                    AuthNavigator.openAuthInfo(context);
                }
                // 设置喜欢标签
                if (path.equals("in://setlike_label")) {
                    AuthNavigator.setLikeLabel(context, "");
                }
                // 设置个性标签
                if (path.equals("in://setmyself_label")) {
                    AuthNavigator.setMyselfLabel(context, "");
                }
                // The chat target is looked up in UserInfoCache first. Only on a cache miss is the
                // user fetched from the server, and in that case the callback opens the chat with
                // the fetched record.
                if (path.equals("in://sendmsg")) {
                    try {
                        // userid=123 gives 123. Any other text in data, such as a second
                        // parameter, stays attached to the id because only the literal "userid="
                        // is removed.
                        String userid = data.replace("userid=", "");
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam = UserInfoCache.getUserInfoParam(userid);
                        if (otherUserInfoReqParam != null) {
                            // Opening a chat needs an Activity, so a context that is neither a
                            // BaseWrapperContext nor an Activity is skipped without a message.
                            // Because context was already unwrapped above, the first test matches
                            // only when the base context is itself a BaseWrapperContext.
                            if (context instanceof BaseWrapperContext) {
                                ChatIntentHelper.navToChat((Activity) ((ContextWrapper) context).getBaseContext(), otherUserInfoReqParam);
                            } else if (context instanceof Activity) {
                                ChatIntentHelper.navToChat((Activity) context, otherUserInfoReqParam);
                            }
                        } else {
                            otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = userid;
                            // The anonymous callback needs an effectively final copy of context,
                            // because context is reassigned when it is unwrapped above.
                            Context finalContext = context;
                            new RegisterApi().fetchUserInfo("system", otherUserInfoReqParam, new ResponseCallback<OtherUserInfoReqParam>() {
                                @Override
                                public void onSuccess(OtherUserInfoReqParam data) {
                                    navigate(data);
                                }

                                public void navigate(OtherUserInfoReqParam item) {
                                    if (finalContext instanceof BaseWrapperContext) {
                                        ChatIntentHelper.navToChat((Activity) ((ContextWrapper) finalContext).getBaseContext(), item);
                                    } else if (finalContext instanceof Activity) {
                                        ChatIntentHelper.navToChat((Activity) finalContext, item);
                                    }
                                }

                                @Override
                                public void onFail(int code, String reason) {
                                    ToastUtil.showToast("网络错误，请稍后再试~");
                                    Logger.d(reason);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception in this branch, such as a failed cast of a base context to
                        // Activity, is logged here. The outer try therefore keeps going and the
                        // remaining path checks still run.
                        Logger.e();
                    }
                }
                if (path.equals("in://jump_anchor")) {
                    // anchor=42 gives 42. The jump itself is left to subscribers of the default
                    // EventBus, which receive the jump_other_anchor event carrying the anchor
                    // value.
                    String anchor = data.replace("anchor=", "");
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("jump_other_anchor");
                    analyticsEvent.setAnchor(anchor);
                    EventBus.getDefault().post(analyticsEvent);
                }
                if (path.equals("in://fast_rank")) {
                    EventBus.getDefault().post(new AnalyticsEvent("rush_rank"));
                }
                if (path.equals("in://user_info_dialog")) {
                    // The raw query is passed on; showUserInfoDialog URL-decodes it and splits it
                    // into fields itself.
                    showUserInfoDialog(data);
                }
                if (path.equals("in://mytrends")) {
                    //动态
                    AuthNavigator.openMyTrends(UserSession.getUserid(), context);
                }
                if (path.equals("in://myphotos")) {
                    //相册
                    AuthNavigator.openPhotos(context);
                }
                if (path.equals("in://about")) {
                    //关于
                    UserProfileNavigator.openAbout(context);
                }
                // equals is case-sensitive, so the capitalised and lower-case feedback paths are
                // listed separately and both open the same feedback screen.
                if (path.equals("in://Feedback")) {
                    //意见反馈
                    AuthNavigator.openFeedback(context);
                }
                if (path.equals("in://feedback")) {
                    //意见反馈
                    AuthNavigator.openFeedback(context);
                }
                if (path.equals("in://accusationuser")) {
                    //举报
                    UserProfileNavigator.openAccusation(context, data.replace("userid=", ""));
                }
                if (path.equals("in://visitorrecord")) {
                    //访客
                    AuthNavigator.openVisitorRecord(context);
                }

                if (path.equals("in://trendlist")) {
                    //动态
                    UserProfileNavigator.openMainTab(context, "trends");
                }

                if (path.equals("in://ranklist")) {
                    //排行
                    UserProfileNavigator.openMainTab(context, "rank");
                }

                if (path.equals("in://usertrend")) {
                    //某个用户的动态
                    UserProfileNavigator.openUserTrend(context, data.replace("userid=", ""));
                }
                if (path.equals("in://match")) {

                }
                if (path.equals("in://buyvip")) {
                    //开通VIP
                    AuthNavigator.openVip(context);
                }
                if (path.equals("in://vip_pay")) {
                    //开通VIP
                    AuthNavigator.openVip(context);
                }

                if (path.equals("in://set_price")) {
                    //设置价格
                    AuthNavigator.openPriceSetting(context, "sound");
                }
                // The cast requires context to be an Activity. Any other context throws here, and
                // the outer catch then ends the whole call with false.
                if (path.equals("in://addtrend")) {
                    //添加动态
                    AuthNavigator.openAddTrend((Activity) context, 1);
                }
                if (path.equals("in://addphoto")) {
                    //添加相片
                    AuthNavigator.openPhotos(context);
                }

                if (path.equals("in://sendgift")) {
                    // The receiver id comes from userid=; the gift picker opens with the store tag
                    // and type from PickerStyle and empty strings for its remaining arguments.
                    String receiver_userid = data.replace("userid=", "");
                    UserProfileNavigator.sendGift(context, PickerStyle.STORE_TAG, PickerStyle.STORE_TYPE, receiver_userid, "", "", "");
                }

                if (path.equals("in://payment")) {
                    AuthNavigator.openPayment(context);
                }

                if (path.equals("in://money_pay")) {
                    //充值
                    AuthNavigator.openPayment(context);
                }

                // nvshen and day are the defaults used when the query lacks datatype or timetype.
                // For example, data timetype=week opens the ranking with datatype nvshen and
                // timetype week.
                if (path.equals("in://ranking")) {
                    String datatype = "nvshen";
                    String timetype = "day";
                    // Parameters are matched by prefix and read in order, so a repeated key keeps
                    // the value of its last occurrence.
                    String[] array = data.split("&");
                    for (String anArray : array) {
                        if (anArray.startsWith("datatype")) {
                            datatype = anArray.replace("datatype=", "");
                        }
                        if (anArray.startsWith("timetype")) {
                            timetype = anArray.replace("timetype=", "");
                        }
                    }
                    UserProfileNavigator.openRanking(context, datatype, timetype);
                }

                if (path.equals("in://sharelink")) {
                    // The whole query goes through ByteUtils.decodeString before it is split, so
                    // the link carries its parameters in that encoded form rather than as plain
                    // key=value pairs.
                    data = ByteUtils.decodeString(data);
                    String[] array = data.split("&");
                    String channel = "";
                    String url = "";
                    // The chunnels= pair selects the channel and the url= pair the link. For any
                    // channel other than linkqrcode or linkcopy, the parsed values go unused.
                    for (String anArray : array) {
                        if (anArray.startsWith("chunnels")) {
                            channel = anArray.replace("chunnels=", "");
                        }
                        if (anArray.startsWith("url")) {
                            url = anArray.replace("url=", "");
                        }
                    }

                    // Shows a QR code dialog for the url; its click listener does nothing, so the
                    // dialog handles dismissal on its own.
                    if (channel.equals("linkqrcode")) {
                        //二维码
                        new QrCodeDialog(context, new QrCodeDialog.ClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                            }
                        }, url).show();
                    }

                    // Copies the url to the clipboard and confirms with a success toast.
                    if (channel.equals("linkcopy")) {
                        ClipboardUtil.copy(context, url);
                        ToastUtil.showToastWithIcon("已复制", R.drawable.toast_success);
                    }

                }

                // In this branch the payment channel comes from the path, not from the query.
                // saalipay gives alipay and sawxpay gives wxpay.
                if (path.equals("in://sawxpay") || path.equals("in://saalipay")) {
                    String money = "";
                    String name = "";
                    String num = "";
                    String orderid = "";
                    String pay_type = "";
                    if (path.equals("in://saalipay")) {
                        pay_type = "alipay";
                        path = path.replace("in://saalipay", "");
                    } else {
                        pay_type = "wxpay";
                        path = path.replace("in://sawxpay", "");
                    }
                    // Every pair must contain '='. Without one, indexOf returns -1, substring
                    // throws, and the outer catch ends the call. For example,
                    // money=6&name=vip&num=1&orderid=A fills all four fields, and a repeated key
                    // keeps its last value.
                    String[] array = data.split("&");

                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < array.length; i++) {
                        map.put(array[i].substring(0, array[i].indexOf("=")), array[i].substring(array[i].indexOf("=") + 1, array[i].length()));
                    }
                    if (map.containsKey("money")) {
                        money = map.get("money");
                    }
                    if (map.containsKey("name")) {
                        name = map.get("name");
                    }

                    if (map.containsKey("num")) {
                        num = map.get("num");
                    }
                    if (map.containsKey("orderid")) {
                        orderid = map.get("orderid");
                    }
                    // Payment starts only when money and name are both present. num and orderid
                    // may be empty and are passed to startPay as goods_txt and type.
                    if (!StringUtils4.isEmpty(money) && !StringUtils4.isEmpty(name)) {

                        // The configured app id is set to WxAppConfig.DEFAULT_APP_ID and
                        // WechatPayHelper is initialised with the caller's context before
                        // ordering. initWeixinPay later switches to another id only if the server
                        // returns a different one.
                        AppConfig.getInstance().setAppId(WxAppConfig.DEFAULT_APP_ID);
                        WechatPayHelper.init(originalContext);
                        startPay(originalContext, pay_type, money, name, num, orderid);
                    }


                }

                if (path.equals("in://share")) {

                    // The first pass only finds the channel. That way the second pass already
                    // knows which platform's fields to fill, even when appids or appkey come
                    // before chunnels in the query.
                    ShareInfo shareInfo = new ShareInfo();
                    data = ByteUtils.decodeString(data);
                    String[] array = data.split("&");
                    String channel = "";
                    for (String anArray : array) {
                        if (anArray.startsWith("chunnels")) {
                            channel = anArray.replace("chunnels=", "");
                        }
                    }
                    // The second pass reads the channel again, then stores appids and appkey into
                    // either the WeChat or the QQ fields of shareInfo.
                    for (String anArray : array) {
                        if (anArray.startsWith("chunnels")) {
                            channel = anArray.replace("chunnels=", "");
                        }
                        if (channel.startsWith("wxgroup") || channel.startsWith("wxfriend")) {
                            if (anArray.startsWith("appids")) {
                                shareInfo.wx_shareappid = anArray.replace("appids=", "");
                            }
                            if (anArray.startsWith("appkey")) {
                                shareInfo.wx_shareapp_key = anArray.replace("appkey=", "");
                            }
                            // A new WechatShareHelper is created on each parameter once the
                            // channel is a WeChat one, so the last helper created holds the final
                            // wx_shareappid. The cast requires an Activity context.
                            wxShareHelper = new WechatShareHelper(((Activity) context), shareInfo.wx_shareappid);
                        } else if (channel.startsWith("qqgroup") || channel.startsWith("qqzone")) {
                            if (anArray.startsWith("appids")) {
                                shareInfo.qq_shareappid = anArray.replace("appids=", "");
                            }
                            if (anArray.startsWith("appkey")) {
                                shareInfo.qq_shareapp_key = anArray.replace("appkey=", "");
                            }
                            // The QQ and Qzone helpers are always created together, each with a
                            // weak reference to the Activity and the same QQ app id.
                            qqShareHelper = new QqShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
                            qqZoneShareHelper = new QzoneShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
                        }


                        // The content fields are filled for every channel, from the title, body,
                        // img and url pairs.
                        if (anArray.startsWith("title")) {
                            shareInfo.title = anArray.replace("title=", "");
                        }
                        if (anArray.startsWith("body")) {
                            shareInfo.body = anArray.replace("body=", "");
                        }
                        if (anArray.startsWith("img")) {
                            shareInfo.imgurl = anArray.replace("img=", "");
                        }
                        if (anArray.startsWith("url")) {
                            shareInfo.url = anArray.replace("url=", "");
                        }
                    }

                    // The QQ dispatch runs only when both QQ helpers are non-null. Each one is
                    // cleared only after its own channel's share has started.
                    if (qqShareHelper != null && qqZoneShareHelper != null) {
                        ShareContent content = new ShareContent();
                        content.content = shareInfo.body;
                        content.title = shareInfo.title;
                        content.url = shareInfo.url;
                        content.imageUrl = shareInfo.imgurl;
                        if (channel.startsWith("qqgroup")) {
                            //qq分享
                            final QqShareHelper shareHelper = qqShareHelper;
                            qqShareHelper.share(content, new ShareListener() {
                                @Override
                                public void onComplete(Object msg) {
                                    shareHelper.releaseResource();
                                }

                                @Override
                                public void onError(Exception e) {
                                    shareHelper.releaseResource();
                                }

                                @Override
                                public void onCancel() {
                                    shareHelper.releaseResource();
                                }
                            });
                            // Clearing the static field means the next QQ group share link has to
                            // build a new helper.
                            qqShareHelper = null;
                        }
                        if (channel.startsWith("qqzone")) {
                            //qq空间分享
                            final QzoneShareHelper zoneShareHelper = qqZoneShareHelper;
                            qqZoneShareHelper.share(content, new ShareListener() {
                                @Override
                                public void onComplete(Object msg) {
                                    zoneShareHelper.releaseResource();
                                }

                                @Override
                                public void onError(Exception e) {
                                    zoneShareHelper.releaseResource();
                                }

                                @Override
                                public void onCancel() {
                                    zoneShareHelper.releaseResource();
                                }
                            });
                            qqZoneShareHelper = null;
                        }

                    } else if (wxShareHelper != null) {
                        // Group sharing sends a web page with ShareType.WECHAT; its listener
                        // ignores the outcome.
                        if (channel.startsWith("wxgroup")) {
                            //微信群分享
                            ShareContent content = new ShareContent();
                            content.content = shareInfo.body;
                            content.title = shareInfo.title;
                            content.url = shareInfo.url;
                            content.imageUrl = shareInfo.imgurl;
                            content.contentType = ContentType.WEBPAG;
                            content.shareType = ShareType.WECHAT;
                            wxShareHelper.share(content, new ShareListener() {
                                @Override
                                public void onComplete(Object msg) {
                                }

                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            wxShareHelper = null;
                        }
                        // Friend sharing sends the same web page content but with
                        // ShareType.WECHAT_FRIENDS; its listener reports each outcome in a toast.
                        if (channel.startsWith("wxfriend")) {
                            //微信朋友分享
                            ShareContent content = new ShareContent();
                            content.content = shareInfo.body;
                            content.title = shareInfo.title;
                            content.url = shareInfo.url;
                            content.imageUrl = shareInfo.imgurl;
                            content.contentType = ContentType.WEBPAG;
                            content.shareType = ShareType.WECHAT_FRIENDS;
                            wxShareHelper.share(content, new ShareListener() {
                                @Override
                                public void onComplete(Object msg) {
                                    ToastUtil.showToast("onComplete -->" + msg.toString());
                                }

                                @Override
                                public void onError(Exception e) {
                                    ToastUtil.showToast("onError -->" + e.toString());
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtil.showToast("onCancel -->");
                                }
                            });
                        }
                        // The WeChat helper is cleared here whichever WeChat channel ran, or when
                        // none did.
                        wxShareHelper = null;
                    }


                }

                //设置
                if (path.equals("in://settings")) {
                    // Returns true right after opening settings, so none of the later prefix tests
                    // run for this path.
                    AuthNavigator.openSettings(context);
                    return true;
                }
                //首页
                if (path.equals("in://main")) {
                    UserProfileNavigator.openMainTab(context, "first");
                }
                //直播间
                if (path.equals("in://live")) {
                    UserProfileNavigator.openMainTab(context, "live");
                }
                //消息
                if (path.equals("in://message")) {
                    UserProfileNavigator.openMainTab(context, "message");
                }

                //个人中心
                if (path.equals("in://myself")) {
                    UserProfileNavigator.openMainTab(context, "me");

                }
                //视频聊天
                if (path.equals("in://video_chat")) {
                    UserProfileNavigator.openMainTab(context, "videochat");
                }
                //短视频
                if (path.equals("in://shortvideo")) {
                    UserProfileNavigator.openMainTab(context, "shortvideo");
                }
                //视频示例
                if (path.equals("in://videoExample")) {
                    AuthNavigator.openVideoExample(context);
                }

                //视频聊天
                if (path.equals("in://video")) {
                    String anchorid = data.replace("userid=", "");
                    if (!StringUtils4.isEmpty(anchorid)) {
                        //发起会话
                        CallRequestHelper.callAudioOrVideo(context, 1000, anchorid, "quick", "", "", "");
                    }
                }

                //语音聊天
                if (path.equals("in://voice")) {
                    String anchorid = data.replace("userid=", "");
                    //发起会话
                    if (!StringUtils4.isEmpty(anchorid)) {
                        CallRequestHelper.callAudioOrVideo(context, 1001, anchorid, "quick", "", "", "");
                    }
                }
                if (path.equals("in://userinfo")) {
                    //用户详情
                    UserProfileNavigator.openUserInfo(context, data.replace("userid=", ""));
                }

                //完善个人信息
                if (path.equals("in://setmyinfo")) {
                    AuthNavigator.openSetMyInfo(context, true);
                    return true;
                }
                //个人验证
                if (path.equals("in://verifyaccount")) {
                    //验证手机
                    UserProfileNavigator.openVerifyAccount(context);
                    return true;
                }
                if (path.equals("in://verifyaccountbyphone")) {
                    // The application's prefetchSucceeded flag picks the OneKeyLoginManager
                    // verification; when it is false, the app's own phone verification screen
                    // opens. Both cases return true.
                    if (MiChatApplication.prefetchSucceeded) {
                        //系统自带的一键
                        OneKeyLoginManager.getInstance().oneKeyVerify(context);
                    } else {
                        //自己的
                        //验证手机
                        UserProfileNavigator.openVerifyAccountByPhone(context);
                    }
                    return true;
                }

                if (path.equals("in://findaccount")) {
                    //找回密码
                    UserProfileNavigator.openFindAccount(context);
                    return true;
                }

                if (path.equals("in://findaccountbyphone")) {
                    if (MiChatApplication.prefetchSucceeded) {
                        //系统自带的一键登录
                        OneKeyLoginManager.getInstance().oneKeyFindAccount(context);
                    } else {
                        //自己实现的
                        //找回密码
                        UserProfileNavigator.openFindAccountByPhone(context);
                    }
                    return true;
                }

                if (path.equals("in://bindmobileAlert")) {
                    // Login mode "2" always leads to phone binding. Any other mode leads to
                    // binding only when no phone number is stored; otherwise the screen for the
                    // bound number opens with the unwrapped context. This path returns false.
                    if (UserSession.getUserLoginMode().equals("2")) {
                        // The binding flows here are given originalContext, the caller's unwrapped
                        // object, as the comment at the top of the method describes.
                        if (MiChatApplication.prefetchSucceeded) {
                            //系统自带的一键
                            OneKeyLoginManager.getInstance().oneKeyLogin(originalContext, "");
                        } else {
                            //自己的
                            UserProfileNavigator.openBindMobile(originalContext, "");
                        }
                    } else {
                        String phonenumber = UserSession.getBindPhonenumber();
                        if (StringUtils4.isEmpty(phonenumber)) {
                            if (MiChatApplication.prefetchSucceeded) {
                                //系统自带的一键
                                OneKeyLoginManager.getInstance().oneKeyLogin(originalContext, "");
                            } else {
                                //自己的
                                UserProfileNavigator.openBindMobile(originalContext, "");
                            }
                        } else {
                            //获取账号
                            UserProfileNavigator.openBindMobileWithPhone(context, phonenumber);
                        }
                    }
                }

                //绑定手机号
                if (path.equals("in://bindmobile")) {
                    // Binding is offered only when no phone number is bound. Otherwise the
                    // bound-number screen opens, and the path returns true in both cases.
                    String phonenumber = UserSession.getBindPhonenumber();
                    if (StringUtils4.isEmpty(phonenumber)) {
                        String str = "";
                        // type=report becomes report, which selects the matching prompt below.
                        if (!StringUtils4.isEmpty(data)) {
                            //openlive开播
                            //livecommonmessage直播间公聊
                            //livevoicechat直播间语音连麦
                            //livequickmessage直播间 私信快捷
                            //liveprivatemessage直播间 私信自由
                            //report直播间 举报
                            //sayhellow直播间 礼物和好友
                            //dynamics直播间 动态
                            //uploadshortvideo 短视频
                            //up 点赞
                            //follow 关注
                            //makeaudio 语音
                            //makevideo 视频
                            //detailpwd密码
                            data = data.replace("type=", "");
                        }
                        // The welcome text built from the app_name string resource is the default.
                        // It is set before the type checks and used again for an unknown or empty
                        // type.
                        str = "HI~欢迎来到" + originalContext.getResources().getString(com.wang.avi.R.string.app_name);
                        if (!StringUtils4.isEmpty(data)) {
                            if (data.equals("openlive")) {
                                str = "绑定手机号后即可认证主播进行直播";
                            } else if (data.equals("livecommonmessage")) {
                                str = "绑定手机号后即可消息回复TA";
                            } else if (data.equals("livevoicechat")) {
                                str = "绑定手机号后即可语音连麦";
                            } else if (data.equals("livequickmessage")) {
                                str = "绑定手机号后即可与主播互动";
                            } else if (data.equals("liveprivatemessage")) {
                                str = "绑定手机号后即可与主播互动";
                            } else if (data.equals("report")) {
                                str = "绑定手机号后即可举报TA";
                            } else if (data.equals("sayhellow")) {
                                str = "绑定手机号后即可与TA互动";
                            } else if (data.equals("dynamics")) {
                                str = "绑定手机号后即可上传动态";
                            } else if (data.equals("uploadshortvideo")) {
                                str = "绑定手机号后即可发布视频";
                            } else if (data.equals("up")) {
                                str = "绑定手机号后即可点赞TA";
                            } else if (data.equals("follow")) {
                                str = "绑定手机号后即可关注TA";
                            } else if (data.equals("makeaudio")) {
                                str = "绑定手机号后即可语音呼叫";
                            } else if (data.equals("makevideo")) {
                                str = "绑定手机号后即可视频呼叫";
                            } else if (data.equals("detailpwd")) {
                                str = "为防止密码丢失，请在设置密码前绑定手机";
                            } else {
                                str = "HI~欢迎来到" + originalContext.getResources().getString(com.wang.avi.R.string.app_name);
                            }
                        } else {
                            str = "HI~欢迎来到" + originalContext.getResources().getString(com.wang.avi.R.string.app_name);
                        }
                        // The chosen prompt goes either to the one-key login flow or to the app's
                        // own binding screen, depending on prefetchSucceeded.
                        if (MiChatApplication.prefetchSucceeded) {
                            //系统自带的一键登录
                            OneKeyLoginManager.getInstance().oneKeyLogin(originalContext, str);
                        } else {
                            //自己实现
                            UserProfileNavigator.openBindMobile(originalContext, str);
                        }
                    } else {
                        //获取账号
                        UserProfileNavigator.openBindMobileWithPhone(context, phonenumber);
                    }
                    return true;
                }

                //应用权限设置
                if (path.equals("in://power")) {
                    // type=window opens the overlay permission settings. sound and camera open the
                    // same screen, and any value not listed does nothing.
                    data = data.replace("type=", "");
                    if ("notice".equals(data)) {
                        //应用通知
                        NoticeSettings.openNoticeSettings(context);
                    } else if ("sound".equals(data)) {
                        //悬浮窗声音权限
                        FloatPermissionSettings.openSoundOrCameraSettings(context);
                    } else if ("camera".equals(data)) {
                        //悬浮窗照相权限
                        FloatPermissionSettings.openSoundOrCameraSettings(context);
                    } else if ("window".equals(data)) {
                        //悬浮窗权限
                        FloatPermissionSettings.openWindowSettings(context);
                    } else if ("start".equals(data)) {
                        //自启动权限设置
                        FloatPermissionSettings.openAutoStart(context);
                    } else if ("backpopup".equals(data)) {
                        //后台弹出设置
                        FloatPermissionSettings.openBackgroundPopup(context);
                    }
                }
                //绑定提现微信公众号
                if (path.equals("in://bindtixianid")) {
                    // The app id is read from the common preference store under wxtixianappid,
                    // falling back to WxAppConfig.WITHDRAW_APP_ID. Binding runs only when the
                    // result is non-empty.
                    String wxtixianappid = new PrefStore(PrefStore.COMMON_NAME).getString("wxtixianappid", WxAppConfig.WITHDRAW_APP_ID);
                    if (!StringUtils4.isEmpty(wxtixianappid)) {
                        FocusManager.getInstance().bindWeixin(context, wxtixianappid);
                    }
                }
                //主播
                if (path.equals("in://anchorsetting")) {
                    AuthNavigator.openAnchorSetting(context);
                }
                if (path.equals("in://anchorauthinfo")) {
                    AuthNavigator.openAuthInfo(context);
                }
                if (path.equals("in://anchorvideoauthinfo")) {
                    AuthNavigator.openAnchorVideoAuthInfo(context);
                }
                if (path.equals("in://setselfcoverpho")) {
                    AuthNavigator.openSelfCoverPhoto(context);
                }
                if (path.equals("in://addshortvideo")) {
                    //添加短视频
                    String scene = "shortvideo";
                    // The scene defaults to shortvideo. With data scene=live, the add-short-video
                    // screen opens with scene live.
                    if (!StringUtils4.isEmpty(data)) {
                        scene = data.replace("scene=", "");
                    }
                    AuthNavigator.openAddShortVideo(context, scene);
                }
                if (path.equals("in://shortvideolist")) {
                    //短视频列表
                    UserProfileNavigator.openShortVideoList(context);
                }
                if (path.equals("in://reverseCall")) {
                    //随机呼叫
                    CallNavigator.startReverseCall(context);
                }
                //设置主播上线个人封面视频
                if (path.equals("in://setselfcovervideo")) {
                    AuthNavigator.openSelfCoverVideo(context);
                }
                //设置主播上线个人备忘录音
                if (path.equals("in://setselfmemosound")) {
                    AuthNavigator.openSelfMemoSound(context);
                }
                if (path.equals("in://mygrade")) {
                    //我的等级
                    AuthNavigator.openMyGrade(context);
                }

                if (path.equals("in://grade_explain")) {
                    //等级说明
                    Intent intent = new Intent(context, GradeExplainActivity.class);
                    // The explicit Intent starts GradeExplainActivity directly, without a
                    // navigator helper.
                    context.startActivity(intent);
                }

                if (path.equals("in://fans_medal")) {
                    //粉丝勋章
                    AuthNavigator.openFansMedal(context);
                }

                if (path.equals("in://mounts_shop")) {
                    //坐骑商城
                    LiveUiUtils.startMountsShopActivity(context);
                }

                if (path.equals("in://send_envelopes")) {
                    //发送红包
                    EventBus.getDefault().post(new AnalyticsEvent("open_envelopes"));
                }

                if (path.equals("in://open_luck")) {
                    //发送幸运礼物
                    EventBus.getDefault().post(new AnalyticsEvent("open_luck"));
                }

                if (path.equals("in://live_voice_link")) {
                    //语音连麦
                    EventBus.getDefault().post(new AnalyticsEvent("live_voice_link"));
                }

                if (path.equals("in://to_trend_detail")) {
                    //动态详情
                    if (!StringUtils4.isEmpty(data)) {
                        // blogid=55 opens the trend detail for 55. The third and fourth arguments
                        // are fixed at -1 and an empty string, and nothing happens when data is
                        // empty.
                        UserProfileNavigator.openTrendDetail(context, data.replace("blogid=", ""), -1, "");
                    }
                }

                //防沉迷模式设置
                if (path.equals("in://setadolescentmodel")) {
                    AuthNavigator.openAdolescentModel(context);
                }

                //退出应用
                if (path.equals("in://exit_app")) {
                    ActivityStack.getInstance().exit();
                }
                //注销
                if (path.equals("in://logout_app")) {
                    // Logout clears the user id, password, signature and sex both in UserSession
                    // and under the same keys in the session preference store, then saves the
                    // session.
                    PrefStore store = new PrefStore(UserSession.SESSION_NAME);
                    UserSession.setUserid("");
                    UserSession.setPassword("");
                    UserSession.setUsersig("");
                    UserSession.setSex("");
                    UserSession.savePassword("");
                    store.putString("userid", "");
                    store.putString("password", "");
                    store.putString("usersig", "");
                    store.putString("sex", "");
                    UserSession.saveSession();
                    // After the stored credentials are cleared, the live session is logged out and
                    // MessageStore is emptied.
                    LoginController.getInstance().logoutILive();
                    MessageStore.clear();
                    // The app restart comes last, so it runs only after all of the session state
                    // above has been cleared.
                    AppInstallChecker.restartApp(context);
                }
            }
            if (uri.startsWith("goto://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri.replace("goto://", "")));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                } catch (Exception e) {
                }
                return false;
            }

            if (uri.startsWith("gogo://")) {
                try {
                    // The whole uri, prefix included, goes in the URI extra to the activity
                    // registered for the package's externalWebActivity action. This is an implicit
                    // intent built from the package name.
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getInstance().getPackageName() + ".intent.action.externalWebActivity");

                    Bundle bundle = new Bundle();
                    bundle.putString("URI", uri);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                } catch (Exception e) {
                }
                return false;
            }

            if (uri.startsWith("web://") || uri.startsWith("http://") || uri.startsWith("https://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getInstance().getPackageName() + ".intent.action.webActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("URI", uri);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                } catch (Exception e) {

                }
                return false;
            }

            // Payment-app links are handed to the system with ACTION_VIEW. This branch returns
            // true even when starting the activity fails.
            if (uri.startsWith("weixin://wap/pay?") || uri.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            if (uri.startsWith("in://open_webpage")) {
                String[] strs = uri.split("@");
                try {
                    String[] params = strs[1].split("&");
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < params.length; i++) {
                        map.put(params[i].substring(0, params[i].indexOf("=")), params[i].substring(params[i].indexOf("=") + 1, params[i].length()));
                    }
                    String timeStamp = null;
                    String validity = null;
                    if (map.containsKey("timeStamp")) {
                        timeStamp = map.get("timeStamp");
                    }
                    if (map.containsKey("validity")) {
                        validity = map.get("validity");
                    }
                    if (!StringUtils4.isEmpty(timeStamp) && !StringUtils4.isEmpty(validity)) {
                        // timeStamp is compared in seconds. With timeStamp 1000, validity 60 and a
                        // current time of 1100, t is 100, which is more than 60, so the expired
                        // toast shows. The block only checks expiry.
                        long nowTime = System.currentTimeMillis() / 1000;
                        long t = nowTime - Long.parseLong(timeStamp);
                        if (t > Long.parseLong(validity)) {
                            ToastUtil.showToast("链接已过期");
                        }

                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

            if (uri.startsWith("mqqwpa://")) {
                // The link opens only when the package com.tencent.mobileqq is installed;
                // otherwise the user gets a toast saying so.
                if (AppInstallChecker.isAppInstalled(context, "com.tencent.mobileqq")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(uri)));
                } else {
                    ToastUtil.showToast("本机未安装QQ应用");
                }
            }

            if (uri.startsWith("interface://")) {
                uri = uri.replace("interface://", "");

                // The callback keeps the unwrapped context. The outer call returns false before
                // the response arrives, and the result of the nested call is not used.
                Context finalContext = context;
                new RegisterApi().fetchInterface(uri, new ResponseCallback<InterfaceVisitBean>() {
                    @Override
                    public void onSuccess(InterfaceVisitBean data) {
                        handleBean(data);
                    }

                    public void handleBean(InterfaceVisitBean mInterfaceVisitBean) {
                        if (mInterfaceVisitBean != null) {
                            if (!StringUtils4.isEmpty(mInterfaceVisitBean.url)) {
                                SchemeRouter.handleScheme(ByteUtils.decodeString(mInterfaceVisitBean.url), finalContext);
                            } else if (StringUtils4.isEmpty(mInterfaceVisitBean.tips) && !StringUtils4.isEmpty(mInterfaceVisitBean.toast)) {
                                // Without a url, the toast text is shown only when tips is empty.
                                // A null bean or a failed request shows nothing.
                                ToastUtil.showToast(mInterfaceVisitBean.toast);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String reason) {

                    }
                });
            }

            //跳转直播间
            if (uri.startsWith("in://go_to_live?data=")) {
                LiveRoomNavigator.openLiveRoom(context, uri);

                // When the handler was started from a CommonHintDialog, that screen is finished
                // once the live room has opened.
                if (context instanceof CommonHintDialog) {
                    ((CommonHintDialog) context).finish();
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return false;
    }

    /**
     * URL-decodes data as UTF-8, splits it into key=value pairs and copies the known keys into a
     * LiveOnlineMemberEntity. Missing keys give null fields. The entity is posted in a
     * check_other_info event and nothing is shown when data is empty.
     */
    private static void showUserInfoDialog(String data) {
        if (!TextUtils.isEmpty(data)) {
            data = ByteUtils.decodeUrl(data, "utf-8");
            String[] param = data.split("&");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < param.length; i++) {
                // Each pair must contain '=', or substring throws and the caller's catch logs it.
                // A value may contain further '=' signs because only the first one splits. For
                // example, sig=a=b keeps a=b.
                map.put(param[i].substring(0, param[i].indexOf("=")), param[i].substring(param[i].indexOf("=") + 1));
            }
            LiveOnlineMemberEntity infoBean = new LiveOnlineMemberEntity();
            infoBean.userId = map.get("userid");
            infoBean.headUrl = map.get("headUrl");
            infoBean.nickName = map.get("nickName");
            infoBean.usernum = map.get("usernum");
            infoBean.age = map.get("age");
            infoBean.is_follow = map.get("is_follow");
            infoBean.sex = map.get("sex");
            infoBean.signature = map.get("signature");
            infoBean.yellow = map.get("yellow");
            infoBean.blue = map.get("blue");
            infoBean.purple = map.get("purple");
            // cancel_manager is always set to true, whatever the query says.
            infoBean.cancel_manager = true;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("check_other_info", infoBean);
            EventBus.getDefault().post(analyticsEvent);
        }
    }

    /**
     * Sends the on status when status is 1 and the off status for any other value, with userid
     * converted to a decimal string. Both callbacks ignore the result, and exceptions thrown while
     * sending are logged.
     */
    private static void sendStatusRequest(int status, int userid) {
        try {
            if (status == 1) {
                new RegisterApi().sendOnStatus(String.valueOf(userid), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(int code, String reason) {

                    }
                });
            } else {
                new RegisterApi().sendOffStatus(String.valueOf(userid), new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(int code, String reason) {

                    }
                });
            }

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Reads pay_type, ad, titleimg, ptitle, title, mtitle and an encoded data value from the
     * query. The list screen opens only when data decodes to a JSON array of FastModel. Empty
     * input or a missing data key shows nothing, and a parse failure is logged.
     */
    private static void openFastPayPage(Context context, String data, int type) {
        try {
            String ptitle = "";
            String pay_type = "";
            String mtitle = "";
            String title = "";
            String ad = "";//图片大图路径
            String titleimg = "";//图片小标题图路径
            String json = "";
            List<FastModel> array = new ArrayList<FastModel>();
            // With empty data no parsing happens and nothing opens.
            if (!StringUtils4.isEmpty(data)) {
                String[] param = data.split("&");
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < param.length; i++) {
                    // The same key=value rule applies as elsewhere: a pair without '=' throws and
                    // is logged below, and a repeated key keeps its last value.
                    map.put(param[i].substring(0, param[i].indexOf("=")), param[i].substring(param[i].indexOf("=") + 1, param[i].length()));
                }
                if (map.containsKey("pay_type")) {
                    pay_type = map.get("pay_type");
                }
                if (map.containsKey("ad")) {
                    ad = map.get("ad");
                }
                if (map.containsKey("titleimg")) {
                    titleimg = map.get("titleimg");
                }
                if (map.containsKey("ptitle")) {
                    ptitle = map.get("ptitle");
                }
                if (map.containsKey("data")) {
                    // Only the data value goes through ByteUtils.decodeString; the other values
                    // are used as they appear in the query.
                    json = ByteUtils.decodeString(map.get("data"));
                }
                if (map.containsKey("title")) {
                    title = map.get("title");
                }
                if (map.containsKey("mtitle")) {
                    mtitle = map.get("mtitle");
                }
                if (!StringUtils4.isEmpty(json)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // getAsJsonArray throws IllegalStateException when the decoded JSON is not an
                    // array. The catch below logs it and nothing opens.
                    JsonElement el = parser.parse(json);
                    if (el != null) {
                        array = gson.fromJson(el.getAsJsonArray(), new TypeToken<List<FastModel>>() {
                        }.getType());
                        UserProfileNavigator.showFastList(context, array, title, mtitle, type, titleimg, ad, ptitle, pay_type);
                    }
                }
            }

        } catch (
                Exception e) {
            Logger.e("error= " + e.getMessage());
        }
    }

    /**
     * Asks PayApi for order details and then chooses a payment path by pay_type. alipay and huabei
     * use AlipayHelper. wxpay and wxpay1 use the WeChat SDK or an H5 page. wxgongzhonghao shares a
     * web page, and wxxiaochengxu sends a mini-program request. type is sent with the order and
     * also compared with "91" when a success is reported. A failed order request shows a retry
     * toast.
     */
    public static void startPay(Context context, String pay_type, String money, String goods_title, String goods_txt, String type) {
        new PayApi().getPayInfo(pay_type, money, goods_title, goods_txt, type, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePayInfo((PayInfo) data);
            }

            public void handlePayInfo(PayInfo payInfo) {
                // pay_type is the argument captured from startPay, not a value from the server, so
                // the server cannot change which path runs.
                if (pay_type.equals("alipay") || pay_type.equals("huabei")) {
                    // The order string is decoded from payInfo.data with ByteUtils.decodeBytes and
                    // turned into text using the platform default charset.
                    String orderInfo = new String(ByteUtils.decodeBytes(payInfo.data));

                    //支付宝
                    Activity act = ActivityStack.getInstance().getLastActivity();
                    // Alipay needs an Activity, so the last one on ActivityStack is used instead
                    // of the given context. If there is none, the payment is dropped without a
                    // message.
                    if (act != null) {
                        AlipayHelper.pay(act, orderInfo, new AlipayCallback() {
                            @Override
                            public void onResult(String resultCode, String resultMsg) {
                                // pay_first_success is posted only when the result code is "9000"
                                // and type is "91". The result message toast is shown for every
                                // outcome.
                                if ("9000".equals(resultCode) && "91".equals(type)) {
                                    EventBus.getDefault().post(new AnalyticsEvent("pay_first_success"));
                                }
                                ToastUtil.showToast(resultMsg);
                            }
                        });
                    }

                } else if (pay_type.equals("wxpay") || pay_type.equals("wxpay1")) {

                    //微信支付
                    initWeixinPay(context, payInfo.appid);

                    // An empty mweb_url selects the in-app SDK payment. Otherwise the H5 page at
                    // mweb_url is loaded in a WebView.
                    if (StringUtils4.isEmpty(payInfo.mweb_url)) {
                        //sdk
                        WechatPayHelper.pay(PayInfo.getWeixinPayReq(payInfo), new WechatPayCallback() {
                            @Override
                            public void onSuccess(PayResp payResp) {
                                // As with Alipay, only type "91" posts pay_first_success. Error,
                                // cancel and missing-app cases each show their own toast.
                                if ("91".equals(type)) {
                                    EventBus.getDefault().post(new AnalyticsEvent("pay_first_success"));
                                }
                                ToastUtil.showToast("支付成功");
                            }

                            @Override
                            public void onError(int errorCode) {
                                ToastUtil.showToast("支付失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showToast("支付取消");
                            }

                            @Override
                            public void onNotInstalled() {
                                ToastUtil.showToast("没有安装微信,或版本太低");
                            }
                        });
                    } else {
                        //H5
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        // The WebView is created on the given context and is not added to any
                        // view. It only loads mweb_url so that the page's redirects reach
                        // PayWebViewClient.
                        WebView mWebView = new WebView(context);
                        WebSettings websetting = mWebView.getSettings();
                        //启用javascript脚本执行
                        websetting.setJavaScriptEnabled(true);
                        websetting.setDefaultTextEncodingName("UTF-8");
                        //设置referer
                        extraHeaders.put("Referer", payInfo.referrer);

                        // The order number is kept in the static out_trade_no field, and each H5
                        // payment overwrites it.
                        out_trade_no = payInfo.out_trade_no;

                        //允许js打开新窗口
                        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWebView.setWebChromeClient(new WebChromeClient());

                        PayWebViewClient mPayWebViewClient = new PayWebViewClient(context, extraHeaders);

                        mWebView.setWebViewClient(mPayWebViewClient);
                        // This first load carries no extra headers.
                        mWebView.loadUrl(payInfo.mweb_url);
                        // Calling the client directly makes it load mweb_url again through
                        // view.loadUrl(url, headers), so this request carries the Referer from
                        // payInfo.referrer.
                        mPayWebViewClient.shouldOverrideUrlLoading(mWebView, payInfo.mweb_url);
                    }

                } else if (pay_type.equals("wxgongzhonghao")) {
                    //微信公众号支付
                    initWeixinPay(context, payInfo.appid);
                    // The official-account path pays nothing directly. It shares the web page
                    // described by payInfo through WeChat.
                    ShareContent content = new ShareContent();
                    content.content = payInfo.body;
                    content.title = payInfo.title;
                    content.url = payInfo.url;
                    content.imageUrl = payInfo.imgurl;
                    content.contentType = ContentType.WEBPAG;
                    content.shareType = ShareType.WECHAT;
                    // The cast requires context to be an Activity. Any failure inside this
                    // callback is not caught by the try in handleScheme, because the callback runs
                    // later.
                    WechatShareHelper wechatShareHelper = new WechatShareHelper((Activity) context, payInfo.appid);
                    wechatShareHelper.share(content, new ShareListener() {
                        @Override
                        public void onComplete(Object msg) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });


                } else if (pay_type.equals("wxxiaochengxu")) {
                    //微信小程序支付
                    initWeixinPay(context, payInfo.appid);
                    // The mini-program request is built from payInfo by
                    // PayInfo.getwxXiaochengxuPayReq and passed without a callback. unionpay is
                    // matched but does nothing.
                    WechatPayHelper.pay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                } else if (pay_type.equals("unionpay")) {
                    //银联
                }
            }

            @Override
            public void onFail(int code, String reason) {
                ToastUtil.showToast("获取订单失败，请重试");
            }
        });
    }

    /**
     * Switches the WeChat app id and re-initialises WechatPayHelper only when appid is non-empty
     * and differs from WxAppConfig.DEFAULT_APP_ID. Otherwise the id set earlier stays, such as the
     * default set in the sawxpay branch.
     */
    public static void initWeixinPay(Context context, String appid) {
        if (!StringUtils4.isEmpty(appid) && !appid.equals(WxAppConfig.DEFAULT_APP_ID)) {
            AppConfig.getInstance().setAppId(appid);
            WechatPayHelper.init(context);
        }
    }

    /**
     * Keeps H5 payment navigation inside the WebView and resends the stored extra headers with
     * each load. The context is used to hand weixin and alipays links to the system.
     */
    public static class PayWebViewClient extends WebViewClient {
        Context context;
        Map<String, String> headers;

        public PayWebViewClient(Context context, Map<String, String> extraHeaders) {
            this.context = context;
            headers = extraHeaders;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // Links to the payment apps are opened through ACTION_VIEW on the stored context. A
            // failure is only printed.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other URL is loaded again with the stored headers, so the Referer goes
                // with each redirect.
                view.loadUrl(url, headers);
            }
            // Returning true tells WebView that the client has handled the URL, so WebView does
            // not load it a second time on its own.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any SSL error the load is cancelled instead of continuing.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Order number from the most recent H5 WeChat payment. It is public and static, so every call
     * shares it.
     */
    public static String out_trade_no;

}
