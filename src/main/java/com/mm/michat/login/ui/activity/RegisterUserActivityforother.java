/*
 * Phone-number registration screen that signs up a user under a nickname and sex passed in the
 * starting intent. Typing a phone number formats it with spaces, stores the digits-only form in
 * phonenumber, and enables the get-code button. That button starts a 60-second countdown and sends
 * an AES-encrypted account JSON. The commit button is enabled only when the phone field is
 * non-empty and the code has at least 4 characters. It sends a register request; on success the
 * returned profile is stored in UserSession and the profile screen opens. The loggingIn and
 * submitting flags block repeat requests and closing while a request runs.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.Editable;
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ErrorReporter;
import unnamed.ErrorResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLogger;
import unnamed.ImLoginHelper;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.DeviceUtil;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.LoginController;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.PhoneAccount;
import unnamed.PrefStore;
import unnamed.RegisterApi;
import unnamed.RegisterSuccessEvent;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.SdkConfig;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;

/**
 * Implements View.OnClickListener so the update methods can attach this activity to the get-code
 * and commit buttons, or detach it to disable them.
 */
public class RegisterUserActivityforother extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Tag passed to FileLogger when a code request is logged.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;

    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.iv_clean)
    public ImageView ivClean;

    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;

    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;

    @BindView(R.id.et_authcode)
    public EditText etAuthcode;

    @BindView(R.id.tv_commit)
    public TextView tvCommit;

    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    /**
     * Filled in beforeCreate and read in initView to size the status-bar background view.
     */
    private int statusBarHeight = 0;
    /**
     * Both defaults are replaced in getIntentData, and getStringExtra returns null when the extra
     * is absent.
     */
    private String nickname = "";
    private String sex = "1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruserforother;}

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // These values are passed unchanged to ImLoginHelper.buildFullInfo on commit.
        sex= getIntent().getStringExtra("sex");
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The flag mask equals the flag value, so this sets translucent status and touches no
        // other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // getIdentifier returns 0 when the platform has no such dimension, so the size lookup
            // is skipped.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources()
                    .getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the lookup fails or gives a non-positive size.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
            }
        }
        catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventBus to receive RegisterSuccessEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        // With a translucent status bar the content starts under it, so this view is given exactly
        // the status-bar height to fill that strip.
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(statusBarParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        new PrefStore(PrefStore.CONFIG_FILE).getString("protocol_url", "");
        new PrefStore(PrefStore.CONFIG_FILE).getString("privacy_policy_url", "");

        // A missing or non-numeric config value makes Integer.valueOf throw, which leaves
        // registerType at 2.
        try {
            registerType =
                Integer.valueOf(new PrefStore(PrefStore.CONFIG_FILE).getString(PrefStore.REGISTER_TYPE_KEY));
        }
        catch (Exception e) {
            registerType = 2;
        }

        // The cast requires the button background to be a GradientDrawable. The kept reference is
        // the drawable that updateGetAuthCodeButton recolors.
        authCodeBackground = (GradientDrawable)tvGetauthcode.getBackground();
        authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitBackground = (GradientDrawable)tvCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Starts from a blank CityModel; onActivityResult replaces it with the chosen country's
        // code.
        areaCode = cityModel.getAreaCode();

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Groups the digits as "xxx xxxx xxxx" while typing and drops the separator on delete
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {
                // Typing the 4th digit of "1381" (count 1, len 4) gives "138 1", and typing the
                // 9th character of "138 12345" gives "138 1234 5". The setText calls re-enter this
                // method with count equal to the new length (5 or 10), so neither branch runs
                // again.
                int len = s.toString().length();
                // count 0 means characters were removed and none inserted. Deleting the digit
                // after a separator leaves, for example, "138 " (len 4), which is cut back to
                // "138".
                if (count == 0) {
                    if (len == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (len == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }

                if (count == 1) {
                    if (len == 4) {
                        String s1 = s.subSequence(0, 3).toString() + " ";
                        String s2 = s.subSequence(3, len).toString();
                        etPhone.setText(s1 + s2);
                    }
                    if (len == 9) {
                        String s1 = s.subSequence(0, 8).toString() + " ";
                        String s2 = s.subSequence(8, len).toString();
                        etPhone.setText(s1 + s2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text counts as a valid phone; no length or format check is made
                // here.
                if (StringUtils4.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    updateGetAuthCodeButton(false);
                    phoneValid = false;
                    updateCommitButton();
                }
                else {
                    ivClean.setVisibility(View.VISIBLE);
                    updateGetAuthCodeButton(true);
                    phoneValid = true;
                    updateCommitButton();
                    // Stored without spaces or a "+86" prefix, and only when the field is
                    // non-empty, so clearing the field keeps the last value. Both buttons are
                    // disabled in that case.
                    phonenumber = stripPhoneNumber(etPhone.getText().toString().trim());
                }
                // setText in onTextChanged moves the cursor, so it is put back at the end after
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
                // The code is accepted once it has at least 4 characters after trimming; there is
                // no upper limit.
                if (StringUtils4.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    updateCommitButton();
                }
                else {
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButton();
                    }
                    else {
                        authCodeValid = false;
                        updateCommitButton();
                    }
                }
            }
        });
    }

    /**
     * Sent as the invite value in the register request; nothing in this class changes it.
     */
    String invite_num = "";
    private String authCode;
    private String areaCode;
    private String phonenumber;

    /**
     * Builds a PhoneAccount with the device id, serializes it with Gson, and encrypts it with the
     * channel name and SdkConfig.hexDigits. If encryption gives an empty string, no request is
     * sent and neither callback runs.
     */
    private void sendAuthCode(String phonenumber, String areaCode) {

        PhoneAccount phoneAccount =
            new PhoneAccount(phonenumber, areaCode, DeviceUtil.getUdid());
        String jsonStr = new Gson().toJson(phoneAccount, PhoneAccount.class);

        String content = AesUtil.encrypt(jsonStr, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

        if (!StringUtils4.isEmpty(content)) {
            new RegisterApi().requestAuthCode(content, new ResponseCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // A success only reveals the status row; the countdown keeps running.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errCode, String message) {

                    ErrorReporter.getInstance().report("验证码获取失败" + message + "--号码" + RegisterUserActivityforother.this.phonenumber, ErrorReporter.TYPE_AUTH_CODE_FAIL);

                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting 1 makes the next countdown tick drop to 0, which resets the button
                    // text and enables it again instead of waiting out the rest of the 60 seconds.
                    countdownSeconds = 1;
                    // -1 is treated as a network failure in every callback of this class; other
                    // codes show the server message in a dialog.
                    if (errCode == -1) {
                        ToastUtil.show("网络失败，请稍后再试");
                    }
                    else
                    showErrorDialog(errCode, message);
                }
            });
        }
    }

    GradientDrawable authCodeBackground;
    GradientDrawable commitBackground;
    /**
     * The commit button is enabled only when both are true. They are set by the two text watchers.
     */
    boolean authCodeValid, phoneValid;

    /**
     * The enabled state is enforced by attaching or removing the click listener, not just by
     * color, so a greyed-out button cannot fire onClick.
     */
    public void updateCommitButton() {
        if (authCodeValid && phoneValid) {
                commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
                tvCommit.setBackgroundDrawable(commitBackground);
                tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
                tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                tvCommit.setOnClickListener(this);
            }
            else {
                commitBackground.setColor(getResources().getColor(R.color.DividerColor));
                tvCommit.setBackgroundDrawable(commitBackground);
                tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
                tvCommit.setOnClickListener(null);
            }
    }

    /**
     * When working is true the button is colored and clickable; when false it is grey and has no
     * listener.
     */
    public void updateGetAuthCodeButton(boolean working) {
        if (working) {
            authCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        }
        else {
            authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * Set once the commit checks pass and cleared in both register callbacks. While set, it blocks
     * code requests, further commits, and the close button.
     */
    private boolean loggingIn = false;
    /**
     * Replaced by the country picker result in onActivityResult, which may also set it to null.
     */
    CityModel cityModel = new CityModel();
    private int registerType = 2;

    /**
     * The "+86" branch is tried first at each position, so "+86 138 1234 5678" becomes
     * "13812345678", and any other non-digit character is also removed.
     */
    Pattern noDigit = Pattern.compile("(\\+86)|[^0-9]");

    private String stripPhoneNumber(String lastNumber) {
        return noDigit.matcher(lastNumber).replaceAll("");
    }

    /**
     * Registers with a random 12-character password that is saved to UserSession before the
     * request is made. On success it takes the same onLoginSuccess path as the commit button. Both
     * callbacks clear loggingIn.
     */
    public void registerForOther(Context context, String nickname) {

        String password = StringUtils4.randomString(12);
        UserSession.savePassword(password);
        ImLoginHelper.registerUser(nickname, password, "", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoginResult((PersonalInfo)data);
            }

            public void handleLoginResult(PersonalInfo info) {
                dismissLoading();
                if (info != null) {
                    onLoginSuccess(info);
                }
                else {
                    ToastUtil.show("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                ToastUtil.show(errCode==-1?"网络连接失败，请检查后重试":message);
                loggingIn = false;
            }
        });
    }

    /**
     * Second guard against duplicate register requests. It is set after loggingIn and cleared in
     * both commit callbacks.
     */
    boolean submitting = false;

    public void dismissLoading() {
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
        // Cancels any pending countdown tick so the runnable does not update views after
        // destruction.
        removeHeartBeat();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Seconds left before the get-code button is usable again. Each countdown tick lowers it by 1,
     * and it is reset to 60 when it reaches 0.
     */
    private long countdownSeconds = 60;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The first tick comes 1 second after a click and moves 60 to 59, showing "59秒后重新获取". After 59
     * more ticks it reaches 0, restores the label, re-enables the button, and stops reposting.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivityforother.this);
                updateGetAuthCodeButton(true);
                mMainHandler.removeCallbacks(RegisterUserActivityforother.this.mHeartBeatRunable);
            }
            else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                updateGetAuthCodeButton(false);
                // Each tick posts itself again one second later, which keeps the chain going until
                // the count hits 0 or removeHeartBeat runs.
                mMainHandler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getauthcode:
                if (loggingIn) {
                    ToastUtil.show("正在登录中。。。");
                    break;
                }
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.show("提交的区号不可为空,请检查当前国家和地区");
                    break;
                }
                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.show("提交的手机号码不可为空");
                    break;
                }
                // The countdown starts before the request is sent. A failed request ends it early
                // through countdownSeconds = 1 in onFail.
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                sendAuthCode(phonenumber, areaCode);
                Logger.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + areaCode);
                FileLogger.writeLogIfEnabled(TAG, "绑定的手机号=" + phonenumber);
                ErrorReporter.getInstance().report("获取验证码动作" + phonenumber, ErrorReporter.TYPE_AUTH_CODE_CLICK);
                break;

            case R.id.tv_commit:
                if (loggingIn) {
                    ToastUtil.show("正在登录中。。。");
                    break;
                }
                // loggingIn is set once the validation checks pass, so an early break on an empty
                // field leaves it false and does not block later commits or closing.
                Logger.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + areaCode);

                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.show("提交的区号不可为空,请检查当前国家和地区");
                    break;
                }
                if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.show("提交的手机号码不可为空");
                    break;
                }
                if (StringUtils4.isEmpty(authCode)) {
                    ToastUtil.show("提交的验证码不可为空");
                    break;
                }
                // loggingIn is set before the submitting check, so a repeated tap during a request
                // also leaves it true until a callback clears it.
                loggingIn = true;
                if (submitting) {
                    break;
                }
                submitting = true;
                LoadingDialog.show(this, "登录中",false,false);

                // The phone number is sent encrypted; if encryption gives an empty result, the
                // plain digits are sent instead.
                String pn =
                    AesUtil.encrypt(phonenumber, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                if (StringUtils4.isEmpty(pn)) {
                    pn = phonenumber;
                }
                // A new random password is generated for each commit and saved locally before the
                // request. onLoginSuccess later overwrites it with the server's pwd.
                String password = StringUtils4.randomString(12);
                UserSession.savePassword(password);
                ErrorReporter.getInstance().report("提交的手机号" + phonenumber, ErrorReporter.TYPE_COMMIT_LOGIN);
                new RegisterApi().register("3", ImLoginHelper.buildFullInfo(nickname, sex, password,
                    invite_num, areaCode, pn, authCode), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleLoginResult((PersonalInfo)data);
                    }

                    public void handleLoginResult(PersonalInfo info) {
                        dismissLoading();
                        if (info != null) {
                            onLoginSuccess(info);
                        }
                        else {
                            ToastUtil.show("登录失败，请重试");
                        }
                        loggingIn = false;
                        submitting = false;
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        ErrorReporter.getInstance().reportError(errCode + message, ErrorReporter.TYPE_REGISTER_FAIL);
                        dismissLoading();
                        // Code -804 shows a wrong-code message. Code 612 passes the message to
                        // showServiceDialog, which expects JSON. Any other code shows the message
                        // text.
                        if (errCode == -1) {
                            ToastUtil.show("网络连接失败，请检查后重试");
                        }
                        else if (errCode == -804) {
                            ToastUtil.show("验证码错误");
                        }
                        else if (errCode == 612) {
                            RegisterUserActivityforother.this.showServiceDialog(message);
                        }
                        else {
                            ToastUtil.show(message);
                        }
                        loggingIn = false;
                        submitting = false;
                    }
                });
                break;
        }
    }

    /**
     * These views are wired by ButterKnife. The get-code and commit buttons are instead routed to
     * onClick through listeners set in the update methods.
     */
    @OnClick({R.id.tv_countrycode, R.id.iv_clean, R.id.iv_close})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_countrycode:
                intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // Request code 86 pairs with the check in onActivityResult, which also requires
                // result code 87 from the picker.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the text runs afterTextChanged, which hides this icon and disables both
                // buttons.
                etPhone.setText("");
                break;
            case R.id.iv_close:
                // Closing is refused while a register request is pending.
                if (loggingIn){
                    ToastUtil.show("正在登录中。。。");
                    break;
                }
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RegisterSuccessEvent event) {
        // && binds tighter than ||. Below API 18 the activity always finishes; from API 18 it
        // finishes only if not already finishing or destroyed.
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, so cancelling the picker keeps the current
        // area code.
        if (requestCode == 86 && resultCode == 87) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                areaCode = cityModel.getAreaCode();
                tvCountrycode.setText(areaCode);
            }
        }
    }

    /**
     * Nulling the runnable makes later calls do nothing; it must not be posted again after this.
     */
    private void removeHeartBeat() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps and closes only through its confirm
     * button.
     */
    private void showErrorDialog(int errorCode, String message) {
        final MessageDialog dialog = new MessageDialog(this).build();
        dialog.setMessage(message);
        dialog.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the server profile into UserSession, decrypting the phone with the same channel name
     * and hex digits used to encrypt it. It then reloads the session, starts the live login, opens
     * the profile screen in "first" mode, and finishes this activity.
     */
    private void onLoginSuccess(PersonalInfo info) {
        ImLoginManager.getInstance().setCurrentUser(this,info.userid);
        if (!StringUtils4.isEmpty(info.phone)) {
            String phone = AesUtil.decrypt(info.phone, MiChatApplication.defaultChannelName,
                SdkConfig.hexDigits);
            UserSession.saveBindPhonenumber(phone);
            UserSession.setBindPhonenumber(phone);
        }
        UserSession.setUserid(info.userid);
        UserSession.setPassword(info.pwd);
        UserSession.setUsersig(info.usersig);
        UserSession.setSex(info.sex);
        UserSession.setUsernum(info.usernum);
        UserSession.savePassword(info.pwd);
        // Saving comes before loadSession so the reload reads the values just set.
        UserSession.saveSessionIfValid();
        // 重新加载用户信息
        UserSession.loadSession();
        new PrefStore(PrefStore.PARAM_FILE).putString("umappkey", info.umappkey);
        LoginController.getInstance().requestILiveLogin();
        PrefStore.saveBoolean("SettingParam", true);

        UserProfileNavigator.navigate(this, "first");
        finish();
    }

    /**
     * The message is parsed as JSON into ErrorResponse, whose message field is shown and whose
     * gotourl is opened by the contact button.
     */
    private void showServiceDialog(String message) {
        JsonParser parse = new JsonParser();

        final JsonElement element = parse.parse(message);
        final ErrorResponse errorResponse = new Gson().fromJson(element, ErrorResponse.class);

        final MessageDialog dialog = new MessageDialog(this).build();
        dialog.setMessage(errorResponse.message);
        dialog.setButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // gotourl is routed only when the checked package is installed; otherwise a toast
                // says the app is missing.
                if (AppInstallChecker.isAppInstalled(RegisterUserActivityforother.this, "com.tencent.mobileqq")) {

                    SchemeRouter.handleScheme(errorResponse.gotourl, RegisterUserActivityforother.this);
                }
                else {
                    showShortToast("本机未安装QQ应用");
                }
            }
        });

        dialog.setCancelable(false);
        // Skips showing the dialog when the activity is already finishing, for example after the
        // close button.
        if (!this.isFinishing()){
            dialog.show();
        }
    }
}
