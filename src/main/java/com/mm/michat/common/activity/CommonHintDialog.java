/*
 * Shows a full-screen, dialog-styled activity built from a CommonHintBean taken from the launching
 * intent. There are three layouts: an embedded web page when webUrl is set, a tappable image when
 * hintUrl is set, or a title-and-text card otherwise. initView picks the layout, then sets up to
 * two buttons and the close icon. onViewClicked routes taps through SchemeRouter, notifies the
 * optional DualCallback and finishes. In web mode the clients below intercept navigation, and
 * headersFor decides per URL whether the session credential headers go along. Page file uploads
 * use a camera-or-gallery chooser whose pending callback, camera Uri and intent sit in fields
 * until a result arrives.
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
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.BaseApi;
import unnamed.SchemeRouter;
import unnamed.DualCallback;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.SysParamRepository;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.PrefStore;

/**
 * 功能描述：公共提示对话框 - 底部2个选择
 */

public class CommonHintDialog extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Log tag, written by onNewIntent.
     */
    String TAG = CommonHintDialog.class.getSimpleName();


    /**
     * Overwritten by getIntentData with the intent extra, so it can become null; initView closes
     * the activity when it does.
     */
    CommonHintBean hintBean=new CommonHintBean();
//提示标题
    @BindView(R.id.tv_hinttitle)
    public TextView tvHinttitle;
    //提示内容
    @BindView(R.id.tv_hintcontent)
    public AlxUrlTextView tvHintcontent;
    //提示标题的图片
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    //取消
    @BindView(R.id.tv_negative)
    public RoundButton tvNegative;
    //确认
    @BindView(R.id.tv_positive)
    public RoundButton tvPositive;
    //提示文字
    @BindView(R.id.ll_hinttext)
    public LinearLayout llHinttext;
    //分割线
    @BindView(R.id.devide02)
    public View devide02;
    //可选2个按钮的布局
    @BindView(R.id.ll_button)
    public LinearLayout llButton;
    //外层的图片
    @BindView(R.id.iv_hintimg)
    public ImageView ivHintimg;
