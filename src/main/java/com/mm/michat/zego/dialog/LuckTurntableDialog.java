package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.model.LuckPrizeEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInstallChecker;
import unnamed.AnalyticsEvent;
import unnamed.AuthNavigator;
import unnamed.BaseApi;
import unnamed.ChatManager;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLogger;
import unnamed.GiftAnimationEvent;
import unnamed.Logger;
import unnamed.ByteUtils;
import unnamed.PrefStore;
import unnamed.SchemeRouter;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class LuckTurntableDialog extends BaseDialogFragment {

    @BindView(R.id.iv_help)
    public ImageView iv_help;

    @BindView(R.id.web_view)
    public WebView web_view;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * Page URL from the web_url argument; headersFor also compares each link's host and scheme
     * against it to decide whether credentials are sent.
     */
    private String webUrl;
    private Map<String, String> headers;
    private DialogHandler handler;
    /**
     * Set once a prize or wheel-success command arrives; onDestroy then posts refresh_gift.
     */
    private boolean needRefreshGift = false;
    private String anchor_id;
    private String room_id;

    @Override
    protected int getLayoutId() {
        return R.layout.live_luck_turntable;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments bundle, webUrl, anchor_id and room_id stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        // The handler holds the dialog only weakly, so queued messages do not keep a dismissed
        // dialog in memory.
        handler = new DialogHandler(new WeakReference<>(this));

    }

    /**
     * Takes a height in dp, converts it to pixels and applies it with full width to the dialog
     * window; 0 leaves the window unchanged.
     */
    private void applyDialogHeight(int dialogHeight) {
        if (dialogHeight == 0)
            return;

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //修改高度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dpToPx(mContext, dialogHeight);
            window.setAttributes(params);
        }
    }


    /**
     * Main-thread handler whose messages carry a dialog height in dp, boxed in obj.
     */
    static class DialogHandler extends Handler {

        private WeakReference<LuckTurntableDialog> dialogRef;

        private DialogHandler(WeakReference<LuckTurntableDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast unboxes msg.obj, so each message sent here has to carry an Integer.
            int height = (int) msg.obj;
            dialogRef.get().applyDialogHeight(height);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature only works before the dialog gets its content, which is set after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full-width window pinned to the bottom with a bottom-sheet animation, no padding and
            // a transparent background, so only the inflated layout shows.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {

        int dialogHeight = new PrefStore(PrefStore.PREF_NAME).getInt("luck_height", 0);
        if (dialogHeight == 0) {
            dialogHeight = DensityUtil.dpToPx(mContext, 488.0F);
        }
        ViewGroup.LayoutParams lp = web_view.getLayoutParams();
        lp.height = dialogHeight;
        web_view.setLayoutParams(lp);

        // The first load always carries these credentials; later navigations go through
        // headersFor, which removes them for other hosts.
        headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());

        WebSettings webSetting = web_view.getSettings();
        webSetting.setUserAgentString(BaseApi.getUserAgent());
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        // Turns on DOM storage for the page; on Lollipop and up mixed content is refused, so an
        // https page cannot pull http resources.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        web_view.setWebViewClient(new DialogWebViewClient());
        web_view.setWebChromeClient(new ProgressWebChromeClient());

        web_view.loadUrl(webUrl, headers);

        // The help icon only closes the dialog.
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Shows the progress bar while progress is below 100 and hides it at 100; onPageCommitVisible
     * can hide it earlier.
     */
    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again for a new load after an earlier one hid it.
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class DialogWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // An empty URL is ignored.
            if (StringUtils4.isEmpty(url)) {
                return true;
            }
            // Pages on the first payment host stay in this WebView, with headers from headersFor.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, headersFor(url));
            } else if (url.contains("mclient.alipay.com")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String intentUrl = "";
                if (!StringUtils4.isEmpty(intentUrl)) {
                    intent.setData(Uri.parse(intentUrl));
                } else {
                    intent.setData(Uri.parse(url));
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // The Referer is written into the shared map, so it goes with later loads until
                // another link replaces it.
                headers.put("Referer", url);
                view.loadUrl(url, headersFor(url));
            } else if (url.startsWith("goto://")) {
                SchemeRouter.handleScheme(url, mContext);
            } else if (url.startsWith("in://fastpay")) {
                // The fast-pay command opens the app's fast-pay screen.
                AuthNavigator.openFastPay(mContext);
            } else if (url.startsWith("in://luck_gift")) {
                handleLuckGift(url);
            } else if (url.startsWith("in://get_prize")) {
                // A prize result both flags a gift refresh and posts the prize text; wheel_success
                // below only flags.
                needRefreshGift = true;
                handlePrizeResult(url);
            } else if (url.startsWith("in://wheel_success")) {
                needRefreshGift = true;
            } else if (url.startsWith("in://get_height")) {
                //内部参数，返回dialog的高度,只有在初始化的时候设置一次
                int dialogHeight = new PrefStore(PrefStore.PREF_NAME).getInt("luck_height", 0);
                // Runs only when no height is stored yet. It first stores 488dp in pixels, then
                // measures the WebView with an unspecified spec (0). If that yields a positive
                // height, it resizes the WebView and overwrites the stored value, which initView
                // reads the next time the dialog opens.
                if (dialogHeight == 0) {
                    dialogHeight = DensityUtil.dpToPx(mContext, 488.0F);
                    new PrefStore(PrefStore.PREF_NAME).put("luck_height", dialogHeight);
                    try {
                        view.measure(0, 0);
                        int measuredHeight = view.getMeasuredHeight();
                        if (measuredHeight > 0) {
                            ViewGroup.LayoutParams lp = web_view.getLayoutParams();
                            lp.height = measuredHeight;
                            web_view.setLayoutParams(lp);
                            new PrefStore(PrefStore.PREF_NAME).put("luck_height", measuredHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.startsWith("in://")) {
                SchemeRouter.handleScheme(url, mContext);
            } else if (url.startsWith("web://")) {
                headers.put("Referer", url);
                String link = url.replace("web://", "");
                web_view.loadUrl(link, headersFor(link));
            } else if (url.startsWith("mqqwpa://")) {
                // Opens the link only if the messaging app's package is installed; otherwise a
                // toast says it is missing.
                if (AppInstallChecker.isAppInstalled(mContext,"com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("本机未安装QQ应用");
                }
            } else {
                // Any other scheme also goes to SchemeRouter.
                SchemeRouter.handleScheme(url, mContext);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        /**
         * Hides the progress bar once the new page is first drawn, which can happen before
         * progress reaches 100.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so a page with a certificate error does not load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The request-based callback and WebResourceError.getDescription exist from API 23, so
            // reporting runs only on M and up. The failed URL, the description and the user id go
            // both to ErrorReporter and to the file log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //添加错误日志上报
                ErrorReporter.getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                FileLogger.writeLogIfEnabled("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
    }
    /**
     * Returns the shared map, credentials included, only when the link's host equals webUrl's host
     * (ignoring case) and its scheme is https or matches webUrl's scheme. Otherwise it returns a
     * copy without X-API-PASSWORD and X-API-USERID but with other entries such as Referer. With
     * webUrl null, baseHost is null, the host test fails and the copy is returned;
     * short-circuiting keeps Uri.parse(webUrl) from being reached.
     */
    private Map<String, String> headersFor(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = webUrl == null ? null : Uri.parse(webUrl).getHost();
        String scheme = Uri.parse(url).getScheme();
        if (host != null && host.equalsIgnoreCase(baseHost)
                && scheme != null && ("https".equalsIgnoreCase(scheme)
                || scheme.equalsIgnoreCase(Uri.parse(webUrl).getScheme()))) {
            return headers;
        }
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    /**
     * Takes the query after the first '?', URL-decodes it as UTF-8, splits it on '&' and maps each
     * key to the text after its first '='. gift_count and gift_price are parsed as numbers. A
     * failed parse or a pair without '=' throws into the catch, and no event is posted. Otherwise
     * a GiftAnimationEvent tagged lucky, for this room's anchor_id, goes out on the EventBus.
     */
    private void handleLuckGift(String url) {
        try {
            String urlParam = "";
            if (url.contains("?")){
                urlParam = url.substring(url.indexOf("?")+1);
            }
            // A URL without '?', or with nothing after it, does nothing.
            if (!TextUtils.isEmpty(urlParam)) {
                String param = ByteUtils.decodeUrl(urlParam, "utf-8");
                String[] paramArr = param.split("&");
                Map<String, String> paramMap = new HashMap();
                for (int i = 0; i < paramArr.length; i++) {
                    paramMap.put(paramArr[i].substring(0, paramArr[i].indexOf("=")),
                            paramArr[i].substring(paramArr[i].indexOf("=") + 1));
                }
                String gift_id = paramMap.get("gift_id");
                String gift_img = paramMap.get("gift_img");
                int gift_count = Integer.parseInt(paramMap.get("gift_count"));
                String gift_name = paramMap.get("gift_name");
                String my_gold = paramMap.get("my_gold");
                String gift_price = paramMap.get("gift_price");
                SendGiftBean sendGiftBean = new SendGiftBean();
                sendGiftBean.gift_price = Long.parseLong(gift_price);
                sendGiftBean.money = my_gold;
                GiftAnimationEvent giftAnimationEvent = new GiftAnimationEvent(gift_img, gift_count, gift_id, gift_name, anchor_id, "0", sendGiftBean, "lucky", true);
                EventBus.getDefault().post(giftAnimationEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Only the value of the first query parameter is used, and it must be a JSON array of
     * LuckPrizeEntity.
     */
    private void handlePrizeResult(String url) {
        try {
            String urlParam = "";
            if (url.contains("?")){
                urlParam = url.substring(url.indexOf("?")+1);
            }
            if (!TextUtils.isEmpty(urlParam)) {
                String param = ByteUtils.decodeUrl(urlParam, "utf-8");
                String[] paramArr = param.split("&");
                Map<String, String> paramMap = new HashMap();
                if (null == paramArr || 0 == paramArr.length){
                    return;
                }
                // If the parameter has no '=', indexOf gives -1 and the whole parameter is taken
                // as the JSON.
                String resultStr = paramArr[0].substring(paramArr[0].indexOf("=") + 1);
                List<LuckPrizeEntity> luckPrizeEntities = new Gson().fromJson(resultStr ,new TypeToken<List<LuckPrizeEntity>>(){}.getType());
                // A null or empty list posts no event.
                if (luckPrizeEntities == null || luckPrizeEntities.size() == 0){
                    return;
                }
                //生成文字
                StringBuilder text = new StringBuilder();
                // Joins each name and count with a full-width comma, with none after the last;
                // e.g. A with 2 and B with 1 give "A x2，B x1".
                for(int i = 0 ; i < luckPrizeEntities.size() ; i++){
                    LuckPrizeEntity entity =  luckPrizeEntities.get(i);
                    String name = entity.getName();
                    int num = entity.getNum();
                    text.append(name).append(" x").append(num);
                    if (i != luckPrizeEntities.size()-1){
                        text.append("，");
                    }
                }
                String content = "通过幸运转盘获得了" + text.toString();
                // The text goes out as a luck_gift event.
                AnalyticsEvent event = new AnalyticsEvent("luck_gift");
                event.setMessage(content);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Posts refresh_gift only if a prize or wheel-success command came in, then destroys the
        // WebView to free it; ChatManager is detached when its instance exists.
        super.onDestroy();
        if (needRefreshGift){
            EventBus.getDefault().post(new AnalyticsEvent("refresh_gift"));
        }
        if (web_view != null) {
            web_view.destroy();
        }
        if (ChatManager.getInstance() != null){
            ChatManager.detach();
        }
    }

    /**
     * Reads the platform's navigation_bar_height dimension in pixels and logs it.
     */
    private int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }
}
