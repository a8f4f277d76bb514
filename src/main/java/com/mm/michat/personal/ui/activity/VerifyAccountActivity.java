/*
 * Lets a signed-in user verify account ownership through QQ or WeChat authorization, or passes
 * them to a phone-based flow through a scheme URL. QQ authorization runs through QqAuthHelper
 * attached to the QQ row, and its token goes to verifyAccount. WeChat codes arrive as VerifyCode
 * events on EventBus and are used only while FocusManager reports the WeChat row as current; the
 * code is then exchanged for an openid. verifyAccount sends the platform and credential to the
 * server, and a non-empty reply is decrypted into a userid and password. The password is stored
 * and the screen closed only when that userid equals the session's.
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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WxApi;
import unnamed.RegisterApi;
import unnamed.AesUtil;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.SdkConfig;
import unnamed.QqAuthListener;
import unnamed.QqAuthHelper;
import unnamed.FocusManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyAccountActivity extends MichatBaseActivity implements View.OnClickListener {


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
    private QqAuthHelper qqLoginHelper;
    /**
     * Status bar height in pixels, set in beforeCreate and used in initView to size the status-bar
     * background view.
     */
    private int statusBarHeight = 0;
    private WxApi verifyApi = new WxApi();


    /**
     * Success passes the QQ token on for verification, while error and cancel dismiss the loading
     * dialog and show a short toast.
     */
    QqAuthListener qqLoginCallback = new QqAuthListener() {
        @Override
        public void onComplete(String openid, String token, Tencent tencent) {
            verifyAccount("QQ", token);
        }

        @Override
        public void onError() {
            hideLoading();
            showShortToast("QQ验证账号失败");
        }

        @Override
        public void onCancel() {
            hideLoading();
            showShortToast("用户取消验证账号");
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verifyaccount;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the content draws beneath it, so a spacer of the bar's
        // height is needed at the top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's status_bar_height dimension; an id of 0 means it was not
            // found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);//设置头布局高处
            }
            // Falls back to 20 dp when the lookup yields no usable height; the catch below uses
            // the same fallback.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {

        StatusBarUtil.setStatusBarLightMode(this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        // The background view is exactly the status bar's height, so the title bar starts just
        // below it.
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);

        // Registers the WeChat row with FocusManager, which setWxCodeEvent checks before using an
        // incoming code.
        FocusManager.getInstance().attach(this, stvFindbywx);

        // The helper is tied to the QQ row and to qqLoginCallback; it is created here and released
        // in onDestroy.
        qqLoginHelper = new QqAuthHelper(this, stvFindbyqq, qqLoginCallback);


    }


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11101 go to the QQ helper; any other request code is not
        // handled here.
        if (requestCode == 11101) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        if (wxCodeEvent != null) {
            Logger.debug("TESTWXLOGINCODE", "wxCodeEvent");
            Logger.debug("TESTWXLOGINCODE", "getCurrViewId" + FocusManager.getInstance().getCurrentFocusId());
            Logger.debug("TESTWXLOGINCODE", "stvFindbywx" + stvFindbywx.getId());
            int currFocusId = FocusManager.getInstance().getCurrentFocusId();
            // A code is verified only while FocusManager reports the WeChat row's id as the
            // current focus.
            if (currFocusId == stvFindbywx.getId()) {
                verifyWxCode(wxCodeEvent.getCode());
            }
        }
    }

    //    验证微信返回码
    private void verifyWxCode(String code) {

        // WeChat verification sends the openid from this exchange, while QQ verification sends the
        // token directly.
        verifyApi.fetchOpenInfo(code, new ResponseCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                handleOpenInfo(openInfo);
            }

            public void handleOpenInfo(WxOpenInfo data)  {
                verifyAccount("WX", data.openid);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                hideLoading();
                showShortToast("微信验证失败");
            }
        });
    }

    public void verifyAccount(String platform, String data) {
        RegisterApi api = new RegisterApi();
        api.verify(platform, data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                //验证信息
                if (!StringUtils4.isEmpty(data)) {
                    // A non-empty reply is the encrypted credential payload; an empty one means
                    // the linked QQ or WeChat account did not match.
                    applyVerifyResult(data);
                } else {
                    ToastUtil.showToast("验证失败，请确认绑定QQ或者微信是否一致");
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // -1 is reported as a network failure, -900 closes the loading dialog and shows
                // the server message in a dialog, and any other code shows the message as a toast.
                if (errorCode == -1) {
                    ToastUtil.showToast("网络链接失败，请检查网络重试");
                } else if (errorCode == -900) {
                    hideLoading();
                    showErrorDialog(msg);

                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    public void applyVerifyResult(String verifyresult) {

        // Decrypts with the application's default channel name and SdkConfig.hexDigits; the
        // plaintext is expected to be a JSON object.
        String tmpStr = AesUtil.decrypt(verifyresult, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        try {
            String userid = "";
            String userpwd = "";
            JSONObject jsonObject = new JSONObject(tmpStr);
            // A missing key leaves its value empty, which fails the check below.
            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            if (jsonObject.has("password")) {
                userpwd = jsonObject.getString("password");
            }
            // Passes only if both values are present and the returned userid equals the signed-in
            // user's id.
            if (!StringUtils4.isEmpty(userid) && !StringUtils4.isEmpty(userpwd) && userid.equals(UserSession.getUserid())) {
                //验证通过，关闭当前页面
                UserSession.setPassword(userpwd);
                // The new password goes both to the in-memory session and to persistent storage,
                // and then the screen closes.
                UserSession.savePassword(userpwd);
                finish();
                ToastUtil.showToast("验证成功");
            } else {
                ToastUtil.showToast("验证失败，请联系小秘书处理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Plaintext that is not valid JSON is reported the same way as a mismatch.
            ToastUtil.showToast("验证失败，请联系小秘书处理");
        }
    }

    public void showErrorDialog(String errorInfo) {
        MessageDialog dialog = new MessageDialog(this).build();
        dialog.setTitle("提示");
        dialog.setMessage(errorInfo);
        // The positive button's listener takes no action of its own.
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    void hideLoading() {
        LoadingDialog.dismiss();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                // Phone verification is opened through the app's scheme router instead of being
                // handled on this screen.
                String url = "in://verifyaccountbyphone";
                SchemeRouter.handleScheme(url, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching FocusManager and releasing the QQ helper pair with the setup in initView, and
        // qqLoginHelper must have been created there.
        FocusManager.getInstance().detach();
        qqLoginHelper.releaseResource();
    }
}
