package com.mm.michat.zego.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsEvent;
import unnamed.AppInstallChecker;
import unnamed.BaseApi;
import unnamed.ByteUtils;
import unnamed.ChatManager;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLogger;
import unnamed.PayResultApi;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SignInDialog extends BaseDialogFragment {
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    private String webUrl;
    /**
     * Shared header map: navigations add a Referer to it, and headersFor sends its credential
     * entries only to webUrl's host.
     */
    private Map<String, String> httpHeaders;
    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            webUrl = arguments.getString("web_url");
            webUrl = "http://web.service.example/clientpage/sign_in.php";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            //宽度
            attributes.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 50.0F);
            attributes.gravity = Gravity.CENTER;
            attributes.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The view itself comes from the base class, laid out from getLayoutId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order number is reported once and then reset to empty so the next resume does not
        // report it again.
        String out_trade_no = SchemeRouter.out_trade_no;
        if (!TextUtils.isEmpty(out_trade_no)) {
            reportPayResult(out_trade_no);
            SchemeRouter.out_trade_no = "";
        }

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            WindowManager wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            // Example: a 1920px display gives 1248.0. The "0" format rounds to a whole number
            // string before parsing. Any failure here, such as params that are not RelativeLayout
            // ones, leaves the layout height, and initView still runs.
            double height = wm.getDefaultDisplay().getHeight() * 0.65;
            DecimalFormat df = new DecimalFormat("0");//格式化
            int sHeight = Integer.parseInt(df.format(height));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            layoutParams.height = sHeight;
            web_view.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        // The credential headers are built from the current session each time the view is set up.
        httpHeaders = new HashMap<>();
        httpHeaders.put("X-API-PASSWORD", UserSession.getPassword());
        httpHeaders.put("X-API-USERID", UserSession.getUserid());

        WebSettings webSettings = web_view.getSettings();
        //设置UserAgent
        webSettings.setUserAgentString(BaseApi.getUserAgent());

        //允许JavaScript
        webSettings.setJavaScriptEnabled(true);

        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //android 5.0以上默认不支持Mixed Content
        try {
            // These settings sit in a try block so a failure cannot stop the client setup and page
            // load below.
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        web_view.setWebViewClient(new SignInWebViewClient());
        web_view.setWebChromeClient(new ProgressChromeClient());
        // The first load sends the full header map, credentials included.
        web_view.loadUrl(webUrl, httpHeaders);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hosts are compared case-insensitively. A match returns the shared map itself, credentials
     * and Referer included. Any other host, or a null URL or webUrl, gets a copy without the two
     * credential headers. Example: webUrl host a.example and target b.example → only Referer is
     * sent.
     */
    private Map<String, String> headersFor(String url) {
        String baseHost = webUrl == null ? null : Uri.parse(webUrl).getHost();
        String targetHost = url == null ? null : Uri.parse(url).getHost();
        if (baseHost != null && baseHost.equalsIgnoreCase(targetHost)) {
            return httpHeaders;
        }
        Map<String, String> headers = new HashMap<>(httpHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    private void reportPayResult(String out_trade_no) {
        PayResultApi httpClient = new PayResultApi();
        // The order number's bytes go through ByteUtils.encode. Only the exact reply "支付成功"
        // (payment succeeded) posts the analytics event, and failures are ignored.
        httpClient.post(ByteUtils.encode(out_trade_no.getBytes()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if ("支付成功".equals(s)) {
                    EventBus.getDefault().post(new AnalyticsEvent("pay_first_success"));
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    public class SignInWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // The method returns true on every path, so the WebView never loads a URL on its own;
            // an empty URL loads nothing.
            if (!StringUtils4.isEmpty(url)) {

                if (url.contains("wx.tenpay.com")){

                    // URLs containing this host reload in place, with headers for their own host.
                    view.loadUrl(url, headersFor(url));

                }else if (url.contains("mclient.alipay.com")) {
                    // Opens the URL as a VIEW intent. If starting it throws, the URL is handed to
                    // SchemeRouter instead, and with a null context nothing is started.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    if (!StringUtils4.isEmpty("")) {
                        Uri content_url = Uri.parse("");
                        intent.setData(content_url);
                    } else {
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                    }

                    try {

                        if(mContext != null) {
                            mContext.startActivity(intent);
                        }

                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, mContext);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        if(mContext != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, mContext);
                    }

                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        if(mContext != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, mContext);
                    }

                } else if (url.startsWith("http://") || url.startsWith("https://")) {

                    //增加Referer的HTTP头字段
                    httpHeaders.put("Referer", url);
                    // The Referer goes into the shared map before loading, so later same-host
                    // loads also carry it.
                    view.loadUrl(url, headersFor(url));

                } else if (url.startsWith("goto://")) {

                    SchemeRouter.handleScheme(url, mContext);

                } else if (url.startsWith("in://")) {
                    SchemeRouter.handleScheme(url, mContext);
                } else if (url.startsWith("web://")) {
                    httpHeaders.put("Referer", url);
                    String target = url.replace("web://", "");
                    web_view.loadUrl(target, headersFor(target));
                } else if (url.startsWith("mqqwpa://")) {

                    // The VIEW intent is sent only when the given package is installed; otherwise
                    // a toast says the app is missing.
                    boolean installed = AppInstallChecker.isAppInstalled(mContext, "com.tencent.mobileqq");
                    if (installed) {
                        if(mContext != null) {
                            Intent qqIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            mContext.startActivity(qqIntent);
                        }
                    } else {
                        ToastUtil.show("本机未安装QQ应用");
                    }

                }else {
                    // Any other scheme goes to SchemeRouter.
                    SchemeRouter.handleScheme(url, mContext);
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
            super.onPageCommitVisible(view, url);
            Logger.d("onPageCommitVisible");
            // The progress bar is hidden as soon as the first page content becomes visible.
            if (progress_bar != null) progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load.
            handler.cancel();
        }


        //在6.0以后使用
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //捕获到请求网络失败
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, the failed URL and error text are reported with the user
                // id, both to ErrorReporter and to the file log.
                ErrorReporter.getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                FileLogger.writeLogIfEnabled("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted--------------" + url);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the bar is shown, switched only when it is currently GONE; at 100 it is
            // hidden.
            if (progress_bar != null) {
                //加载完网页进度条消失
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    //开始加载网页时显示进度条
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the dialog, and ChatManager is detached when an instance
        // exists.
        if (web_view != null) {
            web_view.destroy();
        }
        if (ChatManager.getInstance() != null) {
            ChatManager.detach();
        }
    }
}
