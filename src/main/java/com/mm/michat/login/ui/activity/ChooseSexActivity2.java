/*
 * Runs a registration screen where the user picks a sex, accepts the agreement and gets a
 * suggested nickname. initView makes a random 12-character password and stores it in UserSession,
 * and initData fetches nickname suggestions, with a built-in list as the fallback. The commit tap
 * checks the sex, then the loggingIn guard, then the agreement checkbox or dialog, and finally
 * opens either one-key bind or profile setup. startRegister and submitRegister register the
 * account, and onRegisterSuccess fills the session and picks the next page by sex. A
 * RegisterSuccessEvent posted on the default EventBus closes the activity.
 */
package com.mm.michat.login.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AesUtil;
import unnamed.AuthNavigator;
import unnamed.ConfirmDialog2;
import unnamed.DensityUtil;
import unnamed.ImLoginHelper;
import unnamed.ImLoginManager;
import unnamed.LoadingDialog;
import unnamed.LoginController;
import unnamed.Logger;
import unnamed.OneKeyLoginManager;
import unnamed.PrefStore;
import unnamed.RegisterApi;
import unnamed.RegisterSuccessEvent;
import unnamed.ResponseCallback;
import unnamed.SdkConfig;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseSexActivity2 extends MichatBaseActivity {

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
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public AlxUrlTextView tvUseagreement2;

    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;

    @BindView(R.id.tv_commit)
    public TextView tvCommit;

    @BindView(R.id.et_nickname)
    public EditText etNickname;

    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;

    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;

    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;

    @BindView(R.id.iv_nextname)
    public ImageView ivNextname;

    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;

    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;

    /**
     * Read from the "registerType" intent extra; null when the extra is absent.
     */
    private String registerType;

    /**
     * Kept in step with the nickname field by the TextWatcher and by showNickname, and passed on
     * to oneKeyBind or openProfileSetup.
     */
    private String nickname = "";

    /**
     * Built-in suggestions, used when the server fetch fails or returns nothing.
     */
    private String[] defaultNicknames = new String[]{
            "够劲儿的刘璋",
            "稀疏的赵累",
            "全心全意的闻先生",
            "明快的邓飞",
            "惊醒的罗宪",
            "实心实意的穆念慈",
            "囊揣的郭靖",
            "破釜沉舟的乐和",
            "中流击楫的孙仲尹",
            "特困的刘氏"
    };

    /**
     * The list cycled by nicknameIndex; it is replaced only by a non-null, non-empty server
     * result.
     */
    private ArrayList<String> nicknameList = new ArrayList<>();

    /**
     * Position in nicknameList; the next-name tap wraps it to 0 and refetches once it passes the
     * end.
     */
    private int nicknameIndex = 0;

    /**
     * Status bar height in pixels, worked out in beforeCreate and used to size the spacer view in
     * initView.
     */
    private int statusBarHeight = 0;

    /**
     * Set by startRegister and cleared by both register callbacks; while it is true, the commit,
     * sex and invite taps only show a toast.
     */
    private boolean loggingIn = false;

    /**
     * Trimmed invite code sent along with the registration request.
     */
    private String invite_num = "";

    String protocolUrl = "";
    String privacyPolicyUrl = "";


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex2;
    }

    @Override
    protected void getIntentData() {
        registerType = getIntent().getStringExtra("registerType");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Requests a translucent status bar and no title; Android requires requestWindowFeature to
        // run before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Looks up the platform status_bar_height dimen; an identifier of 0 means it was not
            // found.
            int resourceId = this.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            }
            // A missing or non-positive size falls back to 20dp, and so does any exception during
            // the lookup.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before use; the EventBus registration is undone in onDestroy, so the
        // RegisterSuccessEvent subscriber lives only as long as the activity.
        ButterKnife.bind(this);
        //注册
        EventBus.getDefault().register(this);
        //页面动态修改 不透明状态栏
        if (activityHelper != null) {
            activityHelper.reset();
            //沉浸式状态栏 不透明
            activityHelper.transparentStatusBar(false).init();
        }
        StatusBarUtil.setLightStatusBar(this, true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {


        // Makes the spacer image exactly as tall as the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        // A new random password is made each time the view initialises; it is saved now and saved
        // again in onRegisterSuccess.
        password = StringUtils4.randomString(12);
        UserSession.setPassword(password);
        UserSession.savePassword(password);

        cbHint.setChecked(false);


        protocolUrl = new PrefStore(PrefStore.PREF_APP).getString("protocol_url", "");
        privacyPolicyUrl = new PrefStore(PrefStore.PREF_APP).getString("privacy_policy_url", "");


        // Builds HTML links to both agreements from the stored URLs; a missing preference leaves
        // an empty href.
        String str = "注册使用即为表示同意<a href=\"" + protocolUrl + "\">《使用协议》</a>和<a href=\"" + privacyPolicyUrl + "\">《隐私协议》</a>";

        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(str);


        // sex is still "" here, so both options render unselected.
        updateSexSelection(sex);

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates nickname on every edit, including text written by showNickname.
                nickname = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Seeds the list with the built-in names so showNickname has entries even when the fetch
        // fails.
        nicknameList = new ArrayList<>(Arrays.asList(defaultNicknames));

        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // soft keyboard actions arrive without a key event
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        loadNicknames();
    }

    /**
     * Both the success and failure callbacks end in showNickname, so a name at the current index
     * is always shown if the list has one.
     */
    private void loadNicknames() {
        RegisterApi registerApi = new RegisterApi();
        registerApi.fetchNicknames(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleNicknames((ArrayList<String>) data);
            }

            public void handleNicknames(ArrayList<String> nicknames) {
                // A null or empty response keeps the previous list, for example the ten built-in
                // names.
                if (nicknames != null && nicknames.size() > 0) {
                    nicknameList = nicknames;
                }
                showNickname();
            }

            @Override
            public void onFail(int code, String msg) {
                showNickname();
            }
        });

    }

    /**
     * "" means no choice yet; "1" comes from the boy option and "2" from the girl option.
     */
    private String sex = "";

    String password = "";

    @OnClick({R.id.ll_boy, R.id.ll_girl, R.id.tv_commit, R.id.layout_invate_click, R.id.iv_nextname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:

                // Checks run in order: sex chosen, then no login in progress, then agreement
                // accepted; the sex is saved before the login check.
                if (StringUtils4.isEmpty(sex)) {
                    ToastUtil.showToast("请选择您的用户性别");
                    return;
                }
                UserSession.saveSex(sex);

                if (loggingIn) {
                    ToastUtil.showToast("正在登录中...");
                    return;
                }


                // With the box unchecked, a dialog shows the stored agreement text or the built-in
                // wording; confirming it checks the box and continues along the same branch.
                if (!cbHint.isChecked()) {
                    PrefStore prefStore = new PrefStore(PrefStore.PREF_APP);
                    String agreement = prefStore.getString(PrefStore.KEY_AGREEMENT);
                    if (StringUtils4.isEmpty(agreement)) {
                        agreement = "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                    }

                    showAgreementDialog(agreement);
                    return;
                }


                // When prefetchSucceeded is set, one-key bind replaces profile setup. The same branch is
                // repeated in showAgreementDialog and must stay in sync with it.
                if (MiChatApplication.prefetchSucceeded){
                    OneKeyLoginManager.getInstance().oneKeyBind(ChooseSexActivity2.this,sex,nickname);
                    return;
                }


                // Default path when the prefetch flag is false.
                UserProfileNavigator.openProfileSetup(this,sex,nickname);

                break;
            case R.id.ll_boy://男生

                if (loggingIn) {
                    ToastUtil.showToast("正在登录中...");
                    return;
                }

                sex = "1";
                updateSexSelection(sex);

                break;
            case R.id.ll_girl://女生
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中。。。");
                    return;
                }

                sex = "2";
                updateSexSelection(sex);


                break;

            case R.id.layout_invate_click:
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中...");
                    return;
                }


                // Toggles the invite-code field and swaps the on/off arrow; any state other than
                // GONE counts as shown and gets hidden.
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

            case R.id.iv_nextname:
                // With ten names, index 9 becomes 10, which resets the index to 0 and refetches;
                // the refetch then shows entry 0 of the new or kept list.
                nicknameIndex++;
                if (nicknameIndex < nicknameList.size()) {
                    showNickname();
                } else {
                    nicknameIndex = 0;
                    loadNicknames();
                }
                break;
            default:
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RegisterSuccessEvent event) {
        // On API 18 and above, finish only if the activity is not already finishing or destroyed;
        // on older versions, finish unconditionally.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!(this.isFinishing() || this.isDestroyed())) {
                finish();
            }
        } else {
            finish();
        }

    }


    private void showNickname() {

        // Guards against an out-of-range index; an empty entry sets nickname to "" but leaves the
        // field text unchanged.
        if (nicknameIndex < nicknameList.size()) {
            nickname = nicknameList.get(nicknameIndex);

            if (!StringUtils4.isEmpty(nickname)) {
                etNickname.setText(nickname);
                // Moves the cursor to the end of the inserted name.
                etNickname.setSelection(nickname.length());
            }
        }
    }


    /*
    弹出注册loading  把资料提交给服务器，然后登陆
   */
    public void startRegister() {
        //提交资料  显示loading
        invite_num = etInvieationcode.getText().toString().trim();

        if (StringUtils4.isEmpty(invite_num)){
            invite_num = "";
        }

        // The flag is set before the request goes out, so repeated taps are blocked until a
        // callback clears it.
        loggingIn = true;
        LoadingDialog.show(this, "登录中...", false, false);

        submitRegister();
    }



    private void showAgreementDialog(String content) {

        // Cancel unchecks the box; confirm checks it and runs the same bind-or-profile choice as
        // the commit tap.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, false, false, content, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(true);

                if (MiChatApplication.prefetchSucceeded){
                    OneKeyLoginManager.getInstance().oneKeyBind(ChooseSexActivity2.this,sex,nickname);
                }else {

                    UserProfileNavigator.openProfileSetup(ChooseSexActivity2.this,sex,nickname);

                }

            }
        });

        confirmDialog.show();

    }


    /*
   选择 性别
    */
    private void updateSexSelection(String selSex) {

        // "1" highlights the boy option, "2" highlights the girl option, and any other value
        // resets both; selSex must not be null, since equals is called on it.
        if (selSex.equals("1")) {//男

            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));

            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));

        } else if (selSex.equals("2")) {//女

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


    public void submitRegister() {
        // Both callbacks dismiss the loading dialog and clear loggingIn, so a failure allows
        // another attempt.
        ImLoginHelper.registerUser(sex, password, invite_num, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRegisterResult((PersonalInfo) data);
            }

            public void handleRegisterResult(PersonalInfo personalInfo) {

                LoadingDialog.dismiss();

                // A null result counts as a parse failure and finishes nothing.
                if (personalInfo != null) {
                    onRegisterSuccess(personalInfo);
                } else {
                    ToastUtil.showToast("数据解析失败，请检查后重试");
                }

                loggingIn = false;

            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                // Code -1 shows a generic network message; any other code shows the server's
                // message.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showToast(msg);
                }
                loggingIn = false;
            }
        });
    }


    private void onRegisterSuccess(PersonalInfo personalInfo) {
        // Starts the IM login first, then stores the phone number encrypted with AesUtil, using
        // the channel name and SdkConfig.hexDigits as arguments.
        ImLoginManager.getInstance().loginIm(ChooseSexActivity2.this, personalInfo.userid);

        if (!StringUtils4.isEmpty(personalInfo.phone)) {
            String bindPhone = AesUtil.encrypt(personalInfo.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
            UserSession.setBindPhonenumber(bindPhone);
            UserSession.saveBindPhonenumber(bindPhone);
        }

        // The in-memory setters run before saveSessionIfValid and loadSession, so the saved and
        // reloaded session includes these values.
        UserSession.setUserid(personalInfo.userid);
        UserSession.setPassword(password);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(personalInfo.usernum);
        UserSession.savePassword(password);
        UserSession.saveSessionIfValid();
        UserSession.loadSession();

        //登录成功保存友盟appkey
        new PrefStore(PrefStore.PREF_USER).putString("umappkey", personalInfo.umappkey);



        LoginController.getInstance().requestILiveLogin();

        // Any sex other than "1" goes to the auth page; "1" sets SettingParam and opens the main
        // page with "first".
        if (!sex.equals("1")) {
            AuthNavigator.navigateAuth(this,false);
        } else {
            PrefStore.putBoolean("SettingParam", true);
            UserProfileNavigator.openMainPage(this,"first");
        }

        // Closes this screen after navigating, so back does not return to registration.
        finish();
    }

}
