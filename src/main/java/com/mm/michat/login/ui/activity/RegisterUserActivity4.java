/*
 * Drives a phone-based sign-up and login screen: the user types a phone number (auto-spaced as
 * 3-4-4), requests an SMS code through SMSSDK with a 60-second resend countdown, then either
 * submits the code to verify or register, or switches to password login, or starts QQ or WX
 * third-party login. Three text watchers copy the inputs into the shared fields phonenumber,
 * authCode and password and flip validity flags. The update methods turn those flags into enabled
 * buttons by attaching or removing this activity as click listener, so onClick only ever sees
 * buttons whose inputs passed. Server results are handed to RegisterApi callbacks, which persist
 * the login mode, post EventBus events and either finish, open profile setup via openSetInfo, or
 * pass a returned account to AccountRecoverManager. EventBus and the SMS handler are registered
 * during creation and released in onDestroy, together with the countdown and the QQ helper.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.OneKeyLoginManager;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.PickerStyle;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.LoginMode;
import unnamed.VerifyCode;
import unnamed.WxApi;
import unnamed.LoginResponse2;
import unnamed.RegisterApi;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.Base64Util;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.AccountRecoverManager;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.SdkConfig;
import unnamed.LoginStartListener;
import unnamed.QqAuthListener;
import unnamed.QqAuthHelper;
import unnamed.FocusManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PhoneChangedEvent;
import unnamed.StringUtils4;

/**
 * Serves as its own click and checked-change listener, so the same instance can be attached to and
 * removed from the get-code, commit and login buttons whenever input validity changes.
 */
