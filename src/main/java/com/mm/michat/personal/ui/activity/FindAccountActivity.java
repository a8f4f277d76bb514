/*
 * Lets the user recover an account through WeChat, QQ or a phone number. For WeChat, a VerifyCode
 * event from EventBus is accepted only while FocusManager reports the WeChat entry as current. Its
 * code is then exchanged for an openid through WxApi and passed to findAccount as "WX". For QQ,
 * onActivityResult forwards the login result to QqAuthHelper, which reports to qqAuthListener, and
 * its onComplete calls findAccount with "QQ". findAccount hands a non-empty server reply to
 * AccountRecoverManager, the phone entry opens a scheme route, and onDestroy releases the event
 * subscription and both helpers.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StatusBarUtil;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.VerifyCode;
import unnamed.WxApi;
import unnamed.RegisterApi;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import unnamed.AccountRecoverManager;
import unnamed.ToastUtil;
import unnamed.QqAuthListener;
import unnamed.QqAuthHelper;
import unnamed.FocusManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindAccountActivity extends MichatBaseActivity implements View.OnClickListener{


    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.stv_findbywx)
    public SuperTextView stvFindbywx;

    @BindView(R.id.stv_findbyqq)
    public SuperTextView stvFindbyqq;

    @BindView(R.id.stv_findbyphone)
    public SuperTextView stvFindbyphone;

    /**
     * Pixel height of the system status bar, set in beforeCreate and read by initView to size
     * ivStatusbg; it stays 0 until beforeCreate runs.
     */
    private int statusBarHeight = 0;
    /**
     * One WxApi instance, reused for every code exchange in fetchWxOpenInfo.
     */
    private WxApi wxApi = new WxApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_findaccount;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Only the translucent-status bit is set, because FLAG_TRANSLUCENT_STATUS is passed as
        // both the value and the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //计算状态栏高度
        try {
            // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the
            // next check then leaves the height untouched.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the resource is missing or reports zero; on a screen of
            // density 3.0 that gives 60px.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            // A failed lookup also ends on the 20dp fallback, so the height is not left at 0.
            statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);

        //动态调整状态栏的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0),false);

        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);

        // Registers the WeChat entry with FocusManager; setWxCodeEvent later compares the current
        // view id with this entry's id before using a code.
        FocusManager.getInstance().attach(this, stvFindbywx);
        // The QQ entry and qqAuthListener are given to QqAuthHelper, so QQ results come back
        // through that listener.
        qqAuthHelper = new QqAuthHelper(this, stvFindbyqq, qqAuthListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // Forwards the QQ result so that QqAuthHelper can call back into qqAuthListener; other
            // request codes are ignored here.
            qqAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives QQ auth outcomes: an error or a cancel closes the loading dialog and shows a toast,
     * while success passes the QQ uid to findAccount.
     */
    QqAuthListener qqAuthListener = new QqAuthListener() {
        @Override
        public void onError() {
            dismissLoading();
            showShortToast("QQ找回账号失败");
        }

        @Override
        public void onCancel() {
            dismissLoading();
            showShortToast("用户取消找回账号");
        }

        @Override
        public void onComplete(String params, String qquid, Tencent mTencent) {
            findAccount("QQ", qquid);
        }
    };

    /**
     * Delivered on the main thread, so the toasts and dialogs started further down this path are
     * shown from the UI thread; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent){
        if (wxCodeEvent != null){
        String wxLoginCodeLog =  ("wxCodeEvent" + wxCodeEvent.getCode());
        Logger.d("TESTWXLOGINCODE", wxLoginCodeLog);
            Logger.d("TESTWXLOGINCODE", "getCurrViewId" + FocusManager.getInstance().getCurrViewId());
            Logger.d("TESTWXLOGINCODE", "stvFindbywx" + stvFindbywx.getId());
            // The code is used only when FocusManager reports the WeChat entry as the current
            // view.
            if (FocusManager.getInstance().getCurrViewId() == stvFindbywx.getId()){
                fetchWxOpenInfo(wxCodeEvent.getCode());
            }
        }
    }

    /**
     * Exchanges a WeChat auth code for open info; on success the openid goes to findAccount as
     * type "WX", and on failure the loading dialog is closed and a toast is shown.
     */
    private void fetchWxOpenInfo(String code) {
        wxApi.requestOpenInfo(code, new ResponseCallback() {
            public void handleWxOpenInfo(WxOpenInfo wxOpenInfo) {
                findAccount("WX", wxOpenInfo.openid);
            }

            @Override
            public void onSuccess(Object data) {
                handleWxOpenInfo( (WxOpenInfo)data);
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissLoading();
                showShortToast("微信找回账号失败");
            }
        });
    }

    private QqAuthHelper qqAuthHelper;

    /**
     * Asks the server for the account tied to a third-party id; the callers here pass type "QQ" or
     * "WX", and it is forwarded unchanged to AccountRecoverManager.
     */
    public void findAccount(final String type, String uid){
        RegisterApi registerApi = new RegisterApi();
        registerApi.findAccountByThirdParty(type, uid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // A null or empty reply counts as a failure; otherwise the reply string is what
                // the recovery manager works from.
                if (!StringUtils4.isEmpty(msg)) {
                    AccountRecoverManager.getInstance().recoverAccount(type, msg, FindAccountActivity.this);
                } else {
                    ToastUtil.show("找回失败，请重试");
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Errors take one of three paths: -1 shows a network toast, -900 closes loading
                // and shows the server message in a dialog, and any other code shows the message
                // as a toast.
                if (errCode == -1) {
                    ToastUtil.show("网络链接失败，请检查网络重试");
                } else if (errCode == -900) {
                    dismissLoading();
                    showMessageDialog(msg);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Builds a dialog with a single button whose listener does nothing itself.
     */
    public void showMessageDialog(String mes) {
        MessageDialog messageDialog = new MessageDialog(this).build();
        messageDialog.setTitle("提示");
        messageDialog.setMessage(mes);
        messageDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        messageDialog.show();
    }

    public void dismissLoading(){
        LoadingDialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without this registration setWxCodeEvent
        // receives no codes.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarStyle(this, true);
    }

    /**
     * Back finishes the activity, and phone recovery is routed through SchemeRouter.
     */
    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                SchemeRouter.handleScheme("in://findaccountbyphone", this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the focus tracking and the QQ helper that were set up in initView.
        FocusManager.getInstance().detach();
        qqAuthHelper.releaseResource();
    }
}
