/*
 * Lets the user either set a first login password or change an existing one, choosing the mode
 * from whether the "mm" intent extra is empty. A text watcher on each of the five password fields
 * caches that field's text along with a non-empty flag. Those flags drive the commit text colour,
 * and the cached strings drive the checks run on commit. A valid commit sets a submitting guard,
 * packs the values into JSON, encrypts it with AesUtil and sends it through RegisterApi, and both
 * callbacks clear the guard. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, closing itself when a "forget" event arrives.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.UserProfileNavigator;
import unnamed.UserLoginPwdEvent;
import unnamed.RegisterApi;
import unnamed.AesUtil;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.SdkConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetUserPwdActivity extends MichatBaseActivity {

    /**
     * Status bar height in pixels, resolved in beforeCreate and read by initView to size the
     * status background view.
     */
    private int statusBarHeight = 0;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;

    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.et_password)
    public EditText etPassword;

    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.et_passwordagain)
    public EditText etPasswordagain;
    @BindView(R.id.iv_hidepassword2)
    public ImageView ivHidepassword2;
    @BindView(R.id.tv_hint2)
    public TextView tvHint2;
    @BindView(R.id.ll_setuserloginpwd)
    public LinearLayout llSetuserloginpwd;
    @BindView(R.id.tv_phonenumber)
    public TextView tvPhonenumber;
    @BindView(R.id.et_oldpwd)
    public EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    public EditText etNewpwd;
    @BindView(R.id.et_newpwdagain)
    public EditText etNewpwdagain;
    @BindView(R.id.ll_changeuserloginpwd)
    public LinearLayout llChangeuserloginpwd;
    @BindView(R.id.tv_forgetloginpwd)
    public TextView tvForgetloginpwd;
    @BindView(R.id.iv_hidepassword)
    public ImageView ivHidepassword;
    @BindView(R.id.textInputLayoutName)
    public TextInputLayout textInputLayoutName;

    /**
     * One client instance shared by both submit paths.
     */
    RegisterApi httpClient = new RegisterApi();

    /**
     * Fetched lazily on first use by showInputSoft or hiddenInputSoft, then reused.
     */
    private InputMethodManager inputMethodManager = null;

    /**
     * Shown in the header, sent as "t" in both requests, and required for the forgot-password link
     * to do anything.
     */
    private String phonenumber = "";
    private String passwordFromIntent = "";
    /**
     * "1" means set a password and "2" means change one; initView picks the value and both
     * updateCommitButtonColor and onViewClicked branch on it with equals.
     */
    private String pwdMode = "1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpwd;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status flag lets the layout draw under the status bar, which is why
        // initView gives ivStatusbg exactly statusBarHeight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the resource is not found, so the > 0 check skips the
            // lookup and leaves the 20dp fallback to apply.
            int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
            if(resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Also covers a resource that resolves to zero pixels; any exception during the lookup
            // falls back to the same 20dp.
            if(statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phonenumber = getIntent().getStringExtra("phonenumber");
        // The "mm" extra is only tested for emptiness in initView to pick the mode; its value is
        // not read anywhere else.
        passwordFromIntent = getIntent().getStringExtra("mm");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        phonenumber = intent.getStringExtra("phonenumber");
        passwordFromIntent = intent.getStringExtra("mm");
        // Re-runs initView so a reused instance shows the new phone number and re-picks the mode
        // from the new extras.
        initView();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightStatusBar(this, true);
        // Height and top padding both equal the status bar height, so the background exactly fills
        // the strip under the translucent bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhonenumber.setText(phonenumber);
        // Starts in the "not ready" colour, the same one updateCommitButtonColor uses when any
        // required field is empty.
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // A non-empty extra switches to the change layout and mode "2". Otherwise the set layout
        // shows and pwdMode is reset to "1", which matters when onNewIntent re-runs this code.
        if(!StringUtils4.isEmpty(passwordFromIntent)){
            llSetuserloginpwd.setVisibility(View.GONE);
            llChangeuserloginpwd.setVisibility(View.VISIBLE);

            pwdMode = "2";
        }else {
            llSetuserloginpwd.setVisibility(View.VISIBLE);
            llChangeuserloginpwd.setVisibility(View.GONE);

            pwdMode = "1";
        }
        tvForgetloginpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetloginpwd.getPaint().setAntiAlias(true);//抗锯齿

        // First entry of the new password in set mode.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cached field is emptied along with the has* flag when the box is cleared,
                // and the commit checks rely on the cached strings.
                if(StringUtils4.isEmpty(etPassword.getText().toString())){
                    hasNewPassword = false;
                    newPassword = "";
                    updateCommitButtonColor();
                }else{
                    hasNewPassword = true;
                    newPassword = etPassword.getText().toString();
                    updateCommitButtonColor();
                }

                // Moves the cursor to the end of the text after every edit.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });

        // Confirmation entry in set mode; it mirrors the first watcher but fills confirmPassword
        // and hasConfirmPassword.
        etPasswordagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(StringUtils4.isEmpty(etPasswordagain.getText().toString())){
                    hasConfirmPassword = false;
                    confirmPassword = "";
                    updateCommitButtonColor();
                }else{
                    hasConfirmPassword = true;
                    updateCommitButtonColor();

                    confirmPassword = etPasswordagain.getText().toString();
                }

                etPasswordagain.setSelection(etPasswordagain.getText().toString().length());
            }
        });

        // Old password field, used only in change mode.
        etOldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils4.isEmpty(etOldpwd.getText().toString())){
                    hasOldPassword = false;
                    oldPassword = "";
                    updateCommitButtonColor();
                }else{
                    hasOldPassword = true;
                    updateCommitButtonColor();
                    oldPassword = etOldpwd.getText().toString();
                }

                etOldpwd.setSelection(etOldpwd.getText().toString().length());
            }
        });

        // New password field in change mode; its text is the one the length check applies to.
        etNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils4.isEmpty(etNewpwd.getText().toString())){
                    hasNewPwd = false;
                    newPwd = "";
                    updateCommitButtonColor();
                }else{
                    hasNewPwd = true;
                    updateCommitButtonColor();

                    newPwd = etNewpwd.getText().toString();

                }

                etNewpwd.setSelection(etNewpwd.getText().toString().length());
            }
        });

        // Repeat of the new password in change mode, compared with newPwd on commit.
        etNewpwdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils4.isEmpty(etNewpwdagain.getText().toString())){
                    hasNewPwdAgain = false;
                    newPwdAgain = "";
                    updateCommitButtonColor();
                }else{
                    hasNewPwdAgain = true;
                    updateCommitButtonColor();
                    newPwdAgain = etNewpwdagain.getText().toString();
                }

                etNewpwdagain.setSelection(etNewpwdagain.getText().toString().length());
            }
        });

    }

    /**
     * Only recolours the commit text to show readiness and never disables it. Each watcher calls
     * this after updating its own has* flag, so the colour reflects the current state.
     */
    public void updateCommitButtonColor(){

        // Only emptiness is checked here, not length or equality. For example, in mode "1" with
        // "abc" in both boxes the commit text turns agreementcolor, but commit still rejects the
        // input.
        if(pwdMode.equals("1")){
            //设置登录密码
            if(hasNewPassword && hasConfirmPassword){
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            }else{
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }else{
            //修改登录密码
            if(hasOldPassword && hasNewPwd && hasNewPwdAgain){
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            }else{
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }


    }

    /**
     * Nothing to load; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }



    /**
     * Each cached string and its has* flag are written together by one watcher; onViewClicked
     * reads these strings, never the EditTexts directly.
     */
    String newPassword = "";
    boolean hasNewPassword = false;
    /**
     * Visibility toggles for the two set-mode fields; true means the next tap on the eye icon
     * reveals the text.
     */
    boolean passwordHidden = true;
    String confirmPassword = "";
    boolean hasConfirmPassword = false;
    boolean confirmPasswordHidden = true;

    /**
     * Set just before a request is sent and cleared in both callbacks; while it is true, further
     * commit taps only show a toast.
     */
    boolean submitting = false;

    String oldPassword = "";
    boolean hasOldPassword = false;

    String newPwd = "";
    boolean hasNewPwd = false;

    String newPwdAgain = "";
    boolean hasNewPwdAgain = false;

    @OnClick({R.id.tv_commit, R.id.iv_hidepassword, R.id.iv_hidepassword2, R.id.tv_forgetloginpwd})
    public void onViewClicked(View view) {
        // Commit checks run in order: fields empty, new password shorter than 8, entries differ,
        // already submitting. For example, "abcdefg" (7 chars) stops at the length check, while
        // "abcdefgh" entered twice goes on to submit.
        switch (view.getId()) {
            case R.id.tv_commit:
                //设置密码
                if(pwdMode.equals("1")){
                    if(StringUtils4.isEmpty(newPassword) || StringUtils4.isEmpty(confirmPassword)){
                        Toast.makeText(this,"密码不能未空",Toast.LENGTH_SHORT).show();
                    }else{
                        // Only the first entry's length is checked; the equality test that follows
                        // covers the second entry.
                        if(newPassword.length() < 8){
                            Toast.makeText(this,"密码不能小于8位",Toast.LENGTH_SHORT).show();
                        }else{
                            if(newPassword.equals(confirmPassword)){
                                if(submitting){
                                    Toast.makeText(this,"正在提交",Toast.LENGTH_SHORT).show();
                                }else{
                                    submitting = true;
                                    submitSetPassword(phonenumber, newPassword);
                                }
                            }else{
                                Toast.makeText(this,"两次填写密码不一致",Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }else{
                    //修改密码
                    if(StringUtils4.isEmpty(oldPassword) || StringUtils4.isEmpty(newPwd) || StringUtils4.isEmpty(newPwdAgain)){
                        Toast.makeText(this,"密码不能未空",Toast.LENGTH_SHORT).show();
                    }else{
                        if(newPwd.length() < 8){
                            Toast.makeText(this,"密码不能小于8位",Toast.LENGTH_SHORT).show();
                        }else{
                            if(newPwd.equals(newPwdAgain)){
                                if(submitting){
                                    Toast.makeText(this,"正在提交",Toast.LENGTH_SHORT).show();
                                }else{
                                    submitting = true;
                                    // Arguments are passed in the order phone, old password, new
                                    // password.
                                    submitChangePassword(phonenumber,oldPassword,newPwd);
                                }
                            }else{
                                Toast.makeText(this,"两次填写密码不一致",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                break;
            case R.id.iv_hidepassword:
                // HideReturnsTransformationMethod shows plain text, while
                // PasswordTransformationMethod masks it; the icon swaps with the state.
                if(passwordHidden){
                    passwordHidden = false;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.show);
                }else{
                    passwordHidden = true;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.iv_hidepassword2:
                if(confirmPasswordHidden){
                    confirmPasswordHidden = false;
                    etPasswordagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.show);
                }else{
                    confirmPasswordHidden = true;
                    etPasswordagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.tv_forgetloginpwd:

                // With an empty phone number the forgot-password link does nothing.
                if(!StringUtils4.isEmpty(phonenumber)){
                    UserProfileNavigator.openForgetPassword(this,phonenumber);
                }

                break;
        }
    }

    //设置登录密码
    private void submitSetPassword(String smsjbcsname, String mm){
        // The body holds "t" (the phone number) and "mm" (the new password). A JSONException is
        // only printed, and the request still goes out with whatever was already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t",smsjbcsname);
            jsonObject.put("mm",mm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON string is encrypted with the application's defaultChannelName and
        // SdkConfig.hexDigits, and only the encrypted text is sent.
        String data = AesUtil.encrypt(
                jsonObject.toString(),MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

        httpClient.submit(data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's result string is shown as is. The posted "setcomplete" event is
                // ignored by this class's own onEventBus, which reacts only to "forget".
                Toast.makeText(SetUserPwdActivity.this,result,Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UserLoginPwdEvent("setcomplete"));
                submitting = false;
                finish();
            }

            @Override
            public void onFail(int code, String errorMessage) {
                LoadingDialog.dismiss();
                // Code -1 gets a fixed network-failure message and any other code shows the
                // server's message; clearing submitting afterwards allows a retry.
                if(code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                }else{
                    ToastUtil.showToast(errorMessage);
                }
                submitting = false;
            }
        });
    }

    //修改登录密码
    private void submitChangePassword(String smsjbcsname, String jmm, String opwd){
        // "mm" carries the old password (the jmm argument) and "xmm" carries the new one (the opwd
        // argument), encrypted the same way as in submitSetPassword.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t",smsjbcsname);
            jsonObject.put("mm",jmm);
            jsonObject.put("xmm",opwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtil.encrypt(
                jsonObject.toString(),MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

        httpClient.submit(data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(SetUserPwdActivity.this,result,Toast.LENGTH_SHORT).show();
                // Unlike the set path, a successful change posts no event.
                finish();
                submitting = false;
            }

            @Override
            public void onFail(int code, String errorMessage) {
                LoadingDialog.dismiss();
                if(code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                }else{
                    ToastUtil.showToast(errorMessage);
                }
                submitting = false;
            }
        });
    }


    //弹出输入法
    public void showInputSoft(View vi) {
        if(inputMethodManager==null) {
            inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        }
        if(vi!=null) {
            vi.setFocusable(true);
            // The view is made focusable first, then the keyboard is requested with SHOW_FORCED; a
            // null view does nothing.
            inputMethodManager.showSoftInput(vi, InputMethodManager.SHOW_FORCED);
        }
    }
    //关闭输入法
    public void hiddenInputSoft(View vi) {
        if(inputMethodManager==null) {
            inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        }
        // The window token is null when the view is not attached, and then no hide is attempted.
        if(vi.getWindowToken()!=null) {
            inputMethodManager.hideSoftInputFromWindow(vi.getWindowToken(),0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginPwdEvent userLoginPwdEvent) {
        // From JELLY_BEAN_MR2 on, events that arrive while the activity is finishing or destroyed
        // are dropped; older versions go straight to the mode check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Only the "forget" mode closes this screen.
        if(!StringUtils4.isEmpty(userLoginPwdEvent.getMode())){
            if(userLoginPwdEvent.getMode().equals("forget")){
                finish();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Subscribes onEventBus; paired with the unregister in onDestroy so the bus holds no
        // reference after destruction.
        EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void finish() {
        super.finish();

    }

}
