/*
 * Runs a sign-up and sign-in screen that offers three routes: a phone number with an SMS or voice
 * code, WeChat or QQ authorization, and a skip button that registers without any details. For the
 * phone route, the text watchers format the number and restyle the buttons. The get-code button
 * asks SMSSDK for a code and starts a one-second countdown runnable that blocks resends, and
 * commit sends the encrypted number plus the code, or a password for numbers on the fixed test
 * list, to RegisterApi. WeChat arrives as an EventBus code event and chains open-info, user-info
 * and registerThirdParty; QQ goes through QqAuthHelper and the Tencent user-info call into the
 * same registerThirdParty. The flag loginInProgress, plus registering on the commit path, keeps a
 * second request from starting, and the success handlers in onLoginSuccess and registerThirdParty
 * fill UserSession, open the next screen and finish().
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.PickerStyle;
import unnamed.LoginController;
import unnamed.UserProfileNavigator;
import unnamed.ErrorResponse;
import unnamed.LoginResponse;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.VerifyCode.VerifyCodeStub;
import unnamed.ImLoginHelper;
import unnamed.WxApi;
import unnamed.AuthNavigator;
import unnamed.RegisterApi;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.Base64Util;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.SdkConfig;
import unnamed.LoginStartListener;
import unnamed.QqAuthListener;
import unnamed.QqAuthHelper;
import unnamed.FocusManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.AlertDialog;

public class RegisterUserActivity2 extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Used as the tag for the FileLogger entry written when a code is requested.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.ll_qqlogin)
    public LinearLayout llQqlogin;
    @BindView(R.id.ll_wxlogin)
    public LinearLayout llWxlogin;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.tv_agreement)
    public AlxUrlTextView tvAgreement;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.rl_code)
    public RelativeLayout rlCode;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.et_authword)
    public EditText etAuthword;
    private int statusBarHeight = 0;//状态栏的高度
    private String agreementText = "";
    /**
     * One WxApi instance serves all WeChat network calls and the third-party registration request,
     * which QQ sign-in also uses.
     */
    private WxApi loginRepository = new WxApi();
    /**
     * Filled field by field from the QQ user-info JSON. If a key is missing, getString throws, so
     * that field and every later one keep their previous values.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();
    /**
     * Gender code sent with every registration request; nothing in this class reassigns it from
     * "1".
     */
    private String sex = "1";
    /**
     * Read from the "registerType" intent extra; initView shows the skip button only when it
     * equals "new".
     */
    private String registerType = "";
    /**
     * Set when commit or skip starts a request and cleared in their callbacks or on a failed
     * check. While it is true, taps on get-code, voice-code, commit and skip only show a toast.
     */
    private boolean loginInProgress = false;
    CityModel city = new CityModel();
    /**
     * AES key used with SdkConfig.hexDigits both to encrypt the phone number sent on commit and to
     * decrypt the phone number returned after login; initView builds it.
     */
    String encryptKey = "";
    /**
     * Number of full countdowns left before the voice-code link appears; initView overwrites it
     * from PrefStore and falls back to 2.
     */
    private int remainingSmsRetries = 2;
    /**
     * Second guard that applies only to the commit request; only the RegisterApi callbacks clear
     * it.
     */
    boolean registering = false;
    /**
     * Seconds left in the resend countdown; reset to 60 each time the countdown expires.
     */
    private long countdownSeconds = 60L;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown tick that runs on the main looper once per second. Starting at 60, the first tick
     * comes one second after the request and shows "59秒后重新获取" with the button disabled. When the
     * counter reaches 0, retries drop by one, the button text and listener are restored and the
     * counter goes back to 60. With the default of 2 retries, the voice link appears when the
     * second countdown ends.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                remainingSmsRetries--;
                // Once retries reach zero, the voice-code link becomes visible and clickable. It
                // stays that way on later expiries because the counter keeps falling below zero.
                if (remainingSmsRetries <= 0) {
                    ToastUtil.show("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(RegisterUserActivity2.this);
                }
                countdownSeconds = 60L;

                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivity2.this);
                updateGetCodeButton(true);
                // This branch does not repost, so removing callbacks here ends the countdown until
                // a new code request posts the runnable again.
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                // Clearing the listener blocks new code requests while counting down;
                // updateGetCodeButton(false) on the next line clears it as well.
                tvGetauthcode.setOnClickListener(null);
                updateGetCodeButton(false);
                // Posting this same runnable again schedules the next one-second tick.
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Taken from the two buttons' original backgrounds in initView and recolored by
     * updateGetCodeButton and updateCommitButton to show the enabled or disabled look.
     */
    GradientDrawable getCodeBackground;
    GradientDrawable commitBackground;
    /**
     * 测试手机号码
     */
    private String[] testPhoneNumbers = new String[]{"10000000001", "10000000002", "10000000003", "10000000004", "10000000005", "10000000006", "10000000007", "10000000008"};
    /**
     * True when the entered number equals an entry of testPhoneNumbers. Commit then requires and
     * sends the etAuthword password instead of an SMS code.
     */
    private boolean passwordMode = false;
    /**
     * Set by the first WeChat callback; fetchWxUserInfo reads its openid and accessToken.
     */
    private WxOpenInfo wxOpenInfo;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruser2;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // May be absent from the intent; initView checks it with StringUtils4.isEmpty before
        // comparing.
        registerType = getIntent().getStringExtra("registerType");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw under the system bar. The height measured
        // next sizes the placeholder view that keeps content below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform status_bar_height dimension; an id of 0 means it was not
            // found, and the value stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                // Falls back to 20dp when the lookup found nothing or returned zero, so the
                // placeholder never collapses.
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the WeChat VerifyCode and VerifyCodeStub events handled by the two
        // setWxCodeEvent methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);

        // Gives the status background view exactly the status bar height measured in beforeCreate.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);

        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);
        // Agreement and privacy URLs come from the main preference file; when a key is missing,
        // the link gets an empty href.
        String url = new PrefStore(PrefStore.MAIN_FILE).getString("protocol_url", "");
        String privacy_url = new PrefStore(PrefStore.MAIN_FILE).getString("privacy_policy_url", "");

        try {
            // The stored retry count is kept as a string. A missing or non-numeric value throws,
            // and the catch restores the default of 2.
            remainingSmsRetries = Integer.valueOf(new PrefStore(PrefStore.MAIN_FILE).getString(PrefStore.SMS_RETRY_KEY));
        } catch (Exception e) {
            remainingSmsRetries = 2;
        }
        //注册短信回调
        SMSSDK.registerEventHandler(smsEventHandler);
        // The key concatenates two Base64-decoded configuration values; the same string later
        // serves for both encrypting and decrypting phone numbers.
        encryptKey = Base64Util.decode(PickerStyle.ENCODED_VALUE) + Base64Util.decode(Base64Util.decode(SdkConfig.legacyAuthKey));
        tvVoiceverifycode.setText(
                Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>")
        );

        // Builds HTML with two anchors, which AlxUrlTextView renders in the span color set next.
        agreementText = "注册使用即为表示同意<a href=\"" + url + "\">《使用协议》</a>和<a href=\"" + privacy_url + "\">《隐私协议》</a>";

        tvAgreement.setSpanColor("#0066ff");
        tvAgreement.setText(agreementText);
        // Only "new" shows the skip button; "phone", any other value and an empty or absent extra
        // all hide it.
        if (!StringUtils4.isEmpty(registerType)) {
            if (registerType.equals("new")) {
                tvSkip.setVisibility(View.VISIBLE);
            } else if (registerType.equals("phone")) {
                tvSkip.setVisibility(View.GONE);
            } else {
                tvSkip.setVisibility(View.GONE);
            }
        } else {
            tvSkip.setVisibility(View.GONE);
        }


        // The background is captured before setBackgroundResource replaces it, so the kept
        // GradientDrawable is the one the layout first supplied.
        getCodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        getCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));


        commitBackground = (GradientDrawable) tvCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Attaches the WeChat button to FocusManager with loginStartListener; setWxCodeEvent later
        // compares FocusManager's focused id with this button's id.
        FocusManager.getInstance().attach(this, llWxlogin, loginStartListener);

        // QqAuthHelper wires the QQ button to loginStartListener and qqLoginListener;
        // onActivityResult forwards its activity result.
        qqLoginHelper = new QqAuthHelper(this, llQqlogin, loginStartListener, qqLoginListener);
        // The area code starts from a default CityModel and changes only when a country is picked
        // in CountryCodeActivity.
        areaCode = city.getAreaCode();

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();

                // A count of 0 means text was removed. If a deletion leaves a trailing space at
                // length 4 or 9, that space is dropped too: deleting the last digit of "138 1"
                // leaves "138 ", which becomes "138".
                if (count == 0) {
                    if (length == 4) {
                        // setText calls this watcher again with count equal to the whole new
                        // length (3, 5, 8 or 10), which matches neither branch, so the formatting
                        // does not loop.
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }

                if (count == 1) {
                    if (length == 4) {
                        String before1 = s.subSequence(0, 3).toString();
                        String after1 = s.subSequence(3, length).toString();
                        etPhone.setText(before1 + " " + after1);
                    }

                    if (length == 9) {
                        String before1 = s.subSequence(0, 8).toString();
                        String after1 = s.subSequence(8, length).toString();
                        etPhone.setText(before1 + " " + after1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the inner setText calls. An empty field hides
                // the clear icon, disables get-code and marks the phone invalid.
                if (StringUtils4.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    updateGetCodeButton(false);
                    phoneValid = false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    updateGetCodeButton(true);
                    phoneValid = true;
                    updateCommitButton();
                    // Stores digits only, e.g. "138 1234 5678" becomes "13812345678", and then
                    // checks that value against the test-number list.
                    phonenumber = stripPhoneNumber(etPhone.getText().toString().trim());
                    toggleAuthWordMode(phonenumber);
                }

                // setText leaves the cursor at the start, so it is moved back to the end after
                // every change.
                etPhone.setSelection(etPhone.getText().toString().length());

            }
        });
        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code counts as valid once it has at least four characters: "123" keeps commit
                // grey and "1234" turns it to the primary color.
                if (StringUtils4.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    updateCommitButton();
                } else {
                    // authCode keeps the trimmed text that commit reads; commit and the clear
                    // button reset it to "".
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButton();
                    } else {
                        authCodeValid = false;
                        updateCommitButton();
                    }
                }
            }
        });
        etAuthword.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils4.isEmpty(etAuthword.getText().toString().trim())) {
                    authPasswordValid = false;
                    updateCommitButton();
                } else {
                    // Same four-character rule for the test-number password; authPassword is the
                    // value sent when passwordMode is true.
                    authPassword = etAuthword.getText().toString().trim();
                    if (authPassword.length() >= 4) {
                        authPasswordValid = true;
                        updateCommitButton();
                    } else {
                        authPasswordValid = false;
                        updateCommitButton();
                    }
                }
            }
        });

        // Commit stays clickable whatever its styling; onClick does the real validation before any
        // request.
        tvCommit.setOnClickListener(this);
    }

    /**
     * 密码验证格式
     *
     * @param phone
     */
    private void toggleAuthWordMode(String phone) {
        // A non-matching entry sets code mode and a match sets password mode and stops the loop,
        // so the final state reflects whether the phone equals any entry. For "10000000003", the
        // first two entries set code mode and the third switches to password mode.
        for (int i = 0; i < testPhoneNumbers.length; i++) {
            if (!testPhoneNumbers[i].equals(phone)) {
                etAuthcode.setVisibility(View.VISIBLE);
                tvGetauthcode.setVisibility(View.VISIBLE);

                // Clearing the hidden field fires its watcher, which marks that input invalid and
                // restyles commit.
                etAuthword.setText("");
                etAuthword.setVisibility(View.GONE);
                passwordMode = false;
            } else {
                etAuthcode.setVisibility(View.GONE);
                tvGetauthcode.setVisibility(View.GONE);

                etAuthcode.setText("");

                etAuthword.setVisibility(View.VISIBLE);
                passwordMode = true;
                break;
            }
        }
    }

    /**
     * Changes only colors; commit is enabled-looking when the phone is non-empty and either the
     * code or the password has four or more characters.
     */
    public void updateCommitButton() {
        if (phoneValid && (authCodeValid || authPasswordValid)) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    /**
     * Besides recoloring, the enabled state attaches this activity as the click listener and the
     * disabled state removes it, so a disabled get-code button ignores taps.
     */
    public void updateGetCodeButton(boolean check) {
        if (check) {
            getCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * 删除手机号码中的+86区号和非数字字符
     *
     * @param string
     */
    private String stripPhoneNumber(String string) {
        // Removes every literal "+86" and every non-digit: "+86 138-1234" becomes "1381234", while
        // "+44 20" loses only the plus sign and becomes "4420".
        return Pattern.compile("(\\+86)|[^0-9]").matcher(string).replaceAll("");
    }

    public void dismissLoading() {
        // Closes whatever loading dialog LoadingDialog is showing; the WeChat and QQ callbacks use
        // it.
        LoadingDialog.dismiss();
    }


    /**
     * ******************************************************************************************************************************
     * ******************************************************************************************************************************
     * ******************************************************************************************************************************
     * *******************************************提交用户注册时候的验证码
     */

    private String phonenumber;
    /**
     * Area code sent with code requests and with the commit; empty values are rejected before any
     * request.
     */
    private String areaCode;


    boolean phoneValid;//判断phone的格式是否正确
    private String authCode;
    private String authPassword;
    boolean authCodeValid;//判断验证码的格式是否正确
    boolean authPasswordValid;//判断特殊密码的格式是否正确

    /**
     * SMSSDK calls afterEvent, which may not be on the main thread. The event is packed into a
     * Message and sent to a new main-looper Handler so the view changes run on the UI thread.
     */
    EventHandler smsEventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // A successful get-code event shows the status row. A failure hides it and,
                    // unless the failure is a UserInterruptException, handleSmsError shows a
                    // dialog.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Logger.d("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            Logger.d("处理获取验证码错误的结果");
                            Throwable t = (Throwable) data;
                            if (t != null) t.printStackTrace();
                            if (data == null || !(data instanceof UserInterruptException)) {//如果不是用户终止则提示错误
                                handleSmsError(data);
                            }
                        }

                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Results of submitting a code are only logged here; the commit request
                        // sends the code to RegisterApi instead.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Logger.d("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            Logger.d("处理验证码验证未通过的结果---------------验证码验证未通过");
                            Throwable t = (Throwable) data;
                            t.printStackTrace();
                        }
                    }
                    // Returning false tells the Handler the callback did not consume the message;
                    // a plain Handler does nothing further with it.
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    /**
     * Given to FocusManager and QqAuthHelper. For "WX" or "QQ", it checks by package name that the
     * matching app is installed and only shows a toast if not. Otherwise, and for any other bizId,
     * it opens the loading dialog, which the login callbacks close.
     */
    LoginStartListener loginStartListener = new LoginStartListener() {
        @Override
        public void onLoginStart(boolean isOtherLoginSuccess, String bizId) {
            if (bizId.equals("WX")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getInstance(), "com.tencent.mm")) {
                    ToastUtil.show("本机未安装微信应用");
                    return;
                }
            } else if (bizId.equals("QQ")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getInstance(), "com.tencent.mobileqq")) {
                    ToastUtil.show("本机未安装QQ应用");
                    return;
                }
            }
            LoadingDialog.show(RegisterUserActivity2.this, "正在登录中...");
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters this handler, so it is registered again each time the screen returns
        // to the foreground.
        SMSSDK.registerEventHandler(smsEventHandler); //注册短信回调
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(smsEventHandler); //注销短信回调
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS callback once more when the activity is torn down.
        SMSSDK.unregisterEventHandler(smsEventHandler);


        // Removes any pending tick so the countdown does not touch views after destroy.
        stopCountdown();
        EventBus.getDefault().unregister(this);
        FocusManager.getInstance().detach();
        // Releases the QQ helper created in initView; its QQ callbacks are no longer needed.
        qqLoginHelper.releaseResource();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Get-code path: checks the guard, area code and phone number, then asks for
            // confirmation. The countdown and the SMSSDK request start only when "好" is tapped.
            case R.id.tv_getauthcode:
                if (loginInProgress) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.show("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }

                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.show("提交的手机号码不可为空");
                    return;
                }

                final MessageDialog dialog = new MessageDialog(this).init();
                // The dialog title joins city.getAreaCode() and the digits-only number, and it is
                // substituted into the smssdk_make_sure_mobile_detail format string.
                String title = city.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                StringBuilder builder = new StringBuilder();
                builder.append(String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), new Object[]{title}));
                dialog.setTitle("确认手机号码");
                dialog.setMessage(builder.toString());
                dialog.setPositiveButton("好", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first tick comes one second later, and the SMS result arrives
                        // through smsEventHandler.
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        SMSSDK.getVerificationCode(areaCode, phonenumber);
                        Logger.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + areaCode);
                        FileLogger.writeLogIfEnabled(TAG, "绑定的手机号=" + phonenumber);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();

                break;
            // Voice path: same guard and checks, with a fixed message announcing a four-digit
            // spoken code.
            case R.id.tv_voiceverifycode:
                if (loginInProgress) {
                    ToastUtil.show("正在登录中...");
                    return;
                }

                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.show("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }

                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.show("提交的手机号码不可为空");
                    return;
                }

                final MessageDialog dialogVoice = new MessageDialog(this).init();
                String titleVoice = city.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                dialogVoice.setTitle("友情提示");
                dialogVoice.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                dialogVoice.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the same countdown and removes the voice listener. The voice link
                        // only becomes clickable again when a countdown expires with no retries
                        // left.
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phonenumber);
                        Logger.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + areaCode);
                    }
                });
                dialogVoice.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogVoice.dismiss();
                    }
                });
                dialogVoice.setCancelable(false);
                dialogVoice.show();

                break;
            // Commit path: the guard is set first, and each failed check resets it before
            // returning so the user can try again.
            case R.id.tv_commit:
                if (loginInProgress) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                loginInProgress = true;
                Logger.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + areaCode);
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.show("提交的区号不可为空,请检查当前国家和地区");
                    loginInProgress = false;
                    return;
                }

                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.show("提交的手机号码不可为空");
                    loginInProgress = false;
                    return;
                }

                // passwordMode decides which input must be non-empty: the password for a listed
                // test number, the SMS code otherwise.
                if (passwordMode) {
                    if (StringUtils4.isEmpty(authPassword)) {
                        ToastUtil.show("提交的密码不可为空");
                        loginInProgress = false;
                        return;
                    }
                } else {
                    if (StringUtils4.isEmpty(authCode)) {
                        ToastUtil.show("提交的验证码不可为空");
                        loginInProgress = false;
                        return;
                    }
                }

                // When registering is already true, nothing is sent.
                if (!registering) {
                    registering = true;
                    LoadingDialog.show(RegisterUserActivity2.this, "登录中", false, false);
                    // The digits-only number is encrypted with encryptKey; if AesUtil returns
                    // empty, the plain number is sent instead.
                    String encryptedPhone = AesUtil.encrypt(phonenumber, encryptKey, SdkConfig.hexDigits);
                    if (StringUtils4.isEmpty(encryptedPhone)) {
                        encryptedPhone = phonenumber;
                    }
                    // A random 12-character password is generated and saved before the request;
                    // onLoginSuccess later replaces it with the pwd the server returns.
                    final String password = StringUtils4.randomString(12);
                    UserSession.savePassword(password);

                    String param = "";
                    if (passwordMode) {
                        param = authPassword;
                    } else {
                        param = authCode;
                    }
                    // Inputs and cached values are cleared before the request, so a failed attempt
                    // needs a fresh code. The watchers mark the inputs invalid and grey out
                    // commit.
                    etAuthcode.setText("");
                    authCode = "";
                    etAuthword.setText("");
                    authPassword = "";

                    new RegisterApi().register("1", ImLoginHelper.buildFullInfo(
                            "", sex, password, invite_num, areaCode, encryptedPhone, param
                    ), new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleLogin((PersonalInfo) data);
                        }

                        // Both guard flags are reset whether or not the response carried data; a
                        // null result only shows a toast.
                        private void handleLogin(PersonalInfo data) {
                            LoadingDialog.dismiss();
                            if (data != null) {
                                onLoginSuccess(data);
                            } else {
                                ToastUtil.show("登录失败，请重试");
                            }
                            loginInProgress = false;
                            registering = false;
                        }


                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            LoadingDialog.dismiss();
                            // Error mapping: -1 means no network, -804 shows a fixed login-failed
                            // toast, 612 opens the dialog built from the JSON in errorMsg, and any
                            // other code shows the server's message.
                            if (errorCode == -1) {
                                ToastUtil.show("网络连接失败，请检查后重试");
                            } else if (errorCode == -804) {
                                ToastUtil.show("登录失败，");
                            } else if (errorCode == 612) {
                                showVerifyErrorDialog(errorMsg);
                            } else {
                                ToastUtil.show(errorMsg);
                            }
                            loginInProgress = false;
                            registering = false;
                        }
                    });
                }
                break;
        }

    }

    /**
     * Bound by ButterKnife to the country code, clear and skip views.
     */
    @OnClick({R.id.tv_countrycode, R.id.iv_clean, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(RegisterUserActivity2.this, CountryCodeActivity.class);
                // Request code 86; onActivityResult accepts only result code 87 with a "citymodel"
                // extra.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the phone field fires its watcher, which hides the clear icon and
                // disables get-code; the code and password fields and their cached values are
                // reset too.
                etPhone.setText("");
                etAuthcode.setText("");
                authCode = "";
                etAuthword.setText("");
                authPassword = "";
                break;
            case R.id.tv_skip:
                if (loginInProgress) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                // Skip registration sets the guard and opens the loading dialog; skipRegister's
                // callbacks close the dialog and clear the guard.
                loginInProgress = true;
                LoadingDialog.show(this, "登录中", false, false);
                skipRegister(this, sex);
                break;
        }
    }

    private QqAuthHelper qqLoginHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq
        if (requestCode == Constants.REQUEST_LOGIN) {
            // QQ login results are forwarded to QqAuthHelper, which reports through
            // qqLoginListener.
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 86) {
            // Only result 87 updates the country. A null city leaves the previous areaCode in
            // place.
            if (resultCode == 87) {
                city = data.getParcelableExtra("citymodel");
                if (city != null) {

                    areaCode = city.getAreaCode();

                    tvCountrycode.setText(areaCode);

                }

            }
        }
    }

    /**
     * Removes any pending tick and drops the runnable; onDestroy calls it.
     */
    private void stopCountdown() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Reads the exception message as JSON with "detail" and "status". Only a non-empty detail
     * leads to an error report and a dialog whose text depends on the status: 462 means a rate
     * limit, 463 to 465 and 476 to 478 suggest voice codes, and an unlisted code such as 999 shows
     * a generic message with the number. Cast or parse failures are only logged.
     */
    private void handleSmsError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            if (!StringUtils4.isEmpty(des)) {
                //上报错误信息
                ErrorReporter.getInstance().report(status, des);
                String msg = "";
                if (status == 600) {
                    msg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    msg = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    msg = "请填写正确的手机号码";
                } else if (status == 604) {
                    msg = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    msg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    msg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    msg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    msg = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    msg = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                MessageDialog dialog = new MessageDialog(this).init();
                dialog.setMessage(msg);
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * *****************************************接入微信*****************************************
     */
    private WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Open id and access token from the latest WeChat or QQ authorization, passed on to
     * registerThirdParty.
     */
    String openId, accessToken;
    /**
     * Invite code passed to every registration call made from this screen.
     */
    String invite_num = "";

    /**
     * The WeChat auth code arrives on the main thread. It is used only when FocusManager's focused
     * id equals the WeChat button's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        if (wxCodeEvent != null) {
            if (FocusManager.getInstance().getFocusedId() == llWxlogin.getId()) {
                final String code = wxCodeEvent.getCode();
                loginWithWxCode(code);
            }

        }
    }

    /**
     * Step one of WeChat login: exchanges the code for open info. On success, the access token is
     * saved as the password and fetchWxUserInfo runs next; a failure closes loading and shows a
     * toast.
     */
    private void loginWithWxCode(String code) {
        loginRepository.fetchOpenInfo(code, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleWxOpenInfo((WxOpenInfo) data);
            }

            private void handleWxOpenInfo(WxOpenInfo data) {
                wxOpenInfo = data;
                if (wxOpenInfo != null) {
                    UserSession.savePassword(wxOpenInfo.accessToken);
                    fetchWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Step two: fetches the WeChat profile with the openid and token, stores both, then registers
     * with type "wx" using the profile's city, avatar and nickname.
     */
    private void fetchWxUserInfo(final WxOpenInfo data) {
        loginRepository.fetchUserInfo(data.openid, data.accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Object userInfo) {
                handleWxUserInfo((WxUserInfo) userInfo);
            }

            private void handleWxUserInfo(WxUserInfo userInfo) {
                wxUserInfo = userInfo;
                accessToken = data.accessToken;
                openId = data.openid;
                registerThirdParty("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname, invite_num);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * The cancel event for WeChat only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCodeStub wxCancleEvent) {
        if (wxCancleEvent != null) {
            dismissLoading();
        }
    }

    /**
     * Shared by WeChat ("wx") and QQ ("qq"). Every argument StringUtils4.isEmpty reports as empty
     * is replaced by "". The fifth parameter also becomes the session password, and both callers
     * pass the access token in that position.
     */
    private void registerThirdParty(String isQQ, String sex, String city, String img,
                                    String nickname, String openid, String unionid,
                                    String invite_num) {
        isQQ = StringUtils4.isEmpty(isQQ) ? "" : isQQ;
        sex = StringUtils4.isEmpty(sex) ? "" : sex;
        city = StringUtils4.isEmpty(city) ? "" : city;
        img = StringUtils4.isEmpty(img) ? "" : img;
        nickname = StringUtils4.isEmpty(nickname) ? "" : nickname;
        openid = StringUtils4.isEmpty(openid) ? "" : openid;
        unionid = StringUtils4.isEmpty(unionid) ? "" : unionid;
        invite_num = StringUtils4.isEmpty(invite_num) ? "" : invite_num;
        final String password = nickname;
        final String thesex = sex;
        loginRepository.registerThirdParty(isQQ, sex, city, img, nickname, openid, unionid, password, invite_num, new ResponseCallback() {
            @Override
            public void onSuccess(Object userInfo) {
                handleRegisterResponse((LoginResponse) userInfo);
            }

            // On success: binds the IM user, decrypts and stores any bound phone, writes the
            // session fields, saves and reloads the session, stores umappkey, starts the iLive
            // login, then leaves the screen.
            private void handleRegisterResponse(LoginResponse result) {
                dismissLoading();
                ImLoginManager.getInstance().bindUser(RegisterUserActivity2.this, result.userid);
                if (!StringUtils4.isEmpty(result.phone)) {
                    String phoneNumber = AesUtil.decrypt(result.phone, encryptKey, SdkConfig.hexDigits);
                    UserSession.saveBindPhonenumber(phoneNumber);
                    UserSession.setBindPhonenumber(phoneNumber);
                }
                UserSession.setUserid(result.userid);
                UserSession.setPassword(password);
                UserSession.setUsersig(result.usersig);
                UserSession.setSex(result.sex);
                UserSession.setUsernum(result.usernum);
                UserSession.savePassword(password);
                // The session is saved before loadSession reads it back, so the reload sees the
                // values just set.
                UserSession.saveSessionIfValid();
                UserSession.loadSession();
                new PrefStore(PrefStore.USER_FILE).putString("umappkey", result.umappkey);
                FileLogger.writeDebugLog("userRegister", "第三方注册成功");
                FileLogger.writeDebugLog("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");
                LoginController.getInstance().requestILiveLogin();
                // A sex code of "2" with isNewUser 0 goes to AuthNavigator. Every other case opens
                // profile setup with "first", sets both preference flags and finishes.
                if (thesex.equals("2")) {
                    if (result.isNewUser == 0) {
                        AuthNavigator.navigate(RegisterUserActivity2.this, false);
                        finish();
                    } else {
                        UserProfileNavigator.open(RegisterUserActivity2.this, "first");
                        PrefStore.putBoolean("isfrist", false);
                        PrefStore.putBoolean("SettingParam", true);
                        finish();
                    }
                } else {
                    UserProfileNavigator.open(RegisterUserActivity2.this, "first");
                    PrefStore.putBoolean("isfrist", false);
                    PrefStore.putBoolean("SettingParam", true);
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoading();
                // Re-enables the QQ button, which the QQ onComplete disabled; error 612 shows the
                // support dialog built from errorMsg.
                llQqlogin.setClickable(true);
                if (errorCode == 612) {
                    showVerifyErrorDialog(errorMsg);
                } else {
                    showShortToast("登录失败，请重新登录");
                }
            }
        });
    }

    /**
     * *****************************************接入QQ*****************************************
     */
    QqAuthListener qqLoginListener = new QqAuthListener() {
        @Override
        public void onComplete(final String openid, final String accessToken, Tencent mTencent) {
            // After QQ authorization, the button is disabled against repeat taps, the token is
            // saved as the password, and the Tencent profile request follows.
            llQqlogin.setClickable(false);
            UserSession.savePassword(accessToken);
            UserInfo info = new UserInfo(RegisterUserActivity2.this, mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject object = ((JSONObject) o);
                    // Parse errors are only printed; registration continues with whatever fields
                    // were filled.
                    try {
                        qqUserInfo.ret = object.getInt("ret");
                        qqUserInfo.nickname = object.getString("nickname");
                        qqUserInfo.gender = object.getString("gender");
                        qqUserInfo.figureurl_qq_2 = object.getString("figureurl_qq_2");
                        qqUserInfo.city = object.getString("city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RegisterUserActivity2.this.accessToken = accessToken;
                    openId = openid;
                    registerThirdParty("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, RegisterUserActivity2.this.accessToken, openId, qqUserInfo.nickname, invite_num);
                    // Loading is closed right after the register request is sent, and the register
                    // callbacks close it again.
                    dismissLoading();
                }

                @Override
                public void onError(UiError uiError) {
                    dismissLoading();
                    // Profile errors or a cancel re-enable the QQ button so the user can start
                    // over.
                    llQqlogin.setClickable(true);
                    showShortToast("登录错误");
                }

                @Override
                public void onCancel() {
                    dismissLoading();
                    llQqlogin.setClickable(true);
                    showShortToast("登录取消");
                }
            });
        }

        @Override
        public void onError() {
            // Failure or cancel of the QQ authorization itself only closes loading and shows a
            // toast.
            dismissLoading();
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            dismissLoading();
            showShortToast("取消登录");
        }
    };


    /**
     * Registers without a phone or third-party account, using a random 12-character password saved
     * first. Success goes through onLoginSuccess. Only loginInProgress is reset; the registering
     * flag is not involved.
     */
    public void skipRegister(Context activity, String sex) {

        final String password = StringUtils4.randomString(12);
        UserSession.savePassword(password);

        ImLoginHelper.registerUser(sex, password, "", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLogin((PersonalInfo) data);
            }

            private void handleLogin(PersonalInfo data) {
                LoadingDialog.dismiss();
                if (data != null) {
                    onLoginSuccess(data);
                } else {
                    ToastUtil.show("数据解析失败，请检查后重试");
                }
                loginInProgress = false;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LoadingDialog.dismiss();
                if (errorCode == -1) {
                    ToastUtil.show("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.show(errorMsg);
                }
                loginInProgress = false;
            }
        });
    }

    /**
     * Writes the server's account into UserSession in a fixed order: IM bind, bound phone, ids and
     * credentials, save then reload, umappkey, and iLive login. It then opens profile setup with
     * "first" and finishes.
     */
    private void onLoginSuccess(PersonalInfo data) {
        ImLoginManager.getInstance().bindUser(this, data.userid);
        if (!StringUtils4.isEmpty(data.phone)) {
            String phoneNumber = AesUtil.decrypt(data.phone, encryptKey, SdkConfig.hexDigits);
            UserSession.saveBindPhonenumber(phoneNumber);
            UserSession.setBindPhonenumber(phoneNumber);
        }
        UserSession.setUserid(data.userid);

        // The server's pwd replaces the locally generated password saved before the request.
        UserSession.setPassword(data.pwd);
        UserSession.setUsersig(data.usersig);
        UserSession.setSex(data.sex);
        UserSession.setUsernum(data.usernum);
        UserSession.savePassword(data.pwd);
        UserSession.saveSessionIfValid();
        UserSession.loadSession();
        new PrefStore(PrefStore.USER_FILE).putString("umappkey", data.umappkey);
        //登陆ILIVE
        LoginController.getInstance().requestILiveLogin();
        PrefStore.putBoolean("SettingParam", true);
        UserProfileNavigator.open(RegisterUserActivity2.this, "first");
        finish();
    }

    /**
     * errorMsg must be JSON that Gson maps to ErrorResponse; its message becomes the dialog text.
     * The contact button opens error.gotourl through SchemeRouter only when QQ is installed.
     */
    private void showVerifyErrorDialog(String errorMsg) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(errorMsg);
        Gson gson = new Gson();
        final ErrorResponse error = gson.fromJson(element, ErrorResponse.class);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(error.message);
        dialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (AppInstallChecker.isInstalled(RegisterUserActivity2.this, "com.tencent.mobileqq")) {
                    SchemeRouter.handleScheme(error.gotourl, RegisterUserActivity2.this);
                } else {
                    showShortToast("本机未安装QQ应用");
                }
            }
        });

        dialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // shown only while the activity is alive.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