public class RegisterUserActivity4 extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds this activity as click listener only while the phone field is non-empty and the
     * countdown runnable is not ticking; it also shows the remaining seconds during the countdown.
     */
    @BindView(R.id.tv_getauthcode)
    public AppCompatTextView tvGetauthcode;

    /**
     * Clickable only when updateCommitButton sees both isAuthCodeValid and isPhoneValid true.
     */
    @BindView(R.id.tv_commit)
    public AppCompatTextView tvCommit;

    /**
     * Clickable only when updateLoginButton sees both isPhoneValid and isPasswordValid true.
     */
    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;

    /**
     * Its checked state is mirrored into isAgreementChecked by onCheckedChanged and by the row tap
     * in onViewClicked.
     */
    @BindView(R.id.cb_useragreement)
    public CheckBox cbUseragreement;
    /**
     * Checked shows the password as plain text, unchecked masks it again.
     */
    @BindView(R.id.cb_hidepassword)
    public CheckBox cbHidepassword;

    @BindView(R.id.iv_wxregister)
    public ImageView ivWxregister;
    @BindView(R.id.iv_qqregister)
    public ImageView ivQqregister;

    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;// 顶部标题图片
    @BindView(R.id.tv_titlecontent)
    public AppCompatTextView tvTitlecontent;// 欢迎语

    @BindView(R.id.tv_hint)
    public AppCompatTextView tvHint;

    /**
     * Receives agreementText, which holds two anchor tags whose href values come from stored
     * preferences.
     */
    @BindView(R.id.tv_useagreement)
    public AlxUrlTextView tvUseagreement;

    String TAG = getClass().getSimpleName();

    /**
     * Built in initView from the protocol and privacy-policy URLs; an empty stored URL yields an
     * empty href.
     */
    private String agreementText = "";

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    @BindView(R.id.layout_useagreement)
    public LinearLayout layoutUseagreement;

    @BindView(R.id.ll_authwodbox)
    public LinearLayout llAuthwodbox;
    @BindView(R.id.iv_clearpassword)
    public ImageView ivClearpassword;
    @BindView(R.id.ll_passwordbox)
    public LinearLayout llPasswordbox;

    @BindView(R.id.ll_qqandwx)
    public LinearLayout llQqandwx;

    @BindView(R.id.ll_qqwxtitle)
    public LinearLayout llQqwxtitle;

    @BindView(R.id.rl_switchandforget)
    public RelativeLayout rlSwitchandforget;

    @BindView(R.id.tv_switchauthwordmode)
    public AppCompatTextView tvSwitchauthwordmode;
    @BindView(R.id.tv_forgetpassword)
    public AppCompatTextView tvForgetpassword;

    @BindView(R.id.rl_phone)
    public RelativeLayout rlPhone;

    @BindView(R.id.tv_countrycode)
    public AppCompatTextView tvCountrycode;
    @BindView(R.id.iv_cleanphone)
    public ImageView ivClean;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * Kept from the background cast in initView so updateCommitButton can recolor it between the
     * primary and divider colors.
     */
    GradientDrawable commitButtonBg;
    /**
     * Same role for the get-code button; recolored by updateAuthCodeButton.
     */
    GradientDrawable authCodeButtonBg;
    /**
     * Same role for the password login button; recolored by updateLoginButton.
     */
    GradientDrawable loginButtonBg;

    @BindView(R.id.et_authcode)
    public EditText etAuthcode;

    @BindView(R.id.et_password)
    public EditText etPassword;
    /**
     * Makes two WX calls in sequence: one turns an authorization code into WxOpenInfo, and a later
     * one reads the user profile with that openid and token.
     */
    private WxApi wxLoginService = new WxApi();
    /**
     * Set only in handleWxOpenInfo; completeThirdPartyInfo skips the WX profile fetch while it is
     * still null.
     */
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Filled field by field by the asynchronous QQ getUserInfo callback and later read by
     * completeThirdPartyInfo to prefill profile setup.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();
    /**
     * Created anew on each QQ icon tap; it receives request code 11101 from onActivityResult and
     * is released in onDestroy.
     */
    private QqAuthHelper qqLoginHelper;
    String invite_num = "";

    private String sex = "1";
    private String extraInfo = "";
    /**
     * Replaced by the country picker result in onActivityResult; its area code feeds areaCode.
     */
    CityModel cityModel = new CityModel();
    String serverKey = "";
    String qqAccessToken;
    String qqOpenId;
    String wxAccessToken;
    String wxOpenId;
    /**
     * Parsed from preferences in initView; any failure, such as a missing or non-numeric value,
     * falls back to 2.
     */
    private int authType = 2;
    /**
     * Digits-only copy of the phone field, e.g. "138 1234 5678" is stored as "13812345678"; it is
     * what gets sent to SMSSDK and the server.
     */
    private String phonenumber ="";
    /**
     * Replaced in initView and by the country picker, so the literal default only holds until
     * then; both send paths refuse an empty value.
     */
    private String areaCode = "+86";
    /**
     * Set just before submitRegister and cleared in both its success and failure callbacks, so a
     * second tap on commit does nothing while a request is pending.
     */
    boolean isSubmitting = false; // 防止重复提交
    /**
     * Cleared in both callbacks of requestPasswordLogin; while it is true, further login taps only
     * show a toast.
     */
    boolean isLoggingIn = false; // 防止重复提交

    RegisterApi accountService = new RegisterApi();
    private Animation shakeAnimation;


    private String titleContent = "";
    private String password = "";
    private String authCode = "";
    private String loginMode = "1";// 登录模式  1 验证码登录 2 密码登录

    /**
     * Set by the phone watcher and cleared by the clear-phone icon; required by both the commit
     * and the login button.
     */
    private boolean isPhoneValid = false;
    /**
     * True once the trimmed code has at least four characters.
     */
    boolean isAuthCodeValid = false;
    /**
     * True whenever the password field is non-empty, with no length rule.
     */
    private boolean isPasswordValid = false;
    /**
     * Starts true, so the agreement gates on get-code, login and third-party icons pass until the
     * user unchecks the box.
     */
    private boolean isAgreementChecked = true;
    private boolean isBusy = false;
    private Boolean flag = false;

    @Override
    protected int getLayoutResId() {
        // Layout inflated by the base activity; every @BindView id above must exist in it.
        return R.layout.activity_registeruser4;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // May be null when the launching intent carries no extra; initView then shows a default
        // greeting built from the app name.
        titleContent = getIntent().getStringExtra("titlecontent");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen and no-title are set before super.beforeCreate because Android rejects
        // requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive WX code, WX cancel and login-mode
        // events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Fills every @BindView field and wires onViewClicked to the ids listed in its @OnClick
        // annotation; initView and the watchers dereference these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Sets the slide-in animation for this screen's entry.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        cbHidepassword.setOnCheckedChangeListener(this);
        cbUseragreement.setOnCheckedChangeListener(this);

        // 设置标题内容
        if (!StringUtils4.isEmpty(titleContent)) {
            tvTitlecontent.setText(titleContent);
        } else {
            // Fallback greeting used when no title extra was passed or it is empty.
            tvTitlecontent.setText("HI~欢迎来到" + getResources().getString(R.string.app_name));
        }
        // 协议
        String useragreementPath = new PrefStore(PrefStore.PREFS_NAME).getString("protocol_url", "");
        // Both agreement URLs default to an empty string when nothing is stored.
        String privacypolicyPath = new PrefStore(PrefStore.PREFS_NAME).getString("privacy_policy_url", "");
        // Played on the agreement row whenever an action is blocked because the agreement box is
        // unchecked.
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        try {
            // Integer.valueOf throws on null or non-numeric text, which the catch below turns into
            // the default value 2.
            authType = Integer.valueOf(new PrefStore(PrefStore.PREFS_NAME).getString(PrefStore.AUTH_TYPE_KEY));
        } catch (Exception e) {
            authType = 2;
        }
        // 不显示 qq 登录 和 微信登录
        if (MiChatApplication.pendingSyncState.equals("1")) {
            // When pendingSyncState is "1" the QQ/WX icons and their title row are hidden, so
            // neither third-party flow can start from this screen.
            llQqandwx.setVisibility(View.GONE);
            llQqwxtitle.setVisibility(View.GONE);
        } else {
            llQqandwx.setVisibility(View.VISIBLE);
            llQqwxtitle.setVisibility(View.VISIBLE);

        }
        // Must be paired with unregisterEventHandler in onDestroy, otherwise the SDK would keep
        // delivering results to a finished activity.
        SMSSDK.registerEventHandler(smsEventHandler); //注册短信回调
        serverKey = Base64Util.decode(PickerStyle.ENCODED_VALUE) + Base64Util.decode(Base64Util.decode(SdkConfig.legacyAuthKey));
        // Two links, agreement then privacy policy, are embedded as HTML anchors for
        // AlxUrlTextView to render and color.
        agreementText = "阅读并同意<a href=" + "\"" + useragreementPath + "\">" + "《注册协议》</a>和<a href=" + "\"" + privacypolicyPath + "\">《隐私政策》</a>";
        // Link color follows the app's primary theme color.
        tvUseagreement.setSpanColor(AppInstallChecker.getThemeColor(R.color.colorPrimary,this));
        tvUseagreement.setText(agreementText);

        // The cast requires the button's background in the layout to be a GradientDrawable,
        // otherwise a ClassCastException ends initView; the reference is kept for later
        // recoloring.
        authCodeButtonBg = (GradientDrawable) tvGetauthcode.getBackground();
        authCodeButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));


        commitButtonBg = (GradientDrawable) tvCommit.getBackground();
        commitButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        loginButtonBg = (GradientDrawable) tvLogin.getBackground();
        loginButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
        tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Seeds the area code from a freshly constructed CityModel, before any country has been
        // picked.
        areaCode = cityModel.getAreaCode();
        // The numeric keyboard only allows digits; the separating spaces are inserted by the
        // watcher below, not by the user.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {//添加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletions arrive with count 0 and single keystrokes with count 1; pastes and the
                // watcher's own setText calls have larger counts, so they skip the reformatting
                // and cannot recurse.
                int length = s.toString().length();
                if (count == 0) {
                    // Deleting the digit after the first space leaves "138 " (length 4), which is
                    // trimmed to "138" so a dangling space is not kept.
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    // Same rule for the second space: "138 1234 " (length 9) becomes "138 1234".
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                if (count == 1) {
                    // Typing the fourth digit turns "1381" into "138 1", producing the 3-4-4
                    // grouping.
                    if (length == 4) {
                        String strOne = s.subSequence(0, 3).toString();
                        String strTwo = s.subSequence(3, length).toString();
                        etPhone.setText(strOne + " " + strTwo);
                    }
                    // Typing the eighth digit turns "138 12345" into "138 1234 5"; a full number
                    // reads "138 1234 5678".
                    if (length == 9) {
                        String strOne = s.subSequence(0, 8).toString();
                        String strTwo = s.subSequence(8, length).toString();
                        etPhone.setText(strOne + " " + strTwo);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as a valid phone, regardless of its length or area
                // code.
                if (StringUtils4.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    updateAuthCodeButton(false);// 验证码禁用
                    isPhoneValid = false;
                    updateLoginButton(); // 登录禁用
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    updateAuthCodeButton(true);// 验证码可用
                    isPhoneValid = true; // 验证手机号
                    updateLoginButton(); // 登录可用
                    // Removes the spaces the watcher inserted and any "+86" prefix before the
                    // number is stored.
                    phonenumber = stripNonDigits(etPhone.getText().toString());
                }
                // 焦点总在末尾
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });


        // Masked by default, which matches the hide-password box starting unchecked.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.addTextChangedListener(new TextWatcher() {//添加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

                // Exceptions from the visibility, button or selection updates are swallowed so
                // typing never crashes the screen.
                try {
                    if (StringUtils4.isEmpty(etPassword.getText().toString())) {
                        ivClearpassword.setVisibility(View.INVISIBLE);
                        isPasswordValid = false;
                        updateLoginButton(); // 登录禁用
                    } else {
                        ivClearpassword.setVisibility(View.VISIBLE);
                        isPasswordValid = true;
                        updateLoginButton(); // 登录可用
                        // Raw text is kept with no trimming, so leading or trailing spaces become
                        // part of the submitted password.
                        password = etPassword.getText().toString();

                    }
                    // 焦点总在末尾
                    etPassword.setSelection(etPassword.getText().toString().length());

                } catch (Exception e) {

                }

            }
        });


        // The code field uses the numeric keyboard, like the phone field.
        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {//添加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The code is trimmed before both the empty check and storage, so " 1234 " is
                // stored as "1234".
                if (StringUtils4.isEmpty(etAuthcode.getText().toString().trim())) {
                    isAuthCodeValid = false;
                    updateCommitButton();
                    updateLoginButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Four characters is the threshold: "123" keeps commit disabled, "1234"
                    // enables it when the phone is also valid.
                    if (authCode.length() >= 4) {
                        isAuthCodeValid = true;
                        updateCommitButton();
                    } else {
                        isAuthCodeValid = false;
                        updateCommitButton();
                    }
                }

            }
        });


    }

    // 更新验证码AuthCode按钮
    public void updateAuthCodeButton(boolean param) {

        // Enabling is done by attaching this activity as click listener; the disabled branch
        // removes it, so a greyed button cannot start a request.
        if (param) {
            authCodeButtonBg.setColor(getResources().getColor(R.color.colorPrimary));// 动态改变颜色
            tvGetauthcode.setBackgroundDrawable(authCodeButtonBg);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);

        } else {
            authCodeButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
            tvGetauthcode.setBackgroundDrawable(authCodeButtonBg);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);

        }
    }

    // 更新提交按钮
    public void updateCommitButton() {

        // Both the code and the phone must be valid; either watcher calls this after changing its
        // flag.
        if (isAuthCodeValid && isPhoneValid) {
            commitButtonBg.setColor(getResources().getColor(R.color.colorPrimary));// 动态改变颜色
            tvCommit.setBackgroundDrawable(commitButtonBg);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);


        } else {
            commitButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
            tvCommit.setBackgroundDrawable(commitButtonBg);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);

        }
    }

    // 更新登录按钮
    public void updateLoginButton() {

        // Same attach/detach scheme as the other buttons, gated on phone plus password.
        if (isPhoneValid && isPasswordValid) {
            loginButtonBg.setColor(getResources().getColor(R.color.colorPrimary));// 动态改变颜色
            tvLogin.setBackgroundDrawable(loginButtonBg);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvLogin.setOnClickListener(this);


        } else {
            loginButtonBg.setColor(getResources().getColor(R.color.DividerColor));// 动态改变颜色
            tvLogin.setBackgroundDrawable(loginButtonBg);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvLogin.setOnClickListener(null);

        }


    }


    /**
     * The alternation removes a literal "+86" as one unit, so its digits 8 and 6 are not kept;
     * every other non-digit is dropped singly, e.g. "+86 138-1234" becomes "1381234".
     */
    private String stripNonDigits(String content) {
        return Pattern.compile("(\\+86)|[^0-9]")
                .matcher(content)
                .replaceAll("");
    }

    /**
     * Used by the third-party paths to close any loading dialog that is open.
     */
    void dismissProgress() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMS callbacks first so no late result can restart the countdown on a destroyed
        // activity.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        // Removes any pending tick and drops the runnable.
        stopCountdown();
        EventBus.getDefault().unregister(this);
        FocusManager.getInstance().detach();
        // The helper exists only if the QQ icon was tapped during this activity's life.
        if (qqLoginHelper != null) {
            qqLoginHelper.releaseResource();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes share this activity as listener and are told apart by view id.
        switch (buttonView.getId()) {
            case R.id.cb_hidepassword:
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the characters unmasked.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {

                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                break;
            case R.id.cb_useragreement:
                if (isChecked) {
                    // Also fires when the agreement row tap calls setChecked, which sets the same
                    // value again.
                    isAgreementChecked = true;

                } else {
                    isAgreementChecked = false;

                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only receives ids whose listener was attached by the update methods or the countdown.
        switch (v.getId()) {

            case R.id.tv_getauthcode:// 获取验证码
                // Blocked actions shake the agreement row and toast instead of sending anything.
                if (!isAgreementChecked) {// 协议未勾选
                    if (this.shakeAnimation != null) {
                        layoutUseagreement.startAnimation(this.shakeAnimation);
                    }
                    Toast.makeText(this, "请先阅读并勾选注册及隐私协议", Toast.LENGTH_SHORT).show();
                } else {
                    if (isBusy) {
                        Toast.makeText(this, "正在登录中...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Area code and number are checked separately so the toast names the
                        // missing part.
                        if (StringUtils4.isEmpty(areaCode)) {
                            ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                            return;
                        }
                        if (StringUtils4.isEmpty(phonenumber)) {
                            ToastUtil.showToast("提交的手机号码不可为空");
                            return;
                        }

                        // Only triggers the SDK; the outcome arrives later in smsEventHandler on
                        // the main looper.
                        sendVerificationCode(phonenumber, areaCode);

                    }
                }
                break;
            case R.id.tv_commit:// 提交注册
                // Commit checks area code, phone and code but not the agreement box.
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils4.isEmpty(authCode)) {
                    ToastUtil.showToast("提交的验证码不可为空");
                    return;
                }
                // Shows a non-cancelable loading dialog; the verifyPhone callbacks dismiss it.
                if (!isSubmitting) {
                    isSubmitting = true;
                    LoadingDialog.show(this, "提交中", false);
                    submitRegister();
                }
                break;
            case R.id.tv_login: // 登录
                if (!isAgreementChecked) {// 协议未勾选
                    if (this.shakeAnimation != null) {
                        layoutUseagreement.startAnimation(this.shakeAnimation);
                    }
                    Toast.makeText(this, "请先阅读并勾选注册及隐私协议", Toast.LENGTH_SHORT).show();
                } else {

                    if (isLoggingIn) {
                        Toast.makeText(this, "正在登录中...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    isLoggingIn = true;
                    if (StringUtils4.isEmpty(phonenumber)) {
                        Toast.makeText(this, "提交的手机号码不可为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtils4.isEmpty(password)) {
                        Toast.makeText(this, "提交的密码不可为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LoadingDialog.show(this, "登录中...");
                    // Payload keys are "t" for the phone digits and "mm" for the raw password.
                    JSONObject paramObject = new JSONObject();
                    try {
                        paramObject.put("t", phonenumber); //phonenumber
                        paramObject.put("mm", password); // 密码
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Encrypted with the channel name and SdkConfig.hexDigits, the same arguments
                    // used to decrypt server replies elsewhere in this class.
                    String data = AesUtil.encrypt(paramObject.toString(), MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

                    requestPasswordLogin(data);
                }
                break;
        }
    }

    /**
     * Sends the encrypted payload; every callback path dismisses the loading dialog and clears
     * isLoggingIn.
     */
    private void requestPasswordLogin(String data) {
        accountService.login(data, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoginSuccess((LoginResponse2) data);
            }

            public void handleLoginSuccess(LoginResponse2 params) {

                LoadingDialog.dismiss();
                if (params != null) {
                    // A reply for the session's current user only updates the login mode and
                    // closes the screen; any other user id is handed to AccountRecoverManager to
                    // switch accounts.
                    if (UserSession.getUserid().equals(params.userid)) {
                        UserSession.persistUserLoginMode(params.loginmode);
                        EventBus.getDefault().post(new LoginMode("login"));
                        RegisterUserActivity4.this.finish();
                    } else {
                        AccountRecoverManager.getInstance().recoverAccount(RegisterUserActivity4.this, "", "", params.userid, params.usersig, params.pwd, "", params.sex, params.usernum);
                    }

                } else {
                    // A null reply counts as a parse failure and only shows a toast.
                    Toast.makeText(RegisterUserActivity4.this, "网络解析失败，请重试", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on a null reply alike, so one-key auth is released in both
                // cases.
                OneKeyLoginManager.getInstance().releaseOneKeyAuth();

                isLoggingIn = false;
            }


            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                // Code -1 gets a network message; any other code shows the server's message as is.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showToast(msg);

                }
                isLoggingIn = false;
            }
        });
    }

    @OnClick({R.id.tv_countrycode, R.id.et_phone, R.id.iv_close, R.id.layout_useagreement, R.id.iv_cleanphone, R.id.iv_clearpassword, R.id.tv_switchauthwordmode, R.id.tv_forgetpassword, R.id.iv_wxregister, R.id.iv_qqregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
                Intent countryIntent = new Intent();
                countryIntent.setClass(this, CountryCodeActivity.class);
                // Request code 86 is matched in onActivityResult together with result code 87.
                startActivityForResult(countryIntent, 86);// 获取国家码
                break;
            case R.id.et_phone:
                // Shows the clear icon only when the field already has text.
                if (!StringUtils4.isEmpty(etPhone.getText())) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_close:
                finish();
                break;
            case R.id.layout_useagreement:
                // Tapping the row toggles the box; setChecked also triggers onCheckedChanged,
                // which writes the same flag.
                if (isAgreementChecked) {
                    cbUseragreement.setChecked(false);
                    isAgreementChecked = false;

                } else {
                    cbUseragreement.setChecked(true);
                    isAgreementChecked = true;

                }
                break;
            case R.id.iv_cleanphone:
                // Emptying the text also runs the phone watcher, which disables get-code and
                // login.
                etPhone.setText("");
                isPhoneValid = false;
                updateLoginButton();
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.iv_clearpassword:
                // Emptying the text runs the password watcher as well, which clears
                // isPasswordValid too.
                etPassword.setText("");
                isPasswordValid = false;
                updateLoginButton();
                ivClearpassword.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_switchauthwordmode:// 手机号验证码登录切换
                // The visibility of the code box decides the direction: visible switches to
                // password mode, hidden switches back to code mode.
                if (llAuthwodbox.getVisibility() == View.VISIBLE) {
                    llAuthwodbox.setVisibility(View.GONE);
                    llPasswordbox.setVisibility(View.VISIBLE);
                    tvForgetpassword.setVisibility(View.VISIBLE);
                    tvSwitchauthwordmode.setText("手机号验证码登录");
                    loginMode = "2";


                } else {
                    llAuthwodbox.setVisibility(View.VISIBLE);
                    llPasswordbox.setVisibility(View.GONE);
                    tvForgetpassword.setVisibility(View.GONE);
                    tvSwitchauthwordmode.setText("手机号密码登录");
                    loginMode = "1";

                }
                break;
            case R.id.tv_forgetpassword:// 忘记密码
                // Passes the current digits-only number so the recovery screen can prefill it.
                UserProfileNavigator.openForgotPassword(this, phonenumber);

                break;
            case R.id.iv_wxregister:// icon to wxLogin;
                if (!isAgreementChecked) {// 协议未勾选
                    if (this.shakeAnimation != null) {
                        layoutUseagreement.startAnimation(this.shakeAnimation);
                    }
                    Toast.makeText(this, "请先阅读并勾选注册及隐私协议", Toast.LENGTH_SHORT).show();
                } else {
                    // Registers the WX icon as the focused login source; setWxCodeEvent later
                    // accepts a code only while that focus is still the WX icon.
                    FocusManager.getInstance().startLogin(this, ivWxregister, thirdPartyLoginListener);
                }

                break;
            case R.id.iv_qqregister:
                if (!isAgreementChecked) {// 协议未勾选
                    if (this.shakeAnimation != null) {
                        layoutUseagreement.startAnimation(this.shakeAnimation);
                    }
                    Toast.makeText(this, "请先阅读并勾选注册及隐私协议", Toast.LENGTH_SHORT).show();
                } else {
                    // Constructing the helper starts QQ authorization; results return through
                    // onActivityResult with request code 11101 and then qqLoginCallback.
                    qqLoginHelper = new QqAuthHelper(this, thirdPartyLoginListener, qqLoginCallback);
                }
                break;
        }
    }

    // 短信接口倒计时
    private long countdownSeconds = 60;
    /**
     * Bound to the main looper so every countdown tick updates the views on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each tick decrements first: posted at 60 it shows 59, reposts every 1000 ms, and on the tick
     * that reaches 0 it resets to 60 and shows the resend label, about 59 seconds after the first
     * tick.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {

            // 请求ui操作在主线程
            if (--countdownSeconds <= 0) {// 60秒倒计时结束
                countdownSeconds = 60;
                // Resetting to 60 lets the next successful send start a full countdown again.
                tvGetauthcode.setText("重新发送");
                updateAuthCodeButton(true);// 验证码可用
                tvGetauthcode.setOnClickListener(RegisterUserActivity4.this);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                // Every tick detaches the listener and redraws the disabled state, so a re-enable
                // by the phone watcher lasts at most one second.
                tvGetauthcode.setText(countdownSeconds + "秒后重发");
                tvGetauthcode.setOnClickListener(null);
                updateAuthCodeButton(false);// 验证码禁用
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Copies the SDK result into a Message and hands it to a main-looper Handler, so the view and
     * countdown work below runs on the UI thread.
     */
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // Only the code-request and code-submit events are handled; any other event
                    // falls through with no effect.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //处理获取验证码成功的结果
                            Logger.d("处理获取验证码成功的结果");
                            // 启动倒计时
                            countdownSeconds = 60;
                            // The first tick runs at once, so the button switches to the countdown
                            // label as soon as the send succeeds.
                            mMainHandler.post(mHeartBeatRunable);
                            // Tells the user where the code went, e.g. "+86 13812345678".
                            tvHint.setText("验证码已通过短信发送至" + areaCode + " " + phonenumber);

                        } else {
                            Logger.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A user interruption is ignored; any other failure zeroes the counter
                            // and shows a mapped error dialog.
                            if (data == null || !(data instanceof UserInterruptException)) {
                                countdownSeconds = 0L;
                                handleSmsError(data);
                            }


                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // 处理提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //处理验证码验证通过的结果
                            Logger.d("处理验证码验证通过的结果-----------------验证码验证通过");

                        } else {
                            // A failed code check is only logged; this screen confirms codes
                            // through its own server call in submitRegister.
                            Logger.d("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    // Returning false leaves the message unconsumed for any default handling.
                    return false;
                }
            }).sendMessage(msg);
        }

    };

    // 注册
    private void submitRegister() {
        // The phone number is encrypted with the same channel key as the login payload; if
        // encryption yields an empty string the plain digits are sent instead.
        String phoneNumberEnc = AesUtil.encrypt(phonenumber, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        if (StringUtils4.isEmpty(phoneNumberEnc)) {
            phoneNumberEnc = phonenumber;
        }
        // Sends a fixed "1" and "new" along with area code, phone and code; the reply decides
        // between profile setup and finishing.
        accountService.verifyPhone("1", "new", areaCode, phoneNumberEnc, authCode, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVerifySuccess((VerifyPhonenumberEvent) data);
            }

            public void handleVerifySuccess(VerifyPhonenumberEvent verifyPhonenumberEvent) {
                LoadingDialog.dismiss();
                UserSession.persistUserLoginMode(verifyPhonenumberEvent.getLoginmode());
                EventBus.getDefault().post(new LoginMode("login"));
                UserSession.setBindPhonenumber(phonenumber);//手机号本地缓存
                UserSession.saveBindPhonenumber(phonenumber);//手机号服务端
                // The event carries area code and digits joined with no separator, e.g. "+86" plus
                // "13812345678" becomes "+8613812345678".
                EventBus.getDefault().post(new PhoneChangedEvent(areaCode + phonenumber));

                // An is_setinfo of "1" means the profile is incomplete, so setup opens with empty
                // photo, sex, name and city instead of closing.
                if (verifyPhonenumberEvent.getIs_setinfo().equals("1")) {
                    openSetInfo("", "", "", "");

                } else {
                    RegisterUserActivity4.this.finish();
                }
                OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                isSubmitting = false;

            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                Logger.d("错误码=" + code + "--错误信息=" + msg);
                // Code -6 carries a JSON body whose "user_list" holds an encrypted account; it is
                // decrypted, parsed with Gson and passed to AccountRecoverManager, which takes
                // over the existing account.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                } else if (code == -6) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.has("user_list")) {
                            String userList = jsonObject.getString("user_list");
                            String params = AesUtil.decrypt(userList, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                            FindAccountInfoBean findAccountInfoBean = new FindAccountInfoBean();
                            Gson gson = new Gson();
                            findAccountInfoBean = gson.fromJson(params, FindAccountInfoBean.class);
                            if (findAccountInfoBean != null) {
                                AccountRecoverManager.getInstance().recoverAccount(RegisterUserActivity4.this, findAccountInfoBean.getNickname(), findAccountInfoBean.getHeadpho(), findAccountInfoBean.getUserid(), findAccountInfoBean.getUsersig(), findAccountInfoBean.getPassword(), findAccountInfoBean.getAge(), findAccountInfoBean.getSex(), findAccountInfoBean.getUsername());
                            } else {
                                Toast.makeText(RegisterUserActivity4.this, "账号解析失败,请重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
                // Cleared on every failure path, including -6 and malformed bodies, so commit can
                // be tapped again.
                isSubmitting = false;
            }
        });
    }

    /**
     * Only warns when the QQ or WX app is missing; it does not stop the flow that called it.
     */
    LoginStartListener thirdPartyLoginListener = new LoginStartListener() {
        @Override
        public void onLoginStart(boolean isSupport, String type) {
            if (type.equals("WX")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getInstance(), "com.tencent.mm")) {
                    ToastUtil.showToast("本机未安装微信应用");
                }
            } else if (type.equals("QQ")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getInstance(), "com.tencent.mobileqq")) {
                    ToastUtil.showToast("本机未安装QQ应用");
                }
            }
        }
    };

    /**
     * 实现QqAuthListener监听器
     */
    QqAuthListener qqLoginCallback = new QqAuthListener() {
        // Starts an asynchronous getUserInfo request and, without waiting for it, logs in with the
        // openid and token right away, so the two requests run independently.
        @Override
        public void onComplete(String openId, String accessToken, Tencent tencent) {
            UserInfo info = new UserInfo(RegisterUserActivity4.this, tencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object response) {
                    JSONObject json = (JSONObject) response;
                    try {
                        // Fields are read in order and getInt/getString throw on a missing key, so
                        // one absent key leaves it and every later field unset while earlier ones
                        // stay filled.
                        qqUserInfo.ret = json.getInt("ret");
                        qqUserInfo.nickname = json.getString("nickname");
                        qqUserInfo.gender = json.getString("gender");
                        qqUserInfo.figureurl_qq_2 = json.getString("figureurl_qq_2");
                        qqUserInfo.city = json.getString("city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError arg0) {

                }
            });
            qqAccessToken = accessToken;
            qqOpenId = openId;
            thirdPartyLogin("QQ", qqOpenId, qqAccessToken);
        }

        @Override
        public void onError() {
            // Failure and cancel both close the loading dialog, each with its own toast.
            dismissProgress();
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            dismissProgress();
            showShortToast("取消登录");
        }
    };

    /**
     * Shared by QQ and WX; platform is "QQ" or "WX" and also picks the profile prefill path on
     * success.
     */
    private void thirdPartyLogin(String platform, String openId, String accessToken) {
        accountService.loginThirdParty(platform, openId, accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleThirdPartySuccess((VerifyPhonenumberEvent) data);
            }

            public void handleThirdPartySuccess(VerifyPhonenumberEvent params) {

                // Mirrors submitRegister's success path: save the login mode, announce login, then
                // either complete the profile or finish.
                UserSession.persistUserLoginMode(params.getLoginmode());
                EventBus.getDefault().post(new LoginMode("login"));
                if (params.getIs_setinfo().equals("1")) {
                    // Uses the platform's profile data for prefill rather than the empty values
                    // used after phone registration.
                    completeThirdPartyInfo(platform);
                } else {
                    RegisterUserActivity4.this.finish();
                }
                OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                isSubmitting = false;
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.d("错误码=" + code + "--错误信息=" + msg);
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                } else if (code == -6) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.has("user_list")) {
                            String userList = jsonObject.getString("user_list");
                            String params = AesUtil.decrypt(userList, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                            FindAccountInfoBean findAccountInfoBean = new FindAccountInfoBean();
                            Gson gson = new Gson();
                            findAccountInfoBean = gson.fromJson(params, FindAccountInfoBean.class);
                            if (findAccountInfoBean != null) {
                                AccountRecoverManager.getInstance().recoverAccount(RegisterUserActivity4.this, findAccountInfoBean.getNickname(), findAccountInfoBean.getHeadpho(), findAccountInfoBean.getUserid(), findAccountInfoBean.getUsersig(), findAccountInfoBean.getPassword(), findAccountInfoBean.getAge(), findAccountInfoBean.getSex(), findAccountInfoBean.getUsername());
                            } else {
                                Toast.makeText(RegisterUserActivity4.this, "账号解析失败,请重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
                isSubmitting = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ authorization results are forwarded to the helper when it exists; without a helper
        // the result is dropped.
        if (requestCode == 11101) {
            if (qqLoginHelper != null) {
                qqLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 86 && resultCode == 87) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                areaCode = cityModel.getAreaCode();
                tvCountrycode.setText(areaCode);
            }
        }
        // super is called after handling so the base activity still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void stopCountdown() {
        // The null check makes repeated calls harmless once the runnable has been dropped.
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    private void sendAuthCode(String phoneNumber, String areaCode) {
        SMSSDK.getVerificationCode(areaCode, phoneNumber);

    }

    /**
     * Synchronized on the activity; note that the SDK takes the area code first and the phone
     * number second.
     */
    private synchronized void sendVerificationCode(String phoneNumber, String areaCode) {
        SMSSDK.getVerificationCode(areaCode, phoneNumber);

    }

    private void showErrorDialog(int failCount, String message) {
        final MessageDialog errordialog = new MessageDialog(this).create();
        errordialog.setMessage(message);
        errordialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errordialog.dismiss();
            }
        });
        errordialog.setCancelable(false);
        errordialog.show();
    }

    /**
     * 处理短信接口的失败错误
     *
     * @param data
     */
    private void handleSmsError(Object data) {
        // Expects a Throwable whose message is JSON with "detail" and "status"; an empty detail
        // shows nothing, and any cast or parse failure is only logged.
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");

            if (!StringUtils4.isEmpty(des)) {
                // Every non-empty detail is reported with its status before the dialog is chosen.
                ErrorReporter.getInstance().report(status, des);
                String tip = "";
                // Maps known status codes to tips, e.g. 462 gives the rate-limit tip, while an
                // unlisted code such as 999 gets the generic tip with the code appended.
                if (status == 600) {
                    tip = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    tip = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    tip = "请填写正确的手机号码";
                } else if (status == 604) {
                    tip = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    tip = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    tip = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    tip = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    tip = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    tip = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                final MessageDialog errordialog = new MessageDialog(this).create();
                errordialog.setMessage(tip);
                errordialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errordialog.dismiss();
                    }
                });
                // Not cancelable, so only the confirm button closes the dialog.
                errordialog.setCancelable(false);
                errordialog.show();
            }


        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        // Acts only while the WX icon holds focus in FocusManager, so codes from WX flows not
        // started here are ignored.
        if (wxCodeEvent != null && FocusManager.getInstance().getFocusedId() == ivWxregister.getId()) {
            requestWxOpenInfo(wxCodeEvent.getCode());
        }
    }

    // 微信登录的接口
    private void requestWxOpenInfo(String code) {
        // On success the openid and token are stored and third-party login starts; failure only
        // dismisses progress and toasts.
        wxLoginService.fetchAccessToken(code, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleWxOpenInfo((WxOpenInfo) data);
            }

            public void handleWxOpenInfo(WxOpenInfo payload) {
                wxOpenInfo = payload;
                wxAccessToken = payload.accessToken;
                wxOpenId = payload.openid;
                thirdPartyLogin("WX", wxOpenId, wxAccessToken);
            }
            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                showShortToast("微信绑定失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode.VerifyCodeStub wxCancleEvent) {
        // A WX cancel event only closes the loading dialog.
        if (wxCancleEvent != null) {
            dismissProgress();
        }
    }


    public void loginByAccount(String param1, String password) {
        // Decrypts a non-empty reply into FindAccountInfoBean and recovers that account; an empty
        // reply does nothing, and code -900 only closes the dialog without a toast.
        accountService.findAccount(param1, password, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils4.isEmpty(data)) {
                    String param2 = AesUtil.decrypt(data, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                    FindAccountInfoBean findAccountInfoBean = new FindAccountInfoBean();
                    Gson gson = new Gson();
                    findAccountInfoBean = gson.fromJson(param2, FindAccountInfoBean.class);
                    if (findAccountInfoBean != null) {
                        AccountRecoverManager.getInstance().recoverAccount(RegisterUserActivity4.this, findAccountInfoBean.getNickname(), findAccountInfoBean.getHeadpho(), findAccountInfoBean.getUserid(), findAccountInfoBean.getUsersig(), findAccountInfoBean.getPassword(), findAccountInfoBean.getAge(), findAccountInfoBean.getSex(), findAccountInfoBean.getUsername());
                    } else {
                        Toast.makeText(RegisterUserActivity4.this, "账号解析失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtil.showToast("网络链接失败，请检查网络重试");
                } else if (code == -900) {
                    dismissProgress();
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    public void completeThirdPartyInfo(String type) {
        if (type.equals("QQ")) {
            if (qqUserInfo != null) {
                // Only the exact gender "男" maps to "1"; any other value, including empty, maps to
                // "2".
                openSetInfo(qqUserInfo.figureurl_qq_2, "男".equals(qqUserInfo.gender) ? "1" : "2", qqUserInfo.nickname, qqUserInfo.city);
            }
        } else if (type.equals("WX")) {
            // The WX profile can be fetched only after handleWxOpenInfo stored the openid and
            // token.
            if (wxOpenInfo != null)
                fetchWxUserInfo(wxOpenInfo);
        }
    }

    private void fetchWxUserInfo(WxOpenInfo payload) {
        // The sex value 1 maps to "1" and everything else to "2"; on failure setup still opens
        // with empty fields so the user is not stuck.
        wxLoginService.fetchUserInfo(payload.openid, payload.accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleWxUserInfo((WxUserInfo) data);
            }
            public void handleWxUserInfo(WxUserInfo payload) {
                wxUserInfo = payload;
                openSetInfo(payload.headimgurl, payload.sex == 1 ? "1" : "2", payload.nickname, payload.city);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                openSetInfo("", "", "", "");
            }
        });
    }

    private void openSetInfo(String photo, String sex, String name, String city) {
        // Guards against callbacks that arrive after the screen closed; isDestroyed needs API 17.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        UserProfileNavigator.openUserInfo(this, new NewUserInfo(photo, sex, name, city, ""));
        // Records that a login completed once the setup screen has been launched.
        PrefStore.saveFlag("loginded", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(LoginMode.LoginModeStub setInfoFinishEvent) {
        try {

            this.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 触摸手机号与密码输入框以外的区域时隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so a drag that starts inside a field keeps the keyboard
            // open.
            if (isTouchOutsideInputs(event)) {
                KeyboardUtils.hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Compares the touch against each field's window rectangle with strict bounds, e.g. a phone
     * field at (40,300) sized 600x120 contains x in (40,640) and y in (300,420); a point on an
     * edge counts as outside.
     */
    private boolean isTouchOutsideInputs(MotionEvent event) {
        boolean flag = false;
        // If either view is null it reports false, so the keyboard is left alone.
        if (null != etPhone && null != etPassword) {
            int[] idLocation = new int[]{0, 0};
            etPhone.getLocationInWindow(idLocation);
            int idLeftX = idLocation[0];
            int idTopY = idLocation[1];
            int idBottomY = idTopY + etPhone.getHeight();
            int idRightX = idLeftX + etPhone.getWidth();

            int[] pwdLocation = new int[]{0, 0};
            etPassword.getLocationInWindow(pwdLocation);
            int pwdLeftX = pwdLocation[0];
            int pwdTopY = pwdLocation[1];
            // A hidden password box has zero size, so with it gone only the phone rectangle can
            // count as inside.
            int pwdBottomY = pwdTopY + etPassword.getHeight();
            int pwdRightX = pwdLeftX + etPassword.getWidth();

            if (!(event.getX() > idLeftX && event.getX() < idRightX
                    && event.getY() > idTopY && event.getY() < idBottomY) &&
                    !(event.getX() > pwdLeftX && event.getX() < pwdRightX
                            && event.getY() > pwdTopY && event.getY() < pwdBottomY)) {
                flag = true;
            }
        }
        return flag;
    }


}
