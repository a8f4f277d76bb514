package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import unnamed.BaseApi;
import unnamed.ChatManager;
import unnamed.PayResultApi;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.ByteUtils;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.UserSession;

/**
 * 首次打卡弹窗，使用WebView加载页面
 */
public class FirstPunchDialog extends BaseDialogFragment {

    /**
     * View fields are filled from the layout by the generated binder; the progress and destroy
     * code null-checks them.
     */
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    // Web地址
    private String webUrl;
    /**
     * Created in initView, so headersFor and the URL routing rely on initView having run first.
     * Navigations add a "Referer" entry here, which then goes with every later load.
     */
    private Map<String, String> headers;

    @Override
    protected int getLayoutId() {
        return R.layout.live_first_punch_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null without arguments or the key, and isSameHost then returns false for every
            // URL.
            webUrl = bundle.getString("web_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding makes the width set below the real window width. For example, on
            // a 1080px-wide screen where 50dp is 150px, the window is 930px wide.
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为屏幕宽度
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 50.0F);//减去左右两边的距离
            //设置窗口显示的位置
            lp.gravity = Gravity.CENTER;
            //设置窗口动画
            lp.windowAnimations = R.style.dialog_scale_anim;
            //将属性设置给窗口
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // Color 0 is fully transparent, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 微信、支付宝支付返回之后，查询支付结果
     */
    @Override
    public void onResume() {
        super.onResume();
        // A non-empty value is a trade not yet checked. Clearing it after starting the query keeps
        // the next resume from querying the same trade again.
        String out_trade_no = SchemeRouter.out_trade_no;
        if (!TextUtils.isEmpty(out_trade_no)) {
            queryPayStatus(out_trade_no);
            SchemeRouter.out_trade_no = "";
        }
    }

    /**
     * 设置WebView的高度
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            //获取屏幕高度
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Height in pixels from the default display.
            double height = wm.getDefaultDisplay().getHeight();
            //设置WebView高度为屏幕高度的65%
            double mHeight = height * 0.65;
            // Format "0" rounds to a whole-number string for parseInt. For example, a 1920px
            // screen gives 1920 × 0.65 = 1248.0, which becomes 1248.
            int i_height = Integer.parseInt(new DecimalFormat("0").format(mHeight));
            // The cast needs the WebView's parent to be a RelativeLayout. Any exception here is
            // printed, the layout height stays unchanged, and initView still runs.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            layoutParams.height = i_height;
            web_view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    /*------------------------------------------------以下是页面基本操作------------------------------------------*/
    private void initView() {
        /* 请求头 */
        headers = new HashMap<>();
        // Account values from UserSession go with the first load; headersFor drops both for other
        // hosts on later loads.
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        //配置WebView
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(BaseApi.getUserAgent());//设置UA
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Kept in its own try so a failure in these settings does not stop the load below.
        try {
            web_view.getSettings().setDomStorageEnabled(true);// 支持DOM存储
            // Mixed content mode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// 禁止https页面加载http内容
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置链接跳转都在本内核中执行
        web_view.setWebViewClient(new PunchWebViewClient());
        //设置进度条
        web_view.setWebChromeClient(new ProgressWebChromeClient());
        // If no URL argument was given, webUrl is null here.
        web_view.loadUrl(webUrl, headers);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 账号请求头只发送给与初始页面同一主机的地址
     */
    private Map<String, String> headersFor(String url) {
        // For the same host this returns the shared map itself, so later Referer writes appear in
        // it. Otherwise it returns a copy without the two account headers.
        if (isSameHost(url)) return headers;
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    private boolean isSameHost(String url) {
        // An empty target or a missing base means no account headers.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) return false;
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(webUrl);
        String host = target.getHost();
        String scheme = target.getScheme();
        if (host == null || scheme == null || !host.equalsIgnoreCase(base.getHost())) return false;
        return "https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(base.getScheme());
    }

    /*----------------------------------------------------以下是必要方法---------------------------------------*/
    public class PunchWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // An empty URL is consumed and nothing loads.
            if (StringUtils4.isEmpty(url)) return true;
            // Order matters: the payment checks come before the generic http(s) branch, which
            // would otherwise load these URLs as ordinary pages.
            if (url.contains("wx.tenpay.com")) {
                // 微信H5支付，带请求头在本WebView中加载
                view.loadUrl(url, headersFor(url));
            } else if (url.contains("mclient.alipay.com")) {
                // newurl stays empty here, so the intent always carries the original URL.
                String newurl = "";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                if (!StringUtils4.isEmpty(newurl)) intent.setData(Uri.parse(newurl));
                else intent.setData(Uri.parse(url));
                try {
                    // If no activity can handle the intent, startActivity throws and the URL goes
                    // to SchemeRouter instead. A null mContext means nothing happens.
                    if (mContext != null) mContext.startActivity(intent);
                } catch (Exception exception) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("weixin://wap/pay?")) { // 微信支付
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    if (mContext != null) mContext.startActivity(intent);
                } catch (Exception exception) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    if (mContext != null) mContext.startActivity(intent);
                } catch (Exception exception) {
                    SchemeRouter.handleScheme(url, mContext);
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) { // 普通网页在本WebView中加载
                // Referer is written into the shared map, so it is sent with this load and with
                // every later one, including the copies made by headersFor.
                headers.put("Referer", url);
                view.loadUrl(url, headersFor(url));
            } else if (url.startsWith("goto://")) { //app内部跳转链接
                SchemeRouter.handleScheme(url, mContext);
            } else if (url.startsWith("in://")) { //app内部跳转链接
                SchemeRouter.handleScheme(url, mContext);
            } else if (url.startsWith("web://")) { // 去掉web://前缀后在本WebView中加载
                headers.put("Referer", url);
                String newurl = url.replace("web://", "");
                web_view.loadUrl(newurl, headersFor(newurl));
            } else if (url.startsWith("mqqwpa://")) { // 打开qq
                // The package check comes first; without the app only a toast is shown. This
                // startActivity has no catch.
                if (AppInstallChecker.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (mContext != null) mContext.startActivity(intent);
                } else ToastUtil.showToast("本机未安装QQ应用");
            } else SchemeRouter.handleScheme(url, mContext);
            // Always true, so the WebView never loads a URL by itself; each branch above decides
            // what happens.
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
            // Hides the bar once the new page first draws, which may be before progress reaches
            // 100.
            if (progress_bar != null)
                progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted--------------" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload and its request and error accessors exist only from API 23, so the
            // report and the file log are limited to that.
            if (Build.VERSION.SDK_INT >= 23) {
                ErrorReporter.getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                FileLogger.writeLogIfEnabled("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.d("onReceivedError");
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                // At 100 the bar hides. Any lower value shows a hidden bar again, so a new load
                // after a finished one brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else if (progress_bar.getVisibility() == View.GONE) {
                    progress_bar.setVisibility(View.VISIBLE);
                }//开始加载网页时显示进度条
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /*----------------------------------------------以下是点击事件 或者其他方法-----------------------------------*/

    /**
     * 查询支付状态
     */
    private void queryPayStatus(String out_trade_no) {
        // The trade number's bytes, in the platform default charset, are encoded by ByteUtils
        // before posting. Only the exact result "支付成功" posts the event; failures are ignored.
        new PayResultApi().post(ByteUtils.encode(out_trade_no.getBytes()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String resultinfo) {
                if ("支付成功".equals(resultinfo)) {
                    //通知首次支付成功
                    EventBus.getDefault().post(new AnalyticsEvent("pay_first_success"));
                }
            }

            @Override
            public void onFail(int errno, String errstr) {
            }
        });
    }

    /*------------------------------------------------以下是生命周期------------------------------------------*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the fragment; the null check covers views that were never
        // bound.
        if (web_view != null)
            web_view.destroy();
        if (ChatManager.getInstance() != null)
            ChatManager.detach();
    }
}
