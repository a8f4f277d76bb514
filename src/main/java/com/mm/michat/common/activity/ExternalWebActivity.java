/*
 * Shows a web page in a WebView and links it to native app features. Intent extras give the start
 * URL, the title and an optional right-hand link; initView sets up the WebView and loads the URL
 * with headers that parseUrlParams builds from an encrypted query parameter. PageLoadWebViewClient
 * sends each navigation by its scheme to an in-place load, an external app or SchemeRouter, and
 * keeps the back, close and reload buttons in step; WebFileChooser shows progress and titles and
 * opens a gallery-or-camera chooser for file inputs. The chooser state lives in shared activity
 * fields: a pending callback, the camera output URI and the chooser intent. A camera permission
 * request may delay the launch, and onActivityResult or onPermissionsDenied answers the callback
 * and clears it. EventBus events reload the page, report a matching share, or run a WeChat code
 * exchange and account bind that ends in a reload.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseApi;
import unnamed.ChatManager;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ReloadWebviewEvent;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.ShareEvent;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.PrefStore;
import unnamed.RegisterApi;
import unnamed.SdkConfig;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WebViewConfigurator;
import unnamed.WxApi;
import org.greenrobot.eventbus.EventBus;

public class ExternalWebActivity extends MichatBaseActivity {
    /**
     * Request codes for onActivityResult: 2 is used by the single-Uri chooser in
     * openImageChooserWithFilter and 5 by the Uri-array chooser behind onShowFileChooser.
     * onPermissionsGranted relaunches with the same pairing.
     */
    public static final int REQUEST_FILE_CHOOSER = 2;
    public static final int REQUEST_FILE_CHOOSER_ARRAY = 5;
    /**
     * title, uri, rightTitle and rightUrl are overwritten in getIntentData with getStringExtra,
     * which returns null for a missing extra, so these empty defaults may not survive and later
     * code treats the fields as possibly null.
     */
    private String title = "";
    private String rightTitle = "";
    private String rightUrl = "";
    private String uri;
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    /**
     * Cleared by onReceivedError and set again by onPageStarted. While it is false,
     * updateCloseButton never shows the close icon and onReceivedTitle ignores titles, so an error
     * page cannot change the title bar.
     */
    private boolean closeButtonEnabled = true;
    /**
     * Share id taken from the last "add" ShareEvent; a "success" event is reported only when its
     * id equals this value.
     */
    private String pendingShareId = "";
    /**
     * Extra HTTP headers sent with every loadUrl call from this activity. parseUrlParams rebuilds
     * them for each URL it is given, so they always describe the most recently parsed address, not
     * necessarily the page being loaded.
     */
    Map<String, String> requestHeaders;
    /**
     * Titles keyed by page URL, filled by onReceivedTitle and never pruned for the activity's
     * lifetime.
     */
    Map<String, String> pageTitles;

    @Override
    protected void getIntentData() {
        title = getIntent().getStringExtra("title");
        uri = getIntent().getStringExtra("URI");
        rightTitle = getIntent().getStringExtra("righttitle");
        rightUrl = getIntent().getStringExtra("righturl");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus stops further events from reaching webView, which is then
        // destroyed. ChatManager.detach runs only when getInstance returns an instance.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if (ChatManager.getInstance() != null) {
            ChatManager.detach();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name for analytics is the intent title; onPause ends the same page, so the two
        // calls stay paired.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Both maps must exist before parseUrlParams or the chrome client uses them, which is why
        // they are created before the WebView is configured and the first URL is loaded.
        requestHeaders = new HashMap<>();
        pageTitles = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // Nothing has loaded yet, so canGoBack is false: the close icon is hidden and
        // updateRightTitle shows the right title. onPageCommitVisible updates both again once each
        // page appears.
        updateCloseButton(webView.canGoBack());
        if (!StringUtils4.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            updateRightTitle(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        // A right title with no right URL would do nothing when tapped, so it is hidden in that
        // case even if it was just made visible above.
        if (StringUtils4.isEmpty(rightUrl)) tvReghttitle.setVisibility(View.GONE);
        if (!StringUtils4.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }

        initWebSettings(webView);

        webView.setWebViewClient(new PageLoadWebViewClient());
        webView.setWebChromeClient(new WebFileChooser());

        if (!StringUtils4.isEmpty(uri)) {
            if (uri.contains("web://")) {
                uri = uri.replace("web://", "");
            }
            parseUrlParams(uri);
            webView.loadUrl(this.uri, requestHeaders);
        }
    }

    /**
     * JavaScript, DOM storage, wide viewport and file access are enabled, and the user agent comes
     * from BaseApi. Mixed content mode exists only from API 21, so it is guarded. An exception
     * thrown by the DOM storage or mixed content call is printed, and the settings already applied
     * stay in force.
     */
    private void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(BaseApi.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires onViewClicked here. The EventBus
        // registration made next is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_title_goback, R.id.tv_reghttitle, R.id.iv_title_close, R.id.iv_reload})
    public void onViewClicked(View view) {
        // Back steps through WebView history and finishes only on the first page. Close always
        // finishes. The right title loads rightUrl.
        switch (view.getId()) {
            case R.id.iv_title_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if (!StringUtils4.isEmpty(rightUrl)) {
                    // The stripped URL is stored back into rightUrl, so later taps reuse it. The
                    // headers sent are the ones parseUrlParams built for the last parsed URL, not
                    // headers parsed from rightUrl.
                    rightUrl = rightUrl.replace("web://", "");
                    webView.loadUrl(rightUrl, requestHeaders);
                }
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadWebviewEvent event) {
        // Reloads the current page with its current history entry. The null check on webView
        // covers an event that arrives before the views are bound.
        if (event != null) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent myEvent) {
        if (myEvent != null) {
            // getType is compared with equals, so every ShareEvent must carry a non-null type. An
            // "add" event with an empty id leaves the earlier pendingShareId in place.
            if (myEvent.getType().equals("add")) {
                if (!StringUtils4.isEmpty(myEvent.getShareId())) {
                    pendingShareId = myEvent.getShareId();
                }
            } else if (myEvent.getType().equals("success")) {
                if (!StringUtils4.isEmpty(myEvent.getShareId()) && myEvent.getShareId().equals(pendingShareId)) {
                    RegisterApi registerApi = new RegisterApi();
                    // The report sends the current user id with the fixed arguments "8" and
                    // "client". Both callbacks are empty, so neither outcome changes the page.
                    // pendingShareId is not cleared, so a later success with the same id is
                    // reported again.
                    registerApi.reportShareSuccess(UserSession.getUserid(), "8", "client", new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int errcod, String errdes) {

                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode event) {
        if (event != null) {
            // A code from this event starts the WeChat chain: requestWxOpenInfo exchanges it for
            // an openid and token, and bindWxAccount fetches the profile and binds the account.
            requestWxOpenInfo(event.getCode());
        }
    }

    private void requestWxOpenInfo(String code) {
        // Stored preference values under wxtixianappid and wxtixianappsecret override the
        // SdkConfig defaults. If either value is empty, nothing is requested and no toast is
        // shown.
        String appid = new PrefStore(PrefStore.DEFAULT_NAME).getString("wxtixianappid", SdkConfig.tertiaryAppId);
        String appsecret = new PrefStore(PrefStore.DEFAULT_NAME).getString("wxtixianappsecret", SdkConfig.tertiaryAppSecret);
        if (!StringUtils4.isEmpty(appid) && !StringUtils4.isEmpty(appsecret)) {
            WxApi api = new WxApi();
            // The callback is untyped, so the response is cast to WxOpenInfo. A null response ends
            // the chain silently, and a failure shows a short toast.
            api.getAccessToken(code, appid, appsecret, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleWxOpenInfo((WxOpenInfo) response);
                }

                @Override
                public void onFail(int errcod, String errdes) {
                    showShortToast("微信绑定失败");
                }

                public void handleWxOpenInfo(WxOpenInfo data) {
                    if (data != null) {
                        bindWxAccount(data);
                    }
                }
            });
        }
    }

    private void bindWxAccount(final WxOpenInfo wxInfo) {
        WxApi wxApi = new WxApi();
        // The token and openid from the exchange fetch the user profile, and its nickname is sent
        // to bindWeixin along with them.
        wxApi.getUserInfo(wxInfo.openid, wxInfo.accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleWxUserInfo((WxUserInfo) response);
            }

            @Override
            public void onFail(int errcod, String errdes) {
                showShortToast("微信绑定失败");
            }

            public void handleWxUserInfo(WxUserInfo data) {
                RegisterApi registerApi = new RegisterApi();
                registerApi.bindWeixin(wxInfo.openid, wxInfo.accessToken, data.nickname, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A successful bind reloads the page so it can show the new binding state.
                        webView.reload();
                    }

                    @Override
                    public void onFail(int errcod, String errdes) {
                        // Error code -1 selects a fixed network-failure toast; any other code
                        // shows the server's own description.
                        if (errcod == -1) {
                            ToastUtil.showToast("网络连接失败，请重试");
                        } else {
                            ToastUtil.showToast(errdes);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only the base handling runs. The new intent's extras are not read, so the page already
        // shown stays loaded.
        super.onNewIntent(intent);
    }

    // Decrypts the "ShanaiSign" query parameter and turns its content into request headers.
    private void parseUrlParams(String url) {
        try {
            // Clearing first means a URL without a usable ShanaiSign leaves no headers behind from
            // the previous page. shouldOverrideUrlLoading calls this for every navigation.
            requestHeaders.clear();
            // indexOf must be greater than zero, so a string that begins with "?" is skipped.
            if (url.indexOf("?") > 0) {
                String[] paramAr = url.split("\\?");
                if (paramAr.length > 1) {
                    String larAllUrlParam = paramAr[1];
                    Logger.d("webviewtest", "query= " + larAllUrlParam);
                    String lStrkey = "", lStrValue = "";
                    String[] parmar = larAllUrlParam.split("&");
                    for (String keystr : parmar) {
                        String lStrNameValue[] = keystr.split("=");
                        if (!StringUtils4.isEmpty(lStrNameValue[0]) && lStrNameValue[0].equals("ShanaiSign")) {
                            if (lStrNameValue.length > 1) {
                                lStrkey = lStrNameValue[0];
                                lStrValue = lStrNameValue[1];
                            }
                        }
                    }
                    if (!StringUtils4.isEmpty(lStrValue) && !StringUtils4.isEmpty(lStrkey) && lStrkey.equals("ShanaiSign")) {
                        String lStrAllUrlParam = lStrValue;
                        // AesUtil.decrypt receives the two values passed here. The result is
                        // expected to hold "key=value" pairs joined by "&".
                        lStrAllUrlParam = AesUtil.decrypt(lStrAllUrlParam, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                        Logger.d("webviewtest", "AllUrlParam= " + lStrAllUrlParam);
                        // The decrypted text needs an "&" after its first character. A single pair
                        // such as "x=1" therefore adds no headers at all.
                        if (!StringUtils4.isEmpty(lStrAllUrlParam) && lStrAllUrlParam.indexOf("&") > 0) {
                            String[] lStrAr = lStrAllUrlParam.split("&");
                            for (String ar : lStrAr) {
                                String eachParam[] = ar.split("=");
                                String key = eachParam[0];
                                String value = "";
                                if (eachParam.length > 1) {
                                    value = eachParam[1];
                                }
                                // needuserid and needpwd never become headers themselves. With
                                // value "true" and a URL accepted by
                                // WebViewConfigurator.isAppHost, they add X-API-USERID or
                                // X-API-PASSWORD from UserSession. For example,
                                // "needuserid=true&X-Foo=bar" on an app host gives X-API-USERID
                                // plus X-Foo: bar.
                                if (!StringUtils4.isEmpty(key) && key.equals("needuserid")) {
                                    if (!StringUtils4.isEmpty(value) && value.equals("true") && WebViewConfigurator.isAppHost(url)) {
                                        requestHeaders.put("X-API-USERID", UserSession.getUserid());
                                    }
                                } else if (!StringUtils4.isEmpty(key) && key.equals("needpwd")) {
                                    if (!StringUtils4.isEmpty(value) && value.equals("true") && WebViewConfigurator.isAppHost(url)) {
                                        requestHeaders.put("X-API-PASSWORD", UserSession.getPassword());
                                    }
                                } else if (!StringUtils4.isEmpty(key) && !StringUtils4.isEmpty(value)) {
                                    // Any other pair with a non-empty name and value is copied as
                                    // a header unchanged. A pair without "=" has an empty value
                                    // and is dropped.
                                    requestHeaders.put(key, value);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure here, for example in decrypt, is only logged. The headers stay cleared or
            // hold whatever pairs were added before the failure.
            Logger.e("webviewtest", "error= " + e.getMessage());
        }
    }

    /**
     * With history, the close icon is shown only while closeButtonEnabled is true; if it is false,
     * the visibility is left as it was. Without history the icon is always hidden.
     */
    public void updateCloseButton(boolean canGoBack) {
        if (canGoBack) {
            if (closeButtonEnabled) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * The right title appears only on the first page of history. The check is against null, not
     * emptiness.
     */
    public void updateRightTitle(boolean canGoBack) {
        if (canGoBack) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null) tvReghttitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, back is consumed and steps back. Otherwise the activity finishes
        // and the key still passes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebviewClient
     */
    public class PageLoadWebViewClient extends WebViewClient {

        /**
         * This overload only logs. The default WebViewClient implementation forwards to the String
         * overload below, so scheme routing and header parsing happen there on newer devices as
         * well.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.d("webviewtest", "shouldOverrideUrlLoading:---------request url = " + request.getUrl());
            if (request.getRequestHeaders() != null) {
                Logger.d("webviewtest", "shouldOverrideUrlLoading:---------request Headers = " + request.getRequestHeaders().size());
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("webviewtest", "shouldOverrideUrlLoading:---------" + url);
            // Headers are parsed again from every navigated URL, so each load carries headers from
            // its own ShanaiSign parameter. Returning true at the end means the WebView never
            // loads on its own: each branch either loads explicitly with requestHeaders or hands
            // the URL elsewhere, and an empty URL does nothing.
            parseUrlParams(url);
            if (!StringUtils4.isEmpty(url)) {
                // The match uses contains, so this host is caught before the generic http branch
                // and loads in place with headers.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, requestHeaders);
                } else if (url.contains("mclient.alipay.com")) {
                    // This host is opened externally with ACTION_VIEW. If no activity can handle
                    // it, startActivity throws and the URL goes to SchemeRouter.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (!StringUtils4.isEmpty("")) {
                        intent.setData(Uri.parse(""));
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                    try {
                        ExternalWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                    }
                }
                // 支持微信支付
                else if (url.startsWith("weixin://wap/pay?")) {
                    // Payment app schemes are handed to the installed app. When none is present,
                    // the thrown exception sends the URL to SchemeRouter instead.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        ExternalWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                    }
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        ExternalWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Plain web links load inside this WebView with the headers just parsed.
                    view.loadUrl(url, requestHeaders);
                } else if (url.startsWith("goto://")) {
                    SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                } else if (url.startsWith("in://")) {
                    SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                } else if (url.startsWith("web://")) {
                    url = url.replace("web://", "");
                    webView.loadUrl(url, requestHeaders);
                } else if (url.startsWith("gogo://")) {
                    url = url.replace("gogo://", "");
                    webView.loadUrl(url, requestHeaders);
                } else if (url.startsWith("mqqwpa://")) {
                    // This scheme is opened only when AppInstallChecker finds the named package;
                    // otherwise a short toast is shown and nothing loads.
                    if (AppInstallChecker.isInstalled(ExternalWebActivity.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                } else {
                    // Any other non-empty scheme is left to SchemeRouter.
                    SchemeRouter.handleScheme(url, ExternalWebActivity.this);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("onPageFinished--------------" + url);
        }


        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Runs when the new page's content first becomes visible, a callback the framework
            // delivers from API 23. History has changed by this point, so both buttons are updated
            // from canGoBack, and the progress bar is hidden.
            super.onPageCommitVisible(view, url);
            updateRightTitle(view.canGoBack());
            updateCloseButton(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);

            Logger.d("onPageCommitVisible");

        }


        // SSL errors cancel the load and show the reload button.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The reload icon is only made visible here; onPageStarted hides it again on the next
            // load.
            handler.cancel();
            ivReload.setVisibility(View.VISIBLE);
        }


        //网页加载错误
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload also runs for failed resources inside a page, not only the main
            // document. Each failure disables and hides the close icon until the next
            // onPageStarted and shows the reload icon.
            closeButtonEnabled = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            // getDescription on WebResourceError needs API 23, so the report and the file log are
            // written only from that level. Each records the URL, the description and the current
            // user id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ErrorReporter
                        .getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                FileLogger.write("WEBACTIVITY访问失败",
                        "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("webviewtest", "onPageStarted--------------" + url);
            // A new load re-enables the close icon and title updates, and hides the reload icon,
            // so a retry starts with a clean toolbar.
            closeButtonEnabled = true;
            ivReload.setVisibility(View.GONE);

        }


    }

    /**
     * Chrome client for progress, titles and file inputs. Both chooser paths write the activity's
     * cameraImageUri and chooserIntent and keep their callback until onActivityResult or
     * onPermissionsDenied answers it.
     */
    public class WebFileChooser extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles are ignored after an error until the next page starts.
            if (!closeButtonEnabled) {
                return;
            }

            // The title is stored under the current URL. In the loop, the entry for this URL holds
            // the title just stored and every other entry sets the same title, so the bar ends up
            // showing the received title.
            pageTitles.put(view.getUrl(), title);
            if (pageTitles.size() > 0) {
                for (Map.Entry<String, String> entry : pageTitles.entrySet()) {
                    if (view.getUrl().equals(entry.getKey())) {
                        tvTitle.setText(entry.getValue());
                    } else {
                        tvTitle.setText(title);
                    }
                }
            } else {
                tvTitle.setText(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // the amount, so a new load after a finished one makes it reappear.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // For Android >= 5.0
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback. The framework requires it to be
            // answered later, even with null, or the page's file input stops responding.
            this.openArrayFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        // For Android >= 5.0
        public void openArrayFileChooser(ValueCallback<Uri[]> uploadMsg, String[] acceptType) {
            // The camera writes to a new file under the public Pictures directory in a MyApp
            // folder, named "IMG_" plus the current milliseconds and ".jpg". The folder is created
            // on first use.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // The URI is stored before launch, so handleFileChooserResult can fall back to it when
            // the camera returns no data.
            cameraImageUri = Uri.fromFile(file);
            List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            // One explicit capture intent is built for each activity that can take pictures, and
            // all of them write to the same output file.
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(intent);
            }
            // Update message
            filePathCallback = uploadMsg;

            // Create File Chooser Intent
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");

            // Create Chooser Intent
            Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents
                    .toArray(new Parcelable[0]));
            // Kept on the activity so onPermissionsGranted can launch the same chooser after a
            // camera permission request.
            ExternalWebActivity.this.chooserIntent = chooserIntent;

            // On select image call onActivityResult method of activity
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                // Camera permission is asked for only when some app can capture. If it is held,
                // the chooser starts at once with code 5; otherwise request 1000 is raised and the
                // launch waits. With no camera app the chooser starts at once and offers only the
                // gallery.
                if (PermissionUtil.hasPermissions(ExternalWebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER_ARRAY);
                } else {
                    PermissionUtil.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER_ARRAY);
            }

        }


        public void openImageChooser(ValueCallback<Uri> uploadMsg) {
            openImageChooserWithFilter(uploadMsg, "");
        }

        /**
         * Single-Uri version of the chooser: it uses the same file and intent setup but stores
         * uploadCallback, launches with code 2 and uses permission request 1001.
         */
        public void openImageChooserWithFilter(ValueCallback<Uri> uploadMsg, String acceptType) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraImageUri = Uri.fromFile(file);
            List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(intent);
            }
            // Update message
            uploadCallback = uploadMsg;

            // Create File Chooser Intent
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");

            // Create Chooser Intent
            Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
            // It is stored before the camera extras are added, but this is the same object, so a
            // relaunch from onPermissionsGranted still carries them.
            ExternalWebActivity.this.chooserIntent = chooserIntent;
            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents
                    .toArray(new Parcelable[0]));

            // On select image call onActivityResult method of activity
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(ExternalWebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
                } else {
                    PermissionUtil.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备",
                            1001, Manifest.permission.CAMERA);
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
            }
        }


        public void openImageChooserWithTypes(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Delegates to openImageChooserWithFilter with the same callback and accept type.
            this.openImageChooserWithFilter(uploadMsg, acceptType);
        }

    }

    /**
     * Pending callbacks for the two chooser paths. Each is set to null once answered, so a later
     * chooser starts fresh.
     */
    public ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Output file for the latest camera capture, replaced each time a chooser is built.
     */
    private Uri cameraImageUri;
    /**
     * Last chooser built, launched again by onPermissionsGranted.
     */
    private Intent chooserIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK. On any other result, such as a cancelled chooser, both pending
        // callbacks are answered with null and cleared, so the page can open its file input again.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_FILE_CHOOSER:
                    if (uploadCallback != null) {
                        // A camera app that wrote to EXTRA_OUTPUT may return no intent, and then
                        // the prepared cameraImageUri is sent. A gallery pick returns its data
                        // URI.
                        Uri result = resultCode != RESULT_OK ? null
                                : intent == null ? cameraImageUri : intent.getData();
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }
                    break;
                case REQUEST_FILE_CHOOSER_ARRAY:
                    // The Uri-array path also answers and clears filePathCallback in
                    // handleFileChooserResult.
                    handleFileChooserResult(intent);
                    break;
                default:
                    break;
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(Intent data) {
        Uri[] results = null;
        if (null == data) {
            results = null;
        } else {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (data != null) {
            Uri path = data.getData();
            if (path != null) {
                results = new Uri[]{path};
            }
        }
        //这里拼装一个Uri路径结果集
        if (results == null && cameraImageUri != null) {
            results = new Uri[]{cameraImageUri};
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Launches the chooser stored by the path that asked for permission, with the request code
        // that path uses: 1000 pairs with code 5 and 1001 with code 2.
        if (requestCode == 1000) {
            startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER_ARRAY);
        } else if (requestCode == 1001) {
            startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
        }
    }

    // A denied camera permission answers the waiting file input with nothing, so it can be used again.
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the callback belonging to the denied request is answered; a callback from the other
        // path is left waiting.
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 1000 && null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (requestCode == 1001 && null != uploadCallback) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }
}
