/*
 * Lets a new user pick a sex, optionally enter an invite code and accept the usage agreement, then
 * registers the account and signs in. When initView runs it generates a random password and stores
 * it in UserSession. Each tap changes the shared fields sex and loggingIn. The commit tap first
 * checks that a sex was chosen, then either shows the agreement dialog or goes to startLogin.
 * startLogin sets loggingIn and calls requestRegister. The register callback always clears
 * loggingIn and dismisses the loading dialog. On success, onRegisterSuccess fills the session,
 * starts the IM login, opens the next screen for the chosen sex and closes this one.
 */
package com.mm.michat.login.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.model.PersonalInfo;

import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.ImLoginHelper;
import unnamed.ConfirmDialog2;
import unnamed.AuthNavigator;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.SdkConfig;

/**
 * 功能描述: 选择用户性别
 * 详细说明: 新注册的用户选择性别（男or女）
 */
public class ChooseSexActivity extends MichatBaseActivity {


    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.tv_boy)
    public TextView tvBoy;
    @BindView(R.id.ll_boy)
    public LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.tv_girl)
    public TextView tvGirl;
    @BindView(R.id.ll_girl)
    public LinearLayout llGirl;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public AlxUrlTextView tvUseagreement2;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;

    /**
     * Filled in beforeCreate and used by initView to size ivStatusbg, so that view takes the
     * status bar's height; it stays 0 only if the lookup and the fallback both fail.
     */
    private int statusBarHeight = 0;//状态栏高度
    /**
     * True from startLogin until the register callback returns; while it is set, the sex, invite
     * and commit taps only show a toast.
     */
    private boolean loggingIn = false;//是否正在登录
    private String invite_num = "";//邀请码
    private String registerType;
    String protocolUrl = "";
    String privacyPolicyUrl = "";
    /**
     * Stays "" until the user taps an option, then holds "1" for the boy option or "2" for the
     * girl option; the commit tap refuses "".
     */
    private String sex = "";//性别
    /**
     * Generated in initView, sent with the register request, and written to UserSession again
     * after a successful register.
     */
    String password = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        registerType = getIntent().getStringExtra("registerType");
    }

    /**
     * 设置沉浸容器高度
     *
     * @param savedInstanceState 状态保存
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Reads the platform dimen status_bar_height. If the lookup finds no resource, or the
            // size is 0, it falls back to 20dp converted to pixels. An exception is only logged,
            // so statusBarHeight keeps whatever value it had reached.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20f);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        // Setting the height equal to the status bar makes this view fill the strip behind the
        // transparent status bar that setImmersive produces.
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(parames);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // A fresh 12-character random password is made each time initView runs, and it is stored
        // in the session before any request is sent.
        password = StringUtils4.randomString(12);
        //临时保存密码
        UserSession.setPassword(password);
        UserSession.savePassword(password);
        // The box starts checked, so a commit tap normally goes straight to startLogin; the
        // agreement dialog appears only after the user unchecks it.
        cbHint.setChecked(true);
        protocolUrl = new PrefStore(PrefStore.APP_CONFIG).getString("protocol_url", "");
        privacyPolicyUrl = new PrefStore(PrefStore.APP_CONFIG).getString("privacy_policy_url", "");
        //注册协议颜色文字
        String registerHalf = "注册使用即为表示同意<a href=\"" + protocolUrl + "\">" + "《使用协议》" + "</a>" + "和" + "<a href=\"" + privacyPolicyUrl + "\">" + "《隐私协议》" + "</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(registerHalf);
        // sex is still "" at this point, so both options start in the unselected style.
        updateSexSelection(sex);
    }


    @OnClick({R.id.ll_boy, R.id.ll_girl, R.id.layout_invate_click, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_boy:
//                男
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                sex = "1";
                updateSexSelection(sex);
                break;
            case R.id.ll_girl:
//                女
                if (loggingIn) {
                    ToastUtil.show("正在登录中。。。");
                    return;
                }
                sex = "2";
                updateSexSelection(sex);
                break;
            case R.id.layout_invate_click:
                //邀请码点击
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                // Each tap flips the invite code panel between shown and hidden, and swaps the on
                // and off indicator images to match.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_commit:
                // A sex must be chosen first; once one is, it is persisted on every commit tap,
                // before the loggingIn check.
                if (StringUtils4.isEmpty(sex)) {
                    ToastUtil.show("请选择您的用户性别");
                    return;
                }
                UserSession.saveSex(sex);
//                点击同意进入登录进程
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                } else {
                    if (!cbHint.isChecked()) {
//                    注册协议
                        String desc = new PrefStore(PrefStore.APP_CONFIG).getString(PrefStore.AGREEMENT_TEXT);
                        if (StringUtils4.isEmpty(desc)) {
                            desc = "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；" +
                                    "未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                        }
                        showAgreementDialog(desc);
                    } else {
                        startLogin();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始登录进程
     */
    public void startLogin() {
        // The invite code is trimmed, so input made only of spaces is sent as "", meaning no code.
        invite_num = etInvieationcode.getText().toString().trim();
        if (StringUtils4.isEmpty(invite_num)) {
            invite_num = "";
        }
        // Set before the request is sent, so repeat taps are ignored until the callback clears it.
        loggingIn = true;
        LoadingDialog.showLoading(this, "登录中...", false, false);
        requestRegister();
    }

    /**
     * 注册提示弹框
     * @param desc 显示的内容
     */
    private void showAgreementDialog(String desc) {
        // Cancel leaves the box unchecked and does nothing else. Confirm checks the box and starts
        // the login at once, so the user does not need a second commit tap.
        ConfirmDialog2 ConfirmDialog2 = new ConfirmDialog2(this, false, false, desc, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(true);
                startLogin();
            }
        });
        ConfirmDialog2.show();
    }

    /**
     * 选择样式
     *
     * @param sex 性别
     */
    private void updateSexSelection(String sex) {
        // "1" highlights the boy option and "2" the girl option; any other value, including "",
        // shows both options as normal.
        if (sex.equals("1")) {
            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else if (sex.equals("2")) {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_selectedl_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        } else {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }


    /**
     * 请求注册
     */
    public void requestRegister() {
        // Registers with the current sex, password and invite code. A failure with errCode -1
        // shows a network message; any other code shows the server's errMsg. On success the data
        // is cast to PersonalInfo.
        ImLoginHelper.registerUser(sex, password, invite_num, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                PersonalInfo personalInfo = (PersonalInfo) data;
                handleResult(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LoadingDialog.dismissLoading();
                if (errCode == -1) {
                    ToastUtil.show("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.show(errMsg);
                }
                loggingIn = false;
            }

            // Both the success and failure paths dismiss the loading dialog and clear loggingIn,
            // so the user can try again. A null PersonalInfo only shows a parse-error toast.
            public void handleResult(PersonalInfo userInfo) {
                LoadingDialog.dismissLoading();
                if (userInfo != null) {
                    onRegisterSuccess(userInfo);
                } else {
                    ToastUtil.show("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }
        });
    }

    private void onRegisterSuccess(PersonalInfo userInfo) {
        // The IM login starts first, keyed by the new userid, before the session fields are
        // filled.
        ImLoginManager.getInstance().login(this, userInfo.userid);
        //设置用户绑定手机号
        if (!StringUtils4.isEmpty(userInfo.phone)) {
            // The bound phone number arrives encrypted. It is decrypted with AesUtil, using the
            // default channel name and SdkConfig.hexDigits, and the step is skipped when the phone
            // is empty.
            String result = AesUtil.decrypt(userInfo.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
            UserSession.setBindPhonenumber(result);
            UserSession.saveBindPhonenumber(result);
        }
        // The in-memory session is filled with the user's identity and credentials. The password
        // is then persisted, saveSessionIfValid stores the session, and loadSession reads it back.
        UserSession.setUserid(userInfo.userid);
        UserSession.setPassword(password);
        UserSession.setUsersig(userInfo.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(userInfo.usernum);
        UserSession.savePassword(password);
        UserSession.saveSessionIfValid();
        UserSession.loadSession();
        PrefStore umengPrefStore = new PrefStore(PrefStore.UMENG_CONFIG);
        umengPrefStore.putString("umappkey", userInfo.umappkey);
        LoginController.getInstance().requestILiveLogin();
        // Any sex other than "1" goes to AuthNavigator with false. "1" sets the SettingParam flag
        // and opens the profile screen with "first". In both cases finish() runs afterwards, so
        // Back does not return to this screen.
        if (!sex.equals("1")) {
//            女的
            AuthNavigator.start(ChooseSexActivity.this, false);
        } else {//男
            PrefStore.saveBoolean("SettingParam", true);
            UserProfileNavigator.start(ChooseSexActivity.this, "first");
        }
        finish();
    }

}
