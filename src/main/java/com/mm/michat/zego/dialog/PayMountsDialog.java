/*
 * Lets the user pick how to pay for a mount price and then places the order. onCreate reads the
 * product, the price and an optional target id from the arguments and resets the WeChat app id.
 * onViewCreated shows either a server-supplied list of pay types (PayTypeViewHolder rows) or the
 * legacy Alipay/WeChat rows, and both write the choice into payType. Confirming calls submitOrder,
 * which fetches a PayInfo and branches on payType into the Alipay or WeChat SDKs, a WeChat share,
 * or a WebView driven by PayWebViewClient that hands off to the wallet app. For that hand-off,
 * waitingForReturn and outTradeNo are set so that onResume can query the order once and close the
 * dialog.
 */
package com.mm.michat.zego.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppConfig;
import unnamed.AppInstallChecker;
import unnamed.BaseViewHolder2;
import unnamed.ByteUtils;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomApi;
import unnamed.Logger;
import unnamed.PayResultApi;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.SdkConfig;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;
import unnamed.WechatShareHelper;

/**
 * Description: 坐骑购买时选择支付方式并下单的dialog
 */
public class PayMountsDialog extends BaseDialogFragment {

    @BindView(R.id.ll_ali)
    public LinearLayout ll_ali;
    @BindView(R.id.ll_wechat)
    public LinearLayout ll_wechat;
    @BindView(R.id.wechat_box)
    public SmoothHookCheckBox wechat_box;
    @BindView(R.id.ali_box)
    public SmoothHookCheckBox ali_box;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.tv_pay_price)
    public TextView tv_pay_price;
    @BindView(R.id.rv_new_pay)
    public EasyRecyclerView rv_new_pay;

    /**
     * Value sent to getPayInfo and matched in handlePayInfo and PayTypeViewHolder. It starts as
     * "alipay" to agree with the legacy path, where the Alipay box is pre-checked, and it is
     * replaced by the first row's chong_type when the new list is used.
     */
    private String payType = "alipay";
    // 默认选中的列表位置
    private int selectedPosition = 0;
    /**
     * Optional id passed through to the order request; submitOrder turns null or empty into ""
     * before sending it.
     */
    private String anotherId;
    /**
     * Read from the "data" argument. onViewCreated and submitOrder use it without a null check, so
     * the dialog must be given that argument.
     */
    private MountShopEntity.ProductsBean.PricesBean price; //支付的金额
    private String productid; // 产品id
    /**
     * Built only when the price carries a non-empty modeschong list; it stays null on the legacy
     * path.
     */
    private RecyclerAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> payTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_money;
    }

    /**
     * Reads productid, another_id and the parcelable price from the arguments; a missing price
     * leaves the field as it was. The app id is reset to secondaryAppId and the WeChat helper is
     * re-initialised on every creation, the same setAppId-then-init pair that registerAppId uses,
     * so an id switched for an earlier order does not carry over.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            productid = args.getString("productid");
            anotherId = args.getString("another_id");
            MountShopEntity.ProductsBean.PricesBean price = args.getParcelable("data");
            if (price != null) {
                this.price = price;
            }
        }
        // 初始化默认appid
        AppConfig.getInstance().setAppId(SdkConfig.secondaryAppId);
        WechatPayHelper.init(mContext);
    }

    /**
     * Makes the dialog a full-width sheet anchored at the bottom: no title, no decor padding,
     * height fitted to its content, the BottomDialog_Animation style and a transparent window
     * background.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Chooses between the two pay-type UIs. Example: a modeschong of [wxpay, alipay] shows two
     * list rows with wxpay checked and payType "wxpay"; a null or empty list hides the list and
     * shows one legacy row for each of "alipay" and "wxpay" that getModes contains.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_pay_price.setText("支付金额："+price.getMoney());
        final List<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> modeschongList = price.getModeschong();
        //是否支持新的支付方式 不为空且个数大于0的时候 新的支付方式开启
        if (modeschongList != null && modeschongList.size() > 0){
            // the first row is the one selected at the start (selectedPosition 0)
            payType = modeschongList.get(0).getChong_type();
            rv_new_pay.setVisibility(View.VISIBLE);
            final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
            rv_new_pay.setLayoutManager(linearLayoutManagerWrapper);
            // Rows are PayTypeViewHolder instances, which check the box of a row whose chong_type
            // equals payType at bind time.
            payTypeAdapter = new RecyclerAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean>(mContext) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeViewHolder(parent);
                }
            };
            payTypeAdapter.addAll(modeschongList);
            // Moves the check from selectedPosition to the clicked row. Example: with row 0
            // selected, a click on row 2 sets payType to row 2's type, checks row 2, unchecks row
            // 0 and stores 2; a second click on row 2 does nothing.
            payTypeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 重复点击不做处理
                    if (selectedPosition != position) {
                        // 设置选中的支付方式
                        payType = modeschongList.get(position).getChong_type();
                        // 先找找当前UI是否可见，更新可见的hookView状态，不可见位置在差异计算后自动bind
                        View holderView = linearLayoutManagerWrapper.findViewByPosition(position);
                        // A visible row is toggled directly, with its animation. An off-screen row
                        // is rebound through notifyItemChanged, and because payType has already
                        // been updated, its setData computes the new state.
                        if (holderView != null) {
                            SmoothHookCheckBox mCheckView = (SmoothHookCheckBox) holderView.findViewById(R.id.check_box);
                            mCheckView.setChecked(true, true);
                        } else {
                            payTypeAdapter.notifyItemChanged(position);
                        }
                        // 之前位置为选中状态
                        if (selectedPosition != -1) {
                            // The previously checked row gets the same treatment; its type no
                            // longer equals payType, so a rebind unchecks it.
                            holderView = linearLayoutManagerWrapper.findViewByPosition(selectedPosition);
                            if (holderView != null) {
                                SmoothHookCheckBox mCheckView = (SmoothHookCheckBox) holderView.findViewById(R.id.check_box);
                                mCheckView.setChecked(false, true);
                            } else {
                                payTypeAdapter.notifyItemChanged(selectedPosition);
                            }
                        }
                        // 更新位置
                        selectedPosition = position;
                    }
                }
            });
            rv_new_pay.setAdapter(payTypeAdapter);

            // With no item animator, notifyItemChanged rebinds a row in place instead of
            // cross-fading an old and a new copy of it.
            rv_new_pay.setItemAnimator(null);

        } else {
            // Legacy rows: only Alipay gets its box pre-checked, which matches the default
            // payType. After that, selectPayType keeps the two boxes and payType in step.
            rv_new_pay.setVisibility(View.GONE);
            //老版本
            if (price.getModes().contains("alipay")) {
                ll_ali.setVisibility(View.VISIBLE);
                ali_box.setChecked(true,true);
            }
            if (price.getModes().contains("wxpay")) {
                ll_wechat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Close dismisses without ordering. Tapping the legacy row that is already selected is
     * ignored; tapping the other one switches through selectPayType.
     */
    @OnClick({R.id.iv_close, R.id.ll_wechat, R.id.rb_sure, R.id.ll_ali})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_sure:
                // Only an empty payType is rejected here, and that can happen only if a list row
                // carries a null or empty chong_type.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.show("请选择支付方式");
                } else {
                    // The dialog stays while the order is fetched and, after an H5 hand-off,
                    // until onResume has queried the result; it is dismissed then.
                    submitOrder();
                }
                break;
            case R.id.ll_ali:
                if (!"alipay".equals(payType)) {
                    selectPayType("alipay");
                }
                break;
            case R.id.ll_wechat:
                if (!"wxpay".equals(payType)) {
                    selectPayType("wxpay");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the WeChat app id to the one the order names, then re-initialises the helper. An
     * empty id, or one equal to secondaryAppId, is ignored, so the default set in onCreate stays
     * in force; an order carrying a different appid moves AppConfig to it until the next onCreate.
     */
    public void registerAppId(String appId) {
        if(!StringUtils4.isEmpty(appId) &&!appId.equals(SdkConfig.secondaryAppId)){
            AppConfig.getInstance().setAppId(appId);
            WechatPayHelper.init(mContext);
        }
    }

    /**
     * Requests a PayInfo for the product, the chosen price id, anotherId and payType, and hands
     * the reply to handlePayInfo. After a successful reply the dialog is dismissed unless
     * handlePayInfo started an H5 hand-off; after a failed one it is always dismissed.
     */
    private void submitOrder() {
        if (TextUtils.isEmpty(anotherId)){
            anotherId = "";
        }
        LiveRoomApi.getInstance().getPayInfo(productid, price.getPriceid(), anotherId, payType,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // handlePayInfo must run before the check because it decides
                        // waitingForReturn. isAdded skips the dismiss when the reply arrives after
                        // the dialog has already left its activity.
                        handlePayInfo((PayInfo) o);
                        if (!waitingForReturn && isAdded()) {
                            dismiss();
                        }
                    }

                    // Dispatches on the locally chosen payType; only for Alipay does the server's
                    // paymode matter, where "alipaywap" selects the web flow. A null PayInfo does
                    // nothing, so the caller still dismisses. Every WeChat branch calls
                    // registerAppId with the order's appid before touching the WeChat SDK.
                    public void handlePayInfo(PayInfo info) {
                        if (info == null) {
                            return;
                        }
                        if (payType.equals("alipay")) {
                            if (info.paymode.equals("alipaywap")) {
                                if (AppInstallChecker.isAlipayInstalled(mContext)) {
                                    waitingForReturn = true;
                                    // The WebView is not attached to any layout. It only loads the
                                    // payment URL with JavaScript enabled, so that the page's
                                    // redirects reach PayWebViewClient.
                                    WebView webview = new WebView(mContext);
                                    WebSettings webSettings = webview.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    WebChromeClient wvcc = new WebChromeClient();
                                    webview.setWebChromeClient(wvcc);
                                    PayWebViewClient wvcl = new PayWebViewClient();
                                    // Stored before loading so that onResume can query this order
                                    // after the user comes back.
                                    outTradeNo = info.out_trade_no;
                                    webview.setWebViewClient(wvcl);
                                    webview.loadUrl(info.data);
                                    // Calling the client directly runs the start URL through the
                                    // same rules as later redirects: an app scheme is launched at
                                    // once, and any other URL is loaded again with extraHeaders.
                                    wvcl.shouldOverrideUrlLoading(webview, info.data);
                                } else {
                                    ToastUtil.show("您的手机未安装支付宝");
                                }
                            } else {
                                waitingForReturn = false;
                                // In-app Alipay: info.data is decoded with ByteUtils and handed to
                                // the Alipay SDK as the order string; the result message is only
                                // toasted.
                                String payOrderInfo = new String(ByteUtils.decode(info.data));
                                AlipayHelper.pay((Activity) mContext, payOrderInfo,
                                        new AlipayCallback() {
                                            @Override
                                            public void onResult(String resultStatus, String message) {
                                                ToastUtil.showToast((Activity) mContext, message);
                                            }
                                        });
                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            registerAppId(info.appid);
                            // An empty mweb_url means an app payment through the WeChat SDK with
                            // toast-only callbacks; otherwise mweb_url is an H5 page run through
                            // the same WebView flow as the Alipay web branch.
                            if (StringUtils4.isEmpty(info.mweb_url)) {
                                waitingForReturn = false;
                                WechatPayHelper.pay(PayInfo.getWeixinPayReq(info),
                                        new WechatPayCallback() {
                                            @Override
                                            public void onSuccess(PayResp data) {
                                                ToastUtil.show("支付成功");
                                            }

                                            @Override
                                            public void onError(int error) {
                                                ToastUtil.show("支付失败");
                                            }

                                            @Override
                                            public void onCancel() {
                                                ToastUtil.show("支付取消");
                                            }

                                            @Override
                                            public void onNotInstalled() {
                                                ToastUtil.show("没有安装微信,或版本太低");
                                            }
                                        });
                            } else {
                                waitingForReturn = true;
                                WebView webview = new WebView(mContext);
                                WebSettings webSettings = webview.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                WebChromeClient wvcc = new WebChromeClient();
                                webview.setWebChromeClient(wvcc);
                                PayWebViewClient wvcl = new PayWebViewClient();
                                // The order's referrer is sent as Referer on every URL that
                                // PayWebViewClient reloads. The map is a field, so the header
                                // stays in it for later loads by this dialog.
                                extraHeaders.put("Referer", info.referrer);
                                outTradeNo = info.out_trade_no;
                                webview.setWebViewClient(wvcl);
                                webview.loadUrl(info.mweb_url);
                                wvcl.shouldOverrideUrlLoading(webview, info.mweb_url);
                            }
                        } else if (payType.equals("wxgongzhonghao")) {
                            registerAppId(info.appid);
                            ShareContent shareContent = new ShareContent();
                            shareContent.content = info.body;
                            shareContent.title = info.title;
                            shareContent.url = info.url;
                            shareContent.imageUrl = info.imgurl;
                            shareContent.contentType = ContentType.WEBPAG;
                            shareContent.shareType = ShareType.WECHAT;
                            WechatShareHelper wechatHelper = new WechatShareHelper((Activity) mContext,
                                    info.appid);
                            wechatHelper.share(shareContent, new ShareListener() {
                                @Override
                                public void onComplete(Object arg0) {
                                }

                                @Override
                                public void onError(Exception arg0) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }else if (payType.equals("wxxiaochengxu")){
                            // Mini-program payment: builds the request from the same PayInfo
                            // through getwxXiaochengxuPayReq and passes no callback.
                            registerAppId(info.appid);
                            WechatPayHelper.pay(PayInfo.getwxXiaochengxuPayReq(info));
                        }else if (payType.equals("unionpay")){

                        }

                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // A failed order request always closes the dialog, with the same isAdded
                        // guard as the success path.
                        ToastUtil.show("获取订单失败，请重试");
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                });
    }

    /**
     * Headers that PayWebViewClient sends for every non-app URL; only the WeChat H5 branch puts
     * anything in it.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?")
                    || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If mContext is null or the intent cannot be started, the exception is swallowed,
                // no activity switch happens and the dialog stays open.
                try {
                    if (mContext != null)
                        mContext.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * One pay-type row of the new list: an icon, a name and an animated check box that mirrors
     * payType.
     */
    public class PayTypeViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> {
        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;

        public PayTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype_mounts);
            ivType = findView(R.id.iv_type);
            tvType = findView(R.id.tv_type);
            check_box = findView(R.id.check_box);
        }

        @Override
        public void setData(MountShopEntity.ProductsBean.PricesBean.ModeschongBean data) {
            super.setData(data);
            // The icon skips the memory cache, is kept on disk as its original source and is
            // requested with high priority.
            Glide.with(getContext()).load(data.getChong_img()).priority(Priority.HIGH).skipMemoryCache(true).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivType);
            tvType.setText(data.getChong_name());
            // The state comes from payType rather than selectedPosition, which is why the click
            // handler updates payType before asking for a rebind.
            if (data.getChong_type().equals(payType)) {
                check_box.setChecked(true, true);
            } else {
                check_box.setChecked(false, true);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Queries the result only after an H5 hand-off, then closes the dialog; the flags are
        // cleared whatever the outcome, so each order is queried at most once.
        if (waitingForReturn && !StringUtils4.isEmpty(outTradeNo)) {// 从H5支付返回后查询订单结果
            // The order number is sent as its bytes encoded by ByteUtils. The reply's message or
            // error is only toasted, and the dialog is dismissed at once without waiting for it.
            new PayResultApi().post(ByteUtils.encode(outTradeNo.getBytes()),
                    new ResponseCallback<String>() {

                        @Override
                        public void onSuccess(String message) {
                            ToastUtil.show(message);
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            ToastUtil.show(msg);
                        }
                    });
            dismiss();
        }
        outTradeNo = "";
        waitingForReturn = false;
    }
    

    /**
     * Legacy-row switch: checks one box and unchecks the other. A type other than "wxpay" or
     * "alipay" changes only payType.
     */
    private void selectPayType(String type) {
        if (type.equals("wxpay")) {
            wechat_box.setChecked(true, true);
            ali_box.setChecked(false, true);
        } else if (type.equals("alipay")) {
            wechat_box.setChecked(false, true);
            ali_box.setChecked(true, true);
        }
        payType = type;
    }

    /**
     * Order number of the last H5 hand-off; onResume reads it and then clears it.
     */
    private String outTradeNo;
    /**
     * True from the start of an H5 hand-off until the next onResume. While it is set, a successful
     * order reply does not dismiss the dialog.
     */
    private boolean waitingForReturn = false;
}
