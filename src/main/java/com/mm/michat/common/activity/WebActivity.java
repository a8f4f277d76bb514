/*
 * Hosts one web page in a WebView and connects it to the app's own routing, payment, sharing and
 * account binding. The intent extras give the title, the start URL and an optional right-side
 * link. Before each load, attachSignedHeaders rebuilds the shared requestHeaders map, and every
 * loadUrl call passes that map. ViewClient routes each navigation and tracks load errors in the
 * shared pageLoadOk flag, which the title and button logic read. ChromeClient drives the progress
 * bar and title and opens image choosers; their pending callback, chooser intent and camera file
 * Uri wait in fields until the permission callbacks or onActivityResult answer them. EventBus
 * events reload the page, report a matched share, or start a three-step Wx binding chain that ends
 * in a reload.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.BaseApi;
import unnamed.ChatManager;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLogger;
import unnamed.LiveUiUtils;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.PrefStore;
import unnamed.ReloadWebviewEvent;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.SdkConfig;
import unnamed.ShareEvent;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WebViewConfigurator;
import unnamed.WxApi;

public class WebActivity extends MichatBaseActivity {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    /**
     * Stays hidden unless the start URL contains get_bill_list (see initView); the tap asks for
     * confirmation before calling deleteRecordsAndReload.
     */
    @BindView(R.id.iv_delete)
    public ImageView iv_delete;//删除账单记录入口

    /**
     * Also used as the MobclickAgent page name; it is overwritten from the extras, so it is null
     * when the extra is absent.
     */
    private String title = "";
    private String uri;
    /**
     * Maps each page URL that got a title while pageLoadOk was true to that title; entries are
     * only added or replaced, never removed.
     */
    Map<String, String> pageTitles;
    /**
     * Shared by every loadUrl call in the class; attachSignedHeaders clears and refills it, so it
     * holds only the headers built for the last URL given to that method.
     */
    Map<String, String> requestHeaders;

    /**
     * Optional right-side link; its button can only show while the WebView has no back history and
     * rightUrl is non-empty (see setRightTitleVisible).
     */
    private String rightTitle = "";
    private String rightUrl = "";
    /**
     * Set false by a main-frame load error and back to true by the next onPageStarted; while
     * false, titles are ignored and the close button is not shown.
     */
    private boolean pageLoadOk = true;

    @Override
    protected void getIntentData() {
        // Keys are case-sensitive: the start address comes from "URI", the other extras from
        // lower-case keys.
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
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep a reference to this
        // destroyed activity and keep delivering events to it.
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
        // The title extra is the page name for both onPageStart and onPageEnd, so the same name is
        // reported whatever page the WebView shows.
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

        // Both maps are created here, so attachSignedHeaders and the two clients must not run
        // before initView.
        requestHeaders = new HashMap<>();

        pageTitles = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);

        // A WebView with nothing loaded cannot go back, so this hides the close button at start.
        setCloseButtonVisible(webView.canGoBack());

        if (!StringUtils4.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            setRightTitleVisible(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        // A right title with no right URL is hidden too, since the click handler does nothing when
        // rightUrl is empty.
        if (StringUtils4.isEmpty(rightUrl)) {
            tvReghttitle.setVisibility(View.GONE);
        }

        if (!StringUtils4.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }
        configureWebSettings(webView);

        // Clients are set before the first loadUrl so the first page already reports progress,
        // titles and errors.
        webView.setWebViewClient(new ViewClient());
        webView.setWebChromeClient(new ChromeClient());

        if (!StringUtils4.isEmpty(uri)) {
            if (uri.contains("web://")) {
                uri = uri.replace("web://", "");
            }

            if (uri.contains("get_bill_list")) {
                iv_delete.setVisibility(View.VISIBLE);
            }

            // Headers depend on this exact URL's host and signed query, so they must be rebuilt
            // before the load that sends them.
            attachSignedHeaders(uri);
            webView.loadUrl(uri, requestHeaders);
        }

    }

    /**
     * Applies the same fixed settings to the given WebView: app user agent, JavaScript, file
     * access, automatic images, UTF-8 text and default caching.
     */
    private void configureWebSettings(WebView webView) {

        WebSettings webSettings = webView.getSettings();

        //设置个人Agent
        webSettings.setUserAgentString(BaseApi.getUserAgent());
        //设置是否支持js
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);

        // Together with the wide viewport, this zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        //缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用或禁用访问文件

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // A failure in the storage or mixed-content setting only prints a trace; the settings
        // above stay applied.
        try {
            webView.getSettings().setDomStorageEnabled(true);

            //网站在https环境下，内容是http的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 mixed content is blocked by default; compatibility mode lets an
                // https page load some http subresources.
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers for the reload, share and Wx code events handled below; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Decides where each navigation goes and keeps the title bar buttons in step with page state.
     */
    public class ViewClient extends WebViewClient {

        /**
         * Always returns true, so the WebView never follows a link on its own: each URL is
         * reloaded here with fresh headers, handed to another app, or passed to SchemeRouter.
         * Headers are rebuilt first so any reload sends the ones for this URL. The checks run in
         * order, so a URL containing one of the payment hosts is matched before the general
         * http/https branch. An empty URL is swallowed with nothing loaded.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("webviewtest", "shouldOverrideUrlLoading:---------" + url);
            attachSignedHeaders(url);
            if (!StringUtils4.isEmpty(url)) {
                // This payment host is loaded in place with headers rather than opened outside.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, requestHeaders);
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    if (!StringUtils4.isEmpty("")) {
                        intent.setData(Uri.parse(""));
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, WebActivity.this);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, WebActivity.this);
                    }
                } else if (url.startsWith("alipays://platformapi")) {
                    // 拉起支付宝收银台
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));

                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url, WebActivity.this);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url, requestHeaders);
                } else if (url.startsWith("goto://")) {
                    SchemeRouter.handleScheme(url, WebActivity.this);
                } else if (url.startsWith("in://")) {
                    SchemeRouter.handleScheme(url, WebActivity.this);
                } else if (url.startsWith("web://")) {
                    url = url.replace("web://", "");
                    webView.loadUrl(url, requestHeaders);
                } else if (url.startsWith("gogo://")) {
                    url = url.replace("gogo://", "");
                    webView.loadUrl(url, requestHeaders);
                } else if (url.startsWith("mqqwpa://")) {
                    // The chat scheme is only launched when that package is installed; otherwise a
                    // toast is shown instead of trying startActivity.
                    if (AppInstallChecker.isAppInstalled(WebActivity.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                } else {
                    // Any other scheme is left to SchemeRouter.
                    SchemeRouter.handleScheme(url, WebActivity.this);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("onPageFinished--------------" + url);
        }

        /**
         * canGoBack only changes once a navigation commits, so the back-dependent buttons are
         * refreshed here. This callback exists from API 23; on older versions only
         * onProgressChanged hides the progress bar.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            setRightTitleVisible(view.canGoBack());
            setCloseButtonVisible(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
            Logger.d("onPageCommitVisible");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("webviewtest", "onPageStarted--------------" + url);
            // Each new load clears the error state, so a page that failed and is loaded again can
            // show its title and the close button.
            pageLoadOk = true;
            ivReload.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling drops the load on any certificate error; no prompt is shown and the page
            // is not displayed.
            handler.cancel();
        }

        /**
         * Only main-frame failures change the title bar: the close button hides, the reload icon
         * appears, and pageLoadOk blocks the error page's title. Failures of subresources are
         * still reported and logged.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                pageLoadOk = false;
                ivTitleClose.setVisibility(View.GONE);
                ivReload.setVisibility(View.VISIBLE);
            }

            // WebResourceError.getDescription needs API 23, so reporting and file logging run only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ErrorReporter.getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                FileLogger.writeLogIfEnabled("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.d("onReceivedError");
        }
    }

    /**
     * Feeds page title and progress to the title bar and opens image choosers for file inputs.
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Skipped while pageLoadOk is false, so an error page's title never reaches the header.
         * The title is stored under the current URL before the loop, so the matching entry holds
         * the same text and every pass sets the received title; the header ends up showing that
         * title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (pageLoadOk) {
                pageTitles.put(view.getUrl(), title);
                if (pageTitles.size() > 0) {
                    Iterator<Map.Entry<String, String>> iterators = pageTitles.entrySet().iterator();
                    while (iterators.hasNext()) {
                        Map.Entry<String, String> mEntry = iterators.next();
                        if (view.getUrl().equals(mEntry.getKey())) {
                            tvTitle.setText(mEntry.getValue());
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; below that it is shown again if hidden and updated, so a new
            // navigation brings it back, e.g. progress 40 shows the bar at 40.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE)
                    webviewprogress.setVisibility(View.VISIBLE);
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this activity now owns filePathCallback and will
            // answer it, through onActivityResult or onPermissionsDenied. The chooser always asks
            // for images.
            launchImageChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        public ChromeClient() {
        }


        public void openChooser(ValueCallback<Uri> filePathCallback) {
            launchImageChooserLegacy(filePathCallback, "");
        }

        /**
         * Same flow as launchImageChooser, but it keeps a single-Uri callback in uploadMessage and
         * uses REQUEST_CHOOSE_FILE and REQ_GRANT_CHOOSE_FILE, so results and permission answers
         * reach the right callback type.
         */
        public void launchImageChooserLegacy(ValueCallback<Uri> filePathCallback, String acceptType) {

            // A fresh file named IMG_ plus the current millisecond count and .jpg is chosen under
            // a MyApp folder in public Pictures. Its Uri stays in cameraImageUri so a camera
            // result that returns no data can be mapped to it.
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!root.exists()) root.mkdirs();
            File file = new File(root + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraImageUri = Uri.fromFile(file);

            List<Intent> intents = new ArrayList<>();
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PackageManager packageManager = getPackageManager();
            // One explicit copy of the capture intent is made for each camera activity found, each
            // told to write to cameraImageUri; these become extra entries in the chooser beside
            // the gallery picker.
            List<ResolveInfo> list = packageManager.queryIntentActivities(takePhotoIntent, 0);
            for (ResolveInfo res : list) {
                final String ppname = res.activityInfo.packageName;
                final Intent Imgintent = new Intent(takePhotoIntent);
                Imgintent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                Imgintent.setPackage(ppname);

                Imgintent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intents.add(Imgintent);
            }

            // Stored before launching because the answer arrives later, in onActivityResult or
            // onPermissionsDenied.
            WebActivity.this.uploadMessage = filePathCallback;

            Intent addPhoto = new Intent(Intent.ACTION_GET_CONTENT);
            addPhoto.addCategory(Intent.CATEGORY_OPENABLE);
            addPhoto.setType("image/*");
            Intent chooserIntent = Intent.createChooser(addPhoto, "选择图片");
            // Kept so onPermissionsGranted can start this same chooser once the camera permission
            // is granted.
            pendingChooserIntent = chooserIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
            // Camera permission is asked for only when a camera app exists; without one the
            // chooser opens at once, offering just the picker.
            if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA})
                ) {
                    startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILE);
                } else {
                    PermissionUtil.requestPermissions(WebActivity.this,
                            "此功能需要访问您的相机设备",
                            REQ_GRANT_CHOOSE_FILE,
                            Manifest.permission.CAMERA);
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILE);
            }
        }

        public void openChooserForCapture(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            launchImageChooserLegacy(filePathCallback, acceptType);
        }

        public void launchImageChooser(ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
            // The file path and camera entries are built the same way as in
            // launchImageChooserLegacy; only the callback type and request codes differ.
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!root.exists()) root.mkdirs();
            File file = new File(root + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraImageUri = Uri.fromFile(file);

            List<Intent> intents = new ArrayList<>();
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(takePhotoIntent, 0);
            for (ResolveInfo res : list) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(takePhotoIntent);

                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intents.add(intent);
            }

            // Overwrites any earlier pending array callback, so only the latest file input gets
            // the result.
            WebActivity.this.filePathCallback = filePathCallback;

            Intent addPhoto = new Intent(Intent.ACTION_GET_CONTENT);
            addPhoto.addCategory(Intent.CATEGORY_OPENABLE);
            addPhoto.setType("image/*");
            Intent chooserIntent = Intent.createChooser(addPhoto, "选择图片");
            pendingChooserIntent = chooserIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
            // With no camera app, no permission is needed and REQUEST_CHOOSE_FILE_ARRAY is used
            // straight away.
            if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA})
                ) {
                    startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILE_ARRAY);
                } else {
                    PermissionUtil.requestPermissions(WebActivity.this,
                            "此功能需要访问您的相机设备",
                            REQ_GRANT_CHOOSE_FILE_ARRAY,
                            Manifest.permission.CAMERA);
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILE_ARRAY);
            }
        }
    }

    @OnClick({R.id.iv_title_goback, R.id.iv_title_close, R.id.tv_reghttitle, R.id.iv_delete, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback: {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            break;
            case R.id.iv_title_close: {
                finish();
            }
            break;
            case R.id.tv_reghttitle: {
                if (!StringUtils4.isEmpty(rightUrl)) {
                    rightUrl = rightUrl.replace("web://", "");
                    webView.loadUrl(rightUrl, requestHeaders);
                }
            }
            break;

            // Only onSure deletes; cancelling closes the dialog and leaves the records.
            case R.id.iv_delete:
                // 删除账单记录
                LiveUiUtils.showCenterTipsDialog(getSupportFragmentManager(), "本操作将删除当前所有的历史账单记录，删除后账单记录将从列表移除并无法找回",
                        "删除", "取消", new CenterTipsDialog.OnTipsClickListener() {

                            @Override
                            public void onSure() {

                                deleteRecordsAndReload();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

        }
    }

    /**
     * 删除账单记录
     */
    private void deleteRecordsAndReload() {
        // On success the WebView reloads so the bill list is fetched again; failure only shows a
        // toast and leaves the page as it is.
        new RegisterApi().deleteRecords(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("删除成功");
                if (webView != null) {

                    webView.reload();
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showToast("删除失败");
            }
        });
    }

    /**
     * Delivered on the main thread, which WebView calls require; any non-null ReloadWebviewEvent
     * reloads the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadWebviewEvent event) {
        if (event != null) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Id from the last "add" ShareEvent with a non-empty id; a later "success" event reports the
     * share only when its id matches this one.
     */
    private String pendingShareId = "";

    /**
     * Pairs a share start with its success: add with id A, then success with A, sends one report,
     * while success with B does nothing. The stored id is not cleared after reporting, so another
     * success with A reports again. Report results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent event) {
        if (event != null) {
            if (event.getType().equals("add")) {
                if (!StringUtils4.isEmpty(event.getShareId())) {
                    pendingShareId = event.getShareId();
                }
            } else if (event.getType().equals("success")) {
                if (!StringUtils4.isEmpty(event.getShareId())) {
                    if (event.getShareId().equals(pendingShareId)) {
                        new RegisterApi().reportShare(UserSession.getUserid(), "8", "client", new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void onFail(int error, String message) {
                            }
                        });

                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode event) {
        if (event != null) {
            // The code in this event starts the Wx binding chain.
            requestWxAccessToken(event.getCode());
        }
    }

    /**
     * First binding step: reads the app id and secret from PrefStore, falling back to SdkConfig
     * values, and stops silently if either is empty. The code is exchanged for an open id and
     * access token; a null result ends the chain with no message, and a failure shows a toast.
     */
    private void requestWxAccessToken(final String code) {
        String appid = new PrefStore(PrefStore.PREF_NAME).getString("wxtixianappid", SdkConfig.tertiaryAppId);
        String secret = new PrefStore(PrefStore.PREF_NAME).getString("wxtixianappsecret", SdkConfig.tertiaryAppSecret);
        if (!StringUtils4.isEmpty(appid) && !StringUtils4.isEmpty(secret)) {
            new WxApi().getAccessToken(code, appid, secret, new ResponseCallback<WxOpenInfo>() {
                @Override
                public void onSuccess(WxOpenInfo openInfo) {
                    if (openInfo != null) {
                        bindWxAccount(openInfo);
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    showShortToast("微信绑定失败");
                }
            });
        }
    }

    private void bindWxAccount(final WxOpenInfo wxOpenInfo) {
        // Second step: the open id and token fetch the user profile, whose nickname the last step
        // sends.
        new WxApi().getUserInfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ResponseCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                bindUserInfo(wxOpenInfo, wxUserInfo);
            }

            @Override
            public void onFail(int error, String message) {
                showShortToast("微信绑定失败");
            }
        });

    }

    /**
     * Last step: sends the open id, token and nickname to the app server and reloads the page on
     * success. Error code -1 shows a fixed network-failure toast; any other error shows the
     * server's message.
     */
    private void bindUserInfo(final WxOpenInfo wxOpenInfo, final WxUserInfo wxUserInfo) {
        new RegisterApi().bindWxUser(wxOpenInfo.openid, wxOpenInfo.accessToken, wxUserInfo.nickname, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                webView.reload();
            }

            @Override
            public void onFail(int error, String message) {
                if (error == -1) {
                    ToastUtil.showToast("网络连接失败，请重试");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super, and the new intent's extras are never read, so the page already shown
        // stays loaded.
        super.onNewIntent(intent);
    }

    /**
     * Clears requestHeaders, adds user id and password headers when WebViewConfigurator treats the
     * URL as the app's own host, then looks for a ShanaiSign query parameter. Its value is
     * decrypted with AesUtil, and each key=value pair of the result becomes a header. An exception
     * is only logged and keeps whatever headers were already added.
     */
    private void attachSignedHeaders(String uri) {
        try {
            requestHeaders.clear();
            if (WebViewConfigurator.isAppHost(uri)) {
                requestHeaders.put("X-API-USERID", UserSession.getUserid());
                requestHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            }
            // indexOf above zero needs a ? after the first character; only the text between the
            // first and any second ? is parsed.
            if (uri.indexOf("?") > 0) {
                String[] uris = uri.split("\\?");
                if (uris.length > 1) {
                    String query = uris[1];
                    Logger.d("webviewtest", "query= " + query);
                    String tempSign = "";
                    String signValue = "";
                    String[] queryStr = query.split("&");
                    for (String query1 : queryStr) {
                        String[] signStr = query1.split("=");
                        String sign = signStr[0];
                        Logger.d("webviewtest", "tempSign= " + sign);
                        if (!StringUtils4.isEmpty(sign)) {
                            // If ShanaiSign appears more than once, the last occurrence's value is
                            // used.
                            if (sign.equals("ShanaiSign")) {
                                tempSign = sign;
                                if (signStr.length > 1) {
                                    signValue = signStr[1];
                                }
                            }
                        }
                    }
                    Logger.d("webviewtest", "signValue= " + signValue);
                    if (!StringUtils4.isEmpty(signValue) && !StringUtils4.isEmpty(tempSign)) {
                        if (tempSign.equals("ShanaiSign")) {
                            String AllUrlParam = AesUtil.decrypt(signValue, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                            Logger.d("webviewtest", "AllUrlParam= " + AllUrlParam);
                            if (!StringUtils4.isEmpty(AllUrlParam)) {
                                // Decrypted text needs an & after its first character, so a lone
                                // pair such as k1=v1 adds no headers, while k1=v1&k2=v2 adds k1
                                // and k2.
                                if (AllUrlParam.indexOf("&") > 0) {
                                    String[] paramsStr = AllUrlParam.split("&");
                                    for (String param : paramsStr) {
                                        String[] pa = param.split("=");
                                        String key = pa[0];
                                        String value = "";
                                        if (pa.length > 1) {
                                            value = pa[1];
                                        }
                                        // needuserid and needpwd are never copied into headers,
                                        // and neither are pairs with an empty key or empty value.
                                        if (StringUtils4.isEmpty(key) || !key.equals("needuserid")) {
                                            if (StringUtils4.isEmpty(key) || !key.equals("needpwd")) {
                                                if (!StringUtils4.isEmpty(key)) {
                                                    if (!StringUtils4.isEmpty(value)) {
                                                        requestHeaders.put(key, value);

                                                        Logger.d("webviewtest", "key= " + key);
                                                        Logger.d("webviewtest", "value= " + value);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("webviewtest", "error= " + e.getMessage());
        }
    }

    /**
     * With back history, the close button shows only if the current page loaded without a
     * main-frame error, and otherwise keeps its visibility; with no history it always hides.
     */
    public void setCloseButtonVisible(boolean canGoBack) {
        if (canGoBack) {
            if (pageLoadOk) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Opposite of the close button: hidden once the user has navigated, shown again on the first
     * page when rightTitle is non-null and rightUrl is set, and left as it is otherwise.
     */
    public void setRightTitleVisible(boolean canGoBack) {
        if (canGoBack) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null && !StringUtils4.isEmpty(rightUrl)) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history and consumes the key; on the first page it finishes
        // and still passes the key to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
     * Pending single-Uri callback from the legacy chooser; each path that answers it sets it back
     * to null.
     */
    public ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private Intent pendingChooserIntent;
    private Uri cameraImageUri;
    /**
     * Codes 2 and 5 tag the chooser activity results, 1001 and 1000 the camera permission
     * requests; each pair belongs to one callback type.
     */
    public static final int REQUEST_CHOOSE_FILE = 2;
    private static final int REQ_GRANT_CHOOSE_FILE = 1001;

    public static final int REQUEST_CHOOSE_FILE_ARRAY = 5;

    private static final int REQ_GRANT_CHOOSE_FILE_ARRAY = 1000;

    /**
     * Starts the chooser saved in pendingChooserIntent, using the activity request code that
     * matches the permission request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQ_GRANT_CHOOSE_FILE_ARRAY) {
            startActivityForResult(pendingChooserIntent, REQUEST_CHOOSE_FILE_ARRAY);
        } else if (requestCode == REQ_GRANT_CHOOSE_FILE) {
            startActivityForResult(pendingChooserIntent, REQUEST_CHOOSE_FILE);
        }
    }

    // A denied camera permission answers the waiting file input with nothing, so it can be used again.
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQ_GRANT_CHOOSE_FILE_ARRAY && null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (requestCode == REQ_GRANT_CHOOSE_FILE && null != uploadMessage) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // On RESULT_OK the request code picks the callback; any other result answers whichever
        // callbacks are pending with null, so a cancelled chooser releases the file input.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CHOOSE_FILE: {
                    if (null != uploadMessage) {
                        // A null intent means the camera wrote to EXTRA_OUTPUT and returned no
                        // data, so the saved cameraImageUri is used.
                        Uri result = resultCode != Activity.RESULT_OK ? null :
                                intent == null ? cameraImageUri : intent.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    break;
                }
                case REQUEST_CHOOSE_FILE_ARRAY: {
                    handleFileChooserResult(intent);
                    break;
                }
            }
        } else {
            if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array with later sources replacing earlier ones: ClipData items first, then
     * the data string, then getData, then cameraImageUri if still empty. A ClipData of three items
     * plus a data Uri gives one Uri; an intent with neither gives the camera file.
     */
    @TargetApi(21)
    private void handleFileChooserResult(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    android.content.ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        if (intent != null && intent.getData() != null) {
            results = new Uri[]{intent.getData()};
        }

        if (results == null && cameraImageUri != null) {
            results = new Uri[]{cameraImageUri};
        }
        // Sets filePathCallback to null once answered, so the same callback is not called a second
        // time.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
}