//整体布局内容
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.cv_content)
    public  CardView cvContent;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Shown only in web mode and hidden in image mode; text mode leaves its visibility as the
     * layout defines it.
     */
    @BindView(R.id.wb_content)
    public WebView wbContent;

    /**
     * Pending callback of the single-file chooser path; it receives the chosen Uri, or null when
     * the camera permission is denied, and is then cleared so it is answered once.
     */
    public ValueCallback<Uri> uploadMessage;

    Map<String, String> requestHeaders;
    Map<String, String> extraHeaders;
    /**
     * Host and scheme of the URL first loaded in initView; headersFor compares every later URL
     * against them before sending the credential headers.
     */
    private String credentialHost;
    private String credentialScheme;

    /**
     * Optional; a positive tap calls onPrimary and a negative tap calls onSecondary, each with an
     * empty string, just before the activity finishes.
     */
    public DualCallback clickListener;
    public void setClickListener(DualCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the launching intent has no "commonHintBean" extra; initView then finishes at
        // once.
        hintBean =getIntent().getParcelableExtra("commonHintBean");
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied here, before the layout is inflated,
        // because requestWindowFeature only takes effect if called before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commonhint_round_botton;
    }

    @Override
    protected void initView() {
        // Exactly one layout is built, checked in order: a non-empty webUrl wins, then hintUrl,
        // else the plain text card; the button and close-icon setup further down applies to all
        // three.
        if(hintBean!= null){
            if (!StringUtils4.isEmpty(hintBean.webUrl)) {
                llHinttext.setVisibility(View.GONE);
                devide02.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);

                // In web mode the card and its content wrap the web view instead of filling the
                // screen width.
                RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(cardParams);
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(contentParams);
                // Integer math truncates at every step: on a 1080 px wide screen, 1080/100 = 10,
                // *80 = 800, /3 = 266, *4 = 1064 px, used as the web view height when the bean
                // gives no size.
                int margin=  DensityUtil.getScreenWidth(this)/100*80/3*4;
                // The bean's size, in dp, is used only when both values are positive; a zero or
                // negative in either falls back to full width by the computed height.
                if(hintBean.webwidth>0&&hintBean.webheight>0) {
                    int webWidth=DensityUtil.dpToPx(this,hintBean.webwidth);
                    int webHeight=DensityUtil.dpToPx(this, hintBean.webheight);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(webWidth, webHeight);
                    wbContent.setLayoutParams(imgParams);
                }else{
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
                    wbContent.setLayoutParams(imgParams);
                }
                wbContent.setVisibility(View.VISIBLE);
                requestHeaders = new HashMap<>();
                extraHeaders = new HashMap<>();

                // Credential headers from the current user session; headersFor leaves them out for
                // links to another host or that drop from https to http.
                requestHeaders.put("X-API-PASSWORD", UserSession.getPassword());
                requestHeaders.put("X-API-USERID", UserSession.getUserid());

                configWebView(wbContent);

                // Both clients are installed before loadUrl so that links and redirects from the
                // very first page already go through them.
                wbContent.setWebViewClient(new HintWebViewClient());
                wbContent.setWebChromeClient(new HintWebChromeClient());
                if (!StringUtils4.isEmpty(hintBean.webUrl)) {
                    String url = hintBean.webUrl;
                    if(url.contains("web://")){
                        url=url.replace("web://","");
                    }
                    Uri startUri = Uri.parse(url);
                    // Taken from the stripped URL, so the credential host is the one actually
                    // loaded.
                    credentialHost = startUri.getHost();
                    credentialScheme = startUri.getScheme();
                    // The first load always sends the full map, since this URL defines the
                    // credential host and scheme.
                    wbContent.loadUrl(url, requestHeaders);
                }
            }else if(!StringUtils4.isEmpty(hintBean.hintUrl)){

                // Image mode: title and content appear only when non-empty, the divider and web
                // view are hidden, and the image spans the full width at its natural height.
                if (!StringUtils4.isEmpty(hintBean.hintTitle)) {
                    tvHinttitle.setText(hintBean.hintTitle);
                    tvHinttitle.setVisibility(View.VISIBLE);
                } else {
                    tvHinttitle.setVisibility(View.GONE);
                }
                if (!StringUtils4.isEmpty(hintBean.hintContent)) {
                    tvHintcontent.setText(hintBean.hintContent);
                    tvHintcontent.setVisibility(View.VISIBLE);
                } else {
                    tvHintcontent.setVisibility(View.GONE);
                }
                devide02.setVisibility(View.GONE);
                wbContent.setVisibility(View.GONE);

                RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(cardParams);
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(contentParams);

               int margin=  DensityUtil.getScreenWidth(this)/100*80/3*4;
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ivHintimg.setLayoutParams(imgParams);
                ivHintimg.setVisibility(View.VISIBLE);
                Glide.with(this).load(hintBean.hintUrl)
                        .dontAnimate()
                        .into(ivHintimg);

                // The click listener is registered only when imgJumpUrl is non-empty, so the image
                // otherwise does nothing on tap.
                if(!StringUtils4.isEmpty(hintBean.imgJumpUrl)){
                    ivHintimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SchemeRouter.handleScheme(hintBean.imgJumpUrl,CommonHintDialog.this);
                        }
                    });
                }

            }else{
                // Text mode: a title image replaces the text title when hintTitleImg is set, and a
                // missing title or content falls back to the "提示" or "内容" placeholder.
                RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContent.setLayoutParams(cardParams);
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llAllcontent.setLayoutParams(contentParams);
                llHinttext.setVisibility(View.VISIBLE);
                devide02.setVisibility(View.VISIBLE);
                ivHintimg.setVisibility(View.GONE);
                if(!StringUtils4.isEmpty(hintBean.hintTitleImg)){
                    tvHinttitle.setVisibility(View.GONE);
                    ivTitleimg.setVisibility(View.VISIBLE);
                    Glide.with(this).load(hintBean.hintTitleImg)
                            .centerCrop()
                            .dontAnimate()
                            .into(ivTitleimg);
                }else{
                    tvHinttitle.setVisibility(View.VISIBLE);
                    ivTitleimg.setVisibility(View.GONE);
                    if (!StringUtils4.isEmpty(hintBean.hintTitle)) {
                        tvHinttitle.setText(hintBean.hintTitle);
                    } else {
                        tvHinttitle.setText("提示");
                    }
                }

                if (!StringUtils4.isEmpty(hintBean.hintContent)) {
                    tvHintcontent.setText(hintBean.hintContent);
                } else {
                    tvHintcontent.setText("内容");
                }
            }


            // An empty positiveName hides the positive button; the "确认" default is written only
            // onto the hidden view.
            if (!StringUtils4.isEmpty(hintBean.positiveName)) {
                tvPositive.setText(hintBean.positiveName);
                tvPositive.setVisibility(View.VISIBLE);
            }else{
                tvPositive.setText("确认");
                tvPositive.setVisibility(View.GONE);
            }

            if (!StringUtils4.isEmpty(hintBean.negativeName)) {
                tvNegative.setText(hintBean.negativeName);
                tvNegative.setVisibility(View.VISIBLE);
            }else{
                tvNegative.setVisibility(View.GONE);
            }
            // The button row shows when at least one name exists; when both exist, each button is
            // fixed to 110 dp wide instead of its layout width.
            if (!StringUtils4.isEmpty(hintBean.positiveName) || !StringUtils4.isEmpty(hintBean.negativeName)) {
                llButton.setVisibility(View.VISIBLE);
                if (!StringUtils4.isEmpty(hintBean.positiveName) && !StringUtils4.isEmpty(hintBean.negativeName)) {
                    int width = DensityUtil.dpToPx(this, 110.0F);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvNegative.getLayoutParams();//取控件当前的布局参数
                    param.width=width;
                    tvNegative.setLayoutParams(param);

                    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) tvPositive.getLayoutParams();//取控件当前的布局参数
                    param1.width=width;
                    tvPositive.setLayoutParams(param1);
                }
            } else {
                llButton.setVisibility(View.GONE);
            }

            // A needClose of 1 hides the close icon; any other value, including 0, shows it.
            if (hintBean.needClose == 1) {
                if (ivClose != null) {
                    ivClose.setVisibility(View.GONE);
                }
            }else{
                if (ivClose != null) {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }

            //如果确认按钮弹框上显示的文字为【免费领取】，则需保存其提示内容信息到SP中
            if (!StringUtils4.isEmpty(hintBean.positiveName) && TextUtils.equals("免费领取", hintBean.positiveName)) {
                // The whole bean is written as Gson JSON to the default preference file, replacing
                // any earlier record; a qualifying positive tap later blanks it.
                PrefStore addPreference = new PrefStore(PrefStore.DEFAULT_FILE);
                String once_getfree_record = new Gson().toJson(hintBean);
                addPreference.putString("KEY_ONCE_GETFREE",once_getfree_record);
            }
        }else{
            // With no bean there is nothing to show, so the activity closes before any view is
            // touched.
            finish();
        }
    }

    /**
     * Only these three views are wired to this handler; the activity's own onClick stays empty.
     */
    @OnClick({R.id.iv_close, R.id.tv_positive, R.id.tv_negative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_positive:
                // The free-claim shortcut needs a positiveShortLink, the "免费领取" name and both
                // "loginded" and "SettingParam" set; then it reports login, blanks
                // KEY_ONCE_GETFREE and finishes, and its break leaves the switch, so the link is
                // not routed and clickListener is not called. Any other case routes the link (if
                // any), calls onPrimary and finishes.
                if (!StringUtils4.isEmpty(hintBean.positiveShortLink)) {
                    if (!StringUtils4.isEmpty(hintBean.positiveName) && TextUtils.equals("免费领取", hintBean.positiveName)) {
                        boolean loged = PrefStore.getBoolean("loginded");
                        boolean setParam = PrefStore.getBoolean("SettingParam");
                        if (loged && setParam) {
                            //上报登陆成功的日志
                            reportLoginInfo();
                            PrefStore addPreference = new PrefStore(PrefStore.DEFAULT_FILE);
                            addPreference.putString("KEY_ONCE_GETFREE", "");
                            finish();
                            break;
                        }
                    }
                    SchemeRouter.handleScheme(hintBean.positiveShortLink, this);
                }
                if (clickListener != null) {
                    clickListener.onPrimary("");
                }
                finish();

                break;
            case R.id.tv_negative:
                // Negative tap routes negativeShortLink when present, then notifies onSecondary
                // and closes.
                if (!StringUtils4.isEmpty(hintBean.negativeShortLink)) {
                    SchemeRouter.handleScheme(hintBean.negativeShortLink,CommonHintDialog.this);
                }
                if (clickListener != null) {
                    clickListener.onSecondary("");
                }
                finish();
                break;
            case R.id.iv_close:
                // The close icon only finishes; no link is routed and no listener is notified.
                finish();
                break;
        }
    }

    /**
     * Both outcomes of the report are only logged; the caller finishes right after starting it and
     * never waits for the result.
     */
    private void reportLoginInfo() {
        SysParamRepository repository = new SysParamRepository();
        repository.reportLoginInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("reportLoginInfo onSuccess结束");
            }

            @Override
            public void onFail(int code, String message) {
                Logger.d("reportLoginInfo onFail结束");
            }
        });

    }


    /**
     * Required by View.OnClickListener; the buttons go through onViewClicked, so nothing runs
     * here.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressed() {
        // Back closes the dialog directly, without calling clickListener.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // setIntent must come first because getIntentData reads getIntent(); the new bean then
        // rebuilds the whole view in this same instance.
        setIntent(intent);
        getIntentData();
        initView();
    }

    /**
     * An ACTION_DOWN outside the window is consumed so the base Activity handling, which can
     * finish the activity on outside touches, never sees it; all other events pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouchOutside(this, event);
        // 在对话框以外按下时消费该事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手指触点是否在对话框以外
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        // Coordinates are window-relative, so a touch counts as outside only beyond the decor view
        // edges plus the touch slop; with a 16 px slop, x = -20 is outside and x = -10 is not.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; those fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Routes each link from the page: payment and app schemes leave through ACTION_VIEW intents,
     * web links reload in this view with headers chosen by headersFor, and anything unmatched goes
     * to SchemeRouter.
     */
    public class HintWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------"+url);

            // The method returns true in every case, so the WebView never navigates by itself; an
            // empty url is dropped without any action.
            if (!StringUtils4.isEmpty(url)) {

                // Links containing "wx.tenpay.com" load in place, with credentials only if
                // headersFor allows them.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, headersFor(url));
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (!StringUtils4.isEmpty(""))
                        intent.setData(Uri.parse(""));
                    else
                        intent.setData(Uri.parse(url));
                    // If no app can take the ACTION_VIEW intent, startActivity throws and the link
                    // goes to SchemeRouter instead; the next two branches fall back the same way.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url,CommonHintDialog.this);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url,CommonHintDialog.this);
                    }
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        SchemeRouter.handleScheme(url,CommonHintDialog.this);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is written into the shared map, so it stays on later loads until
                    // replaced; a stripped copy from headersFor keeps it too.
                    requestHeaders.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    SchemeRouter.handleScheme(url, CommonHintDialog.this);
                } else if (url.startsWith("in://")) {
                    SchemeRouter.handleScheme(url,CommonHintDialog.this);
                }  else if (url.startsWith("web://")) {
                    requestHeaders.put("Referer", url);
                    String url_web=url.replace("web://","");
                    wbContent.loadUrl(url_web, headersFor(url_web));
                }  else if (url.startsWith("mqqwpa://")) {
                    // Links of this scheme open only when the "com.tencent.mobileqq" package is
                    // installed; otherwise a short toast is shown and nothing loads.
                    if(!AppInstallChecker.isAppInstalled(CommonHintDialog.this,"com.tencent.mobileqq")){
                        showShortToast("本机未安装QQ应用");
                    }else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    // Covers every remaining scheme, including ones SchemeRouter may not know.
                    SchemeRouter.handleScheme(url,CommonHintDialog.this);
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

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels that load without asking the user, leaving the page
            // unloaded.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted--------------" + url);
        }
    }


    /**
     * Only file choosing is customised; title and progress calls just pass to the defaults.
     */
    public class HintWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // For Android 5.0+
        @Override
        @RequiresApi(api = 21)
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                      final FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered later, from
            // onActivityResult or onPermissionsDenied.
            launchFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        public void launchFileChooser(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes) {
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to the public Pictures/MyApp folder under IMG_ plus the current
            // milliseconds and ".jpg"; the folder is created on first use.
            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    , "MyApp");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // Kept in the activity so a camera result that carries no intent can still be
            // returned.
            cameraImageUri = Uri.fromFile(file);

            List<Intent> cameraIntents = new ArrayList<>();
            final PackageManager packageManager = getPackageManager();
            // One explicit camera intent is built per camera activity found, each writing to the
            // same output Uri; they appear beside the gallery picker in the chooser.
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(i);
            }
            // A callback still pending from an earlier request gets null first, so the WebView is
            // not left waiting, and is then replaced.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = uploadMsg;
            //集合
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

            // Stored on the activity so onPermissionsGranted can launch the same chooser once the
            // camera permission arrives.
            CommonHintDialog.this.chooserIntent = chooserIntent;

            // With a camera app present, the chooser starts only after the camera permission is
            // held, requested here with code 1000; without one, the gallery-only chooser starts
            // straight away.
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                // 看是否有相机权限
                if(PermissionUtil.hasPermissions(CommonHintDialog.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_CODE_MULTI_FILE);
                }else{

                        PermissionUtil.requestPermissions(CommonHintDialog.this, "此功能需要访问您的相机设备",1000,
                                Manifest.permission.CAMERA);

                }


            } else {
                startActivityForResult(chooserIntent, REQUEST_CODE_MULTI_FILE);
            }

        }

        /**
         * Delegates to the single-file chooser with an empty type.
         */
        public void openImageChooser(ValueCallback<Uri> uploadMsg) {
            openSingleImageChooser(uploadMsg, "");
        }

        /**
         * Builds the same camera-plus-gallery chooser as launchFileChooser, but the result goes to
         * uploadMessage under REQUEST_CODE_SINGLE_FILE and a missing permission is requested with
         * code 1001.
         */
        public void openSingleImageChooser(ValueCallback<Uri> uploadMsg, String openFileChooserParamsType) {
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    , "MyApp");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraImageUri = Uri.fromFile(file);

            List<Intent> cameraIntents = new ArrayList<>();
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                cameraIntents.add(i);
            }
            uploadMessage = uploadMsg;
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");

            CommonHintDialog.this.chooserIntent = chooserIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                if(PermissionUtil.hasPermissions(CommonHintDialog.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_CODE_SINGLE_FILE);
                }else{

                    PermissionUtil.requestPermissions(CommonHintDialog.this, "此功能需要访问您的相机设备",1001,
                            Manifest.permission.CAMERA);

                }
            }
        }

        /**
         * Delegates to the single-file chooser; the capture argument is not passed on.
         */
        public void openImageChooserWithType(ValueCallback<Uri> uploadMsg, String openFileChooserParamsType, String capture) {

            openSingleImageChooser(uploadMsg, openFileChooserParamsType);
        }
    }


    private Map<String, String> headersFor(String url) {
        Uri uri = Uri.parse(url);
        if (credentialHost != null && credentialHost.equalsIgnoreCase(uri.getHost())
                && ("https".equalsIgnoreCase(uri.getScheme()) || !"https".equalsIgnoreCase(credentialScheme))) {
            return requestHeaders;
        }
        // A copy is trimmed so the shared map still holds the credentials for later same-host
        // loads.
        Map<String, String> headers = new HashMap<>(requestHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    private void configWebView(WebView wbContent) {

        WebSettings webSettings = wbContent.getSettings();
        webSettings.setUserAgentString(BaseApi.getUserAgent());
        // JavaScript is on, and wide viewport with overview mode scales the page to the web view's
        // width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);      // 适应手机屏幕


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        //这个语句在调用Javascript的window.open方法时需要。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        try {
            wbContent.getSettings().setDomStorageEnabled(true);
            // Mixed content mode exists only from API 21, hence the version check; any exception
            // from these calls is printed and the remaining settings stay as set.
            if (Build.VERSION.SDK_INT >= 21) {
                wbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Output Uri of the most recently built chooser, returned when the camera leaves no data.
     */
    private Uri cameraImageUri;
    /**
     * Pending callback of the multi-file path; answered once, then set to null.
     */
    private  ValueCallback<Uri[]> filePathCallback;
    /**
     * The last chooser built by either chooser method, relaunched by onPermissionsGranted.
     */
    private Intent chooserIntent;
    /**
     * Activity request codes, separate from the permission request codes 1000 and 1001.
     */
    public static final int REQUEST_CODE_SINGLE_FILE = 2;
    public static final int REQUEST_CODE_MULTI_FILE = 5;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK reaches the result handling; any other result code answers the multi-file
        // callback with null.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SINGLE_FILE:
                    if (uploadMessage != null) {
                        // Inside this branch the result code is OK, so this gives the picked Uri,
                        // or cameraImageUri when the camera returned no intent.
                        Uri result = resultCode != RESULT_OK ? null : intent == null ? cameraImageUri : intent.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    break;
                case REQUEST_CODE_MULTI_FILE:
                    handleChooserResult(intent);
                    break;
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }
    @TargetApi(21)
    private void handleChooserResult(Intent intent) {
        // Later sources replace earlier ones: clip data items first, then the data string, then
        // getData, and the camera Uri only if none exists. A gallery pick with one data Uri yields
        // that single Uri; a camera shot with no intent yields cameraImageUri.
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (intent != null && intent.getData() != null) {
            results = new Uri[]{intent.getData()};
        }
        if (results == null && cameraImageUri != null) {
            results = new Uri[]{cameraImageUri};
        }
        filePathCallback.onReceiveValue(results);
        // Cleared after the answer so the same callback is not answered twice.
        filePathCallback = null;

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Relaunches the stored chooser under the request code matching the permission request:
        // 1000 for the multi-file path, 1001 for the single-file path.
        if(requestCode == 1000){
            startActivityForResult(chooserIntent, REQUEST_CODE_MULTI_FILE);
        }else if(requestCode == 1001){
            startActivityForResult(chooserIntent, REQUEST_CODE_SINGLE_FILE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial answers the matching pending callback with null, so the page's file input gets
        // an empty result and the callback is cleared.
        if (requestCode == 1000 && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (requestCode == 1001 && uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
