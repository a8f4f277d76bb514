/*
 * Runs a phone-binding screen where the user types a phone number, asks the server for an SMS
 * code, and submits the number and code to bind the phone to the current account. Two text
 * watchers keep the shared flags phoneValid and authCodeValid and the cached phonenumber and
 * authCode up to date. Those flags decide whether the code and commit buttons carry this activity
 * as their click listener, so onClick only receives their taps while they are enabled. A tap on
 * the code button starts a 60-second countdown on a main-thread Handler and sends an encrypted
 * code request. A tap on commit sends the verification once at a time, and the outcome either
 * posts a bound event and closes, or maps the server's error code to a toast or dialog.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AesUtil;
import unnamed.FileLogger;
import unnamed.DensityUtil;
import unnamed.DeviceUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.OneKeyLoginManager;
import unnamed.PhoneAccount;
import unnamed.PhoneBoundEvent;
import unnamed.PrefStore;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.SdkConfig;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.RegisterApi;
import unnamed.UserSession;


/**
 * Screen that binds a phone number to an account. The ButterKnife fields below are filled by
 * ButterKnife.bind in onCreate, and every handler that touches them relies on that binding having
 * run.
 */
public class BindPhoneActivityforother extends MichatBaseActivity
        implements View.OnClickListener {


    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_commit)
    public TextView rbCommit;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.tv_findaccount)
    public AlxUrlTextView tvFindaccount;

    /**
     * Id of the support account read from preferences in initView. The contact-support dialogs
     * route to it and use a fixed id when it is empty.
     */
    String systemUser;
    /**
     * Status bar height in pixels, resolved in beforeCreate and used in initView to size the
     * status-bar placeholder image.
     */
    private int statusBarHeight = 0;
    /**
     * Bind mode sent with the verify request and tested in the -5 failure branch. getIntentData
     * replaces this default with the "bindphonemode" extra.
     */
    private String bindMode = "new";


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Runs before the layout exists. The translucent status flag lets content draw under the
     * status bar, which is why initView adds a placeholder of the bar's height.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the system dimension by name. A result of 0 means it was not found, and the
            // pixel size is then not read.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp converted to pixels when the lookup found nothing or gave a
            // non-positive size. Any exception is only logged, so the height can stay 0.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The extra overrides the "new" default. verifyPhone receives this value, and the -5
        // failure branch compares it with "new".
        bindMode = getIntent().getStringExtra("bindphonemode");
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphoneforother;
    }

    @Override
    protected void initView() {
        // Dark status-bar icons plus a transparent immersive colour, so the placeholder image
        // sized here shows through behind the status bar.
        StatusBarUtil.setLightStatusBar(this, true);
        // The placeholder is exactly statusBarHeight tall and full width, pushing the rest of the
        // layout below the translucent bar.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        try {
            // The stored auth mode is parsed as an integer, and any failure, such as a missing or
            // non-numeric value, falls back to 2.
            authMode = Integer.valueOf(new PrefStore(PrefStore.PREF_FILE_NAME).getString(PrefStore.KEY_AUTH_MODE));
        } catch (Exception e) {
            authMode = 2;
        }
        // An empty default here makes the contact-support buttons use their fixed fallback id.
        systemUser = new PrefStore(PrefStore.PREF_FILE_NAME).getString("systemuser", "");
        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");

        // Both buttons start in the grey disabled look and with no click listener. They only turn
        // active through setAuthCodeButtonEnabled and refreshCommitButton.
        authCodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Same disabled start for the commit button. It stays inert until both watchers report
        // valid input.
        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Formats the number as it is typed by inserting a space after the 3rd and 7th digit.
        // Because the field stays numeric, only the digits survive stripPhoneNumber.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // i is the full text length, spaces included, so 4 and 9 are the positions right
                // after "ddd" and "ddd dddd".
                int i = s.toString().length();
                // count == 0 is a deletion. For example, erasing back to "138 " (length 4) trims
                // the trailing space to "138", so the user does not have to delete the separator
                // by hand.
                if (count == 0) {
                    if (i == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (i == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                // count == 1 is a single typed character. For example, typing "1" after "138"
                // gives "1381" (length 4), which is rewritten as "138" + " " + "1" = "138 1".
                if (count == 1) {
                    if (i == 4) {
                        String head = s.subSequence(0, 3).toString();
                        String tail = s.subSequence(3, i).toString();
                        etPhone.setText(head + " " + tail);
                    }
                    // Second separator: "138 12345" (length 9) becomes head "138 1234" plus tail
                    // "5", giving "138 1234 5". The setText call re-enters this watcher with the
                    // whole text as count, which matches neither branch.
                    if (i == 9) {
                        String head = s.subSequence(0, 8).toString();
                        String tail = s.subSequence(8, i).toString();
                        etPhone.setText(head + " " + tail);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the clear icon, disables the code button and marks the phone
                // invalid. Non-empty input does the reverse and refreshes the commit button either
                // way.
                if (StringUtils4.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthCodeButtonEnabled(false);
                    phoneValid = false;
                    refreshCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setAuthCodeButtonEnabled(true);
                    phoneValid = true;
                    refreshCommitButton();
                    // Caches the digits-only number used by both requests. For example, "138 1234
                    // 5678" becomes "13812345678".
                    phonenumber = stripPhoneNumber(etPhone.getText().toString().trim());
                    // 电话号码格式化处理
                }
                // setText above moves the cursor to the start, so it is put back at the end after
                // every edit.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });


        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Tracks the typed SMS code. The commit button needs at least 4 characters here plus a
        // non-empty phone field.
        etAuthcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils4.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    refreshCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Four or more characters count as a complete code. For example, "123" keeps
                    // commit disabled and "1234" enables it if phoneValid is also true.
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        refreshCommitButton();
                    } else {
                        authCodeValid = false;
                        refreshCommitButton();
                    }
                }
            }
        });

        // Seeds the area code from the default CityModel created with the field. onActivityResult
        // replaces it once a country is picked.
        areaCode = selectedCity.getAreaCode();
    }

    @Override
    protected void initData() {

    }


    String TAG = this.getClass().getSimpleName();


    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";
    String sex = "";
    String username = "";


    /**
     * Removes a literal "+86" and every non-digit. For example, "+86 138 1234" gives "1381234". An
     * empty input yields "".
     */
    private String stripPhoneNumber(String tel) {
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher2 = pattern.matcher(tel);
        return matcher2.replaceAll("");
    }

    /**
     * Validity flags written by the two text watchers. refreshCommitButton reads both.
     */
    boolean authCodeValid = false;
    boolean phoneValid = false;
    /**
     * Shape backgrounds captured from the two buttons in initView. They are recoloured to show the
     * enabled or disabled state.
     */
    GradientDrawable authCodeBackground;
    GradientDrawable commitBackground;

    /**
     * Enabling recolours the button and attaches this activity as its listener. Disabling greys it
     * and removes the listener, so taps never reach onClick while it is disabled. The countdown
     * runnable calls this on every tick.
     */
    public void setAuthCodeButtonEnabled(boolean enable) {
        if (enable) {
            authCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * The commit button is only clickable when both flags are true. Otherwise its listener is
     * removed, so onClick's tv_commit branch cannot run with missing input from the UI.
     */
    public void refreshCommitButton() {
        if (authCodeValid && phoneValid) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so the runnable stops updating views after the screen
        // is destroyed.
        stopCountdown();

    }


    /**
     * Handles the statically wired views. The code and commit buttons are wired dynamically and go
     * through onClick instead.
     */
    @OnClick({R.id.iv_close, R.id.tv_countrycode, R.id.iv_clean, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            // Both the right icon and the country code label open the country picker with request
            // code 86. onActivityResult looks for result code 87.
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(BindPhoneActivityforother.this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;
            default:
                break;
        }
    }

    private long countdownSeconds = 60;
    private boolean countingDown = false;

    /**
     * Only the result code is checked, not the request code. A returned city updates both the
     * label, as name followed by area code, and the areaCode used by both requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null city from the extra leaves the previous label and area code unchanged.
        if (resultCode == 87) {
            selectedCity = data.getParcelableExtra("citymodel");
            if (selectedCity != null) {
                tvCountrycode.setText(selectedCity.getCityName() + selectedCity.getAreaCode());
                areaCode = selectedCity.getAreaCode();
            }
        }
    }

    /**
     * Currently selected country. It starts as a fresh CityModel and is replaced by the picker's
     * result.
     */
    CityModel selectedCity = new CityModel();
    /**
     * Read from preferences in initView, falling back to 2.
     */
    private int authMode = 2;

    /**
     * 发送验证码
     *
     * @param phonenumber
     */
    private void requestAuthCode(String phonenumber, String areacode) {
        // The request body is the number, area code and device UDID serialised to JSON and then
        // AES-encrypted. If encryption returns empty, no request is sent, although the countdown
        // started by onClick keeps running.
        PhoneAccount phoneAccount = new PhoneAccount(phonenumber, areacode, DeviceUtil.getUdid());
        String json = new Gson().toJson(phoneAccount, PhoneAccount.class);
        // Encrypts with the application's channel name and SdkConfig.hexDigits as key material.
        String result = AesUtil.encrypt(json, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        if (!StringUtils4.isEmpty(result)) {
            RegisterApi api = RegisterApi.getInstance();
            api.requestAuthCode(result, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // Shows the "code sent" status row. onFail hides it again.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errorCode, String exception) {
                    ErrorReporter.getInstance().report("验证码获取失败" + exception + "--号码" + BindPhoneActivityforother.this.phonenumber, ErrorReporter.TYPE_AUTH_CODE_FAIL);
                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting the counter to 1 makes the next tick decrement it to 0, which resets
                    // the button to "获取验证码" and re-enables it within about a second instead of
                    // waiting out the full 60.
                    countdownSeconds = 1;
                    if (errorCode == -1) {
                        ToastUtil.showToast("网络失败，请稍后再试");
                    } else {
                        showErrorDialog(errorCode, exception);
                    }
                }
            });
        }
    }


    /**
     * Handler on the main looper, so countdown ticks can touch views directly.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Countdown tick that re-posts itself every 1000 ms. onClick posts the first tick and
     * stopCountdown removes it.
     */
    private Runnable mHeartBeatRunable = new Runnable() {

        @Override
        public void run() {
            // The counter is decremented before display. Starting from 60, the first tick shows
            // "59秒后重新获取" and the 60th tick reaches 0 and takes the reset branch.
            countdownSeconds--;
            // Reset branch: restores 60 for the next round, clears countingDown so onClick accepts
            // a new request, and re-enables the button without re-posting.
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                countingDown = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivityforother.this);
                setAuthCodeButtonEnabled(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setAuthCodeButtonEnabled(false);
                // Schedules the next tick one second later. The button stays disabled, so taps are
                // ignored during the countdown.
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * 防止连续两次提交相同请求
     */
    boolean submitting = false;
    /**
     * Cached inputs: the code from the code watcher, the area code from initView or the picker,
     * and the digits-only phone from the phone watcher. Both requests read these.
     */
    private String authCode;
    private String areaCode;
    private String phonenumber;

    //停止计数器
    private void stopCountdown() {
        // Removes any queued tick and then drops the runnable reference. A second call finds it
        // null and does nothing.
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Receives taps on the code and commit buttons, whose listener is only set while they are
        // enabled.
        switch (v.getId()) {
            case R.id.tv_getauthcode:
                // The area code and phone number are validated before any countdown or network
                // work, so an empty value only shows a toast.
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                }
                // 请求发送验证码
                if (countingDown) {
                    return;
                }
                // The flag and first tick are set before the request, so the button locks
                // immediately. A failed request shortens the countdown through countdownSeconds =
                // 1 in onFail.
                countingDown = true;
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                requestAuthCode(phonenumber, areaCode);
                Logger.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + areaCode);
                FileLogger.writeLogIfEnabled(TAG, "绑定的手机号=" + phonenumber);
                ErrorReporter.getInstance().report("绑定--获取验证码动作" + phonenumber, ErrorReporter.TYPE_AUTH_CODE_REQUEST);

                break;
            case R.id.tv_commit:
                Logger.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + areaCode + "---验证码为" + authCode);
                if (StringUtils4.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtils4.isEmpty(phonenumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                } else if (StringUtils4.isEmpty(authCode)) {
                    ToastUtil.showToast("提交的验证码不可为空");
                    return;
                }

                // Prevents a second submission while one is in flight. Both callbacks reset the
                // flag, so a new attempt is possible after any outcome.
                if (!submitting) {
                    submitting = true;
                    LoadingDialog.show(this, "提交中", false);
                    // Only the phone number is encrypted for this request. If encryption returns
                    // empty, the plain digits are sent instead.
                    String result = AesUtil.encrypt(phonenumber, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                    // An empty encryption result falls back to the raw number, so verifyPhone
                    // always receives a non-empty phone value after the checks above.
                    if (StringUtils4.isEmpty(result)) {
                        result = phonenumber;
                    }

                    ErrorReporter.getInstance().report("绑定--提交的手机号" + phonenumber + "提交的验证码" + authCode, ErrorReporter.TYPE_BIND_SUBMIT);
                    RegisterApi api = RegisterApi.getInstance();
                    // "3" and bindMode are passed as given, alongside the area code, the encrypted
                    // number and the typed code. The untyped callback receives the event object on
                    // success.
                    api.verifyPhone("3", bindMode, areaCode, result, authCode, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            //提交成功
                            VerifyPhonenumberEvent event = (VerifyPhonenumberEvent) response;
                            Logger.d(event);
                            // The one-key auth release, the dismissal of the loading dialog and
                            // the success toast happen before the session is updated.
                            OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                            LoadingDialog.dismiss();
                            ToastUtil.showSuccessToast("手机绑定成功");
                            OneKeyLoginManager.getInstance().releaseOneKeyAuth();
                            // Stores the bound number in the session both in memory and
                            // persistently, for other screens to read.
                            UserSession.setBindPhonenumber(phonenumber);
                            UserSession.saveBindPhonenumber(phonenumber);
                            // Subscribers receive the area code and number joined with no
                            // separator, for example area code "86" and "13812345678" giving
                            // "8613812345678".
                            PhoneBoundEvent boundEvent = new PhoneBoundEvent(areaCode + phonenumber);
                            EventBus.getDefault().post(boundEvent);
                            // The flag is cleared before finish so the screen never stays locked
                            // if finish is delayed.
                            submitting = false;
                            finish();
                        }

                        @Override
                        public void onFail(int errorCode, String exception) {
                            //提交失败
                            LoadingDialog.dismiss();
                            // -5 carries a JSON body in the exception text. errno and msg are read
                            // from it when present and passed to showBindError. Both bindMode
                            // branches parse it the same way.
                            if (errorCode == -5) {
                                // equals is called on bindMode itself, so it must not be null when
                                // a -5 error arrives.
                                if (bindMode.equals("new")) {
                                    try {
                                        int code = 0;
                                        String msg = "";
                                        JsonParser parser2 = new JsonParser();
                                        // If the text parses but is not a JSON object, code stays
                                        // 0 and msg stays "". showBindError then shows a plain
                                        // dialog with an empty message. A parse exception shows
                                        // the "设置失败" toast instead.
                                        JsonElement element2 = parser2.parse(exception);
                                        if (element2 != null && element2.isJsonObject()) {
                                            JsonObject re2 = parser2.parse(exception).getAsJsonObject();
                                            if (re2.has("errno")) {
                                                code = re2.get("errno").getAsInt();
                                            }
                                            if (re2.has("msg")) {
                                                msg = re2.get("msg").getAsString();
                                            }
                                        }
                                        // The parsed errno selects the message and dialog style in
                                        // showBindError.
                                        showBindError(code, msg);
                                    } catch (Exception e) {
                                        showShortToast("设置失败，请稍后重试");
                                    }
                                } else {
                                    try {
                                        int code = 0;
                                        String msg = "";
                                        JsonParser parser2 = new JsonParser();
                                        JsonElement element2 = parser2.parse(exception);
                                        if (element2 != null && element2.isJsonObject()) {
                                            JsonObject re2 = parser2.parse(exception).getAsJsonObject();
                                            if (re2.has("errno")) {
                                                code = re2.get("errno").getAsInt();
                                            }
                                            if (re2.has("msg")) {
                                                msg = re2.get("msg").getAsString();
                                            }
                                        }
                                        showBindError(code, msg);
                                    } catch (Exception e) {
                                        showShortToast("设置失败，请稍后重试");
                                    }
                                }

                            } else if (errorCode == -1) {
                                // -1 is handled as a network failure, matching the same code in
                                // requestAuthCode's onFail.
                                ToastUtil.showToast("网络连接失败，请稍后重试");
                            } else if (errorCode == -6) {// 已绑定其他账号

                                final MessageDialog dialog = new MessageDialog(BindPhoneActivityforother.this).build();
                                dialog.setTitle("提示");
                                dialog.setMessage("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                                dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog is not dismissed here. The router is expected
                                        // to navigate away.
                                        SchemeRouter.handleScheme("in://findaccount", BindPhoneActivityforother.this);
                                    }
                                });
                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else {
                                // Any other code shows the server's text as-is.
                                ToastUtil.showToast(exception);
                            }
                            Logger.d("错误码=" + errorCode + "--错误信息=" + exception);
                            // Reached on every failure path, so the commit button can be used
                            // again after any error.
                            submitting = false;
                        }
                    });

                }
                break;
            default:
                break;
        }
    }


    /**
     * Maps a server errno to a user message and picks between a two-button dialog with a
     * contact-support option and a one-button confirm dialog. Codes not listed keep the server's
     * msg unchanged, with no contact option.
     */
    public void showBindError(int errCode, String msg) {
        boolean hasContact = false;
        String message = msg;
        // 600 and 603 are plain errors. 602 and 461 are unsupported regions and get the contact
        // option.
        if (errCode == 600) {
            hasContact = false;
            message = "系统繁忙，请稍后再试";
        } else if (errCode == 602 || errCode == 461) {
            hasContact = true;
            message = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (errCode == 603) {
            hasContact = false;
            message = "请填写正确的手机号码";
        } else if (errCode == 604) {
            hasContact = true;
            message = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (errCode == 456) {
            hasContact = false;
            message = "手机号码或者区号为空,请检查";
        } else if (errCode == 457) {
            hasContact = false;
            message = "手机号格式或手机区号不正确,请检查";
        } else if (errCode == 462) {
            hasContact = false;
            message = "请求获取短信的次数超过限制,请稍后再试";
        } else if (errCode == 463 || errCode == 464 || errCode == 465 || errCode == 472 || errCode == 476 || errCode == 477 || errCode == 478) {
            hasContact = true;
            message = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (errCode == 466) {
            hasContact = false;
            message = "验证码为空，请检查后重试";
        } else if (errCode == 467) {
            hasContact = false;
            message = "校验验证码请求频繁，请稍后再试";
        } else if (errCode == 468) {
            hasContact = false;
            message = "验证码错误，请检查后重试";
        } else if (errCode == -5) {
            hasContact = true;
            message = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
        } else if (errCode == -7) {
            hasContact = false;
            message = "验证失败，错误信息：" + msg;
        } else {
            // Fallback: message keeps the msg argument, so an unlisted code such as 0 with ""
            // shows an empty dialog.
            hasContact = false;
        }

        // Both dialog styles are non-cancelable, so the user must press a button to close them.
        if (hasContact) {
            final MessageDialog dialog = new MessageDialog(BindPhoneActivityforother.this).build();
            dialog.setMessage(message);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Routes to the support chat for systemUser, or to a fixed id when the
                    // preference was empty.
                    if (!StringUtils4.isEmpty(systemUser)) {
                        SchemeRouter.handleScheme("in://sendmsg?userid=" + systemUser, BindPhoneActivityforother.this);
                    } else {
                        SchemeRouter.handleScheme("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            final MessageDialog dialog = new MessageDialog(BindPhoneActivityforother.this).build();
            dialog.setMessage(message);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }


    }


    /**
     * Used for failed code requests other than -1. Only -805 gets the contact-support option.
     * Every other code shows the server text with a single confirm button.
     */
    private void showErrorDialog(int errorCode, String exception) {
        // The -805 dialog shows the raw server text and offers the same support routing as
        // showBindError.
        if (errorCode == -805) {
            final MessageDialog dialog = new MessageDialog(BindPhoneActivityforother.this).build();
            dialog.setMessage(exception);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (!StringUtils4.isEmpty(systemUser)) {
                        SchemeRouter.handleScheme("in://sendmsg?userid=" + systemUser, BindPhoneActivityforother.this);
                    } else {
                        SchemeRouter.handleScheme("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Default case: the raw error text with a single confirm button. It is non-cancelable
            // like the other dialogs.
            final MessageDialog dialog = new MessageDialog(BindPhoneActivityforother.this).build();
            dialog.setMessage(exception);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }

    }
}
