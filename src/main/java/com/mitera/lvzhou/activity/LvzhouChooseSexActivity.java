/*
 * Registration screen where the user picks a sex, may enter an invite code, accepts the
 * agreements, and is then registered and logged in. initView generates a random 12-character
 * password and saves it, and that same value is sent to registerUser and stored in the session
 * afterwards. Commit clicks are checked for a chosen sex, the loggingIn flag and the agreement box
 * before submitRegister shows the loading dialog and requestRegister calls
 * ImLoginHelper.registerUser. The callback clears loggingIn; on success, onRegisterSuccess stores
 * the session, starts the login and picks the next screen by sex.
 */
package com.mitera.lvzhou.activity;

import android.os.Bundle;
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
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.model.PersonalInfo;

import unnamed.ChatNavigator;
import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.UserSession;
import unnamed.ImLoginHelper;
import unnamed.ConfirmDialog2;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.SdkConfig;

public class LvzhouChooseSexActivity  extends LvzhouBaseActivity {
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
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    private String registerType;



    /**
     * Status bar height in pixels, measured in beforeCreate and used to size the ivStatusbg
     * spacer; 0 until measured.
     */
    private int statusBarHeight = 0;

    /**
     * True from submitRegister until the register callback returns. While it is set, taps on the
     * sex rows, the invite toggle and commit only show a toast, so a second registration cannot
     * start.
     */
    private boolean loggingIn = false;
    private String invite_num = "";
    String protocolUrl = "";
    String privacyUrl = "";
    /**
     * "" until a row is tapped, then "1" from the boy row or "2" from the girl row. It is sent
     * with the registration and decides which screen opens afterwards.
     */
    private  String sex="";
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

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Passes the same bit as both flag and mask, so only that window flag is switched on.
        // requestWindowFeature must come before any content is added, which is why both calls sit
        // in this hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Uses the platform's status_bar_height dimension. If it is missing or 0, the fallback
            // is 20 dp in pixels, for example 60 px at density 3.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the four listed views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucent(this, true);
        // Makes the spacer exactly statusBarHeight tall, so the layout below it starts under the
        // translucent status bar.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(param);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        // A new password is made each time the view is built and is stored both in memory and
        // persistently before any registration. submitRegister sends this value and
        // onRegisterSuccess stores it again.
        password = StringUtils4.randomString(12);
        UserSession.setPassword(password);
        UserSession.savePassword(password);

        
        // The box starts checked, so a first commit goes straight to registration; unchecking it
        // sends commit through the confirmation dialog.
        cbHint.setChecked(true);

        // Both URLs come from the config preferences. If they are missing they default to "", and
        // the agreement links then have an empty href.
        protocolUrl = new PrefStore(PrefStore.PREF_CONFIG).getString("protocol_url", "");
        privacyUrl = new PrefStore(PrefStore.PREF_CONFIG).getString("privacy_policy_url", "");
        String useagreeContent = "注册使用即为表示同意" +
                "<a href=\"" + protocolUrl + "\">《使用协议》</a>" +
                "和<a href=\"" + privacyUrl + "\">《隐私协议》</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(useagreeContent);

        // sex is still "" here, so both options render unselected.
        updateSexSelection(sex);
    }


    @OnClick({R.id.tv_commit, R.id.ll_boy, R.id.ll_girl, R.id.layout_invate_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (StringUtils4.isEmpty(sex)) {
                    ToastUtil.show("请选择您的用户性别");
                    return;
                }
                // The sex is saved before the loggingIn check, so it is stored even when the tap
                // is then refused.
                UserSession.saveSex(sex);
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                    return;
                }

                if (!cbHint.isChecked()) {
                    // Uses the configured agreement text when present; otherwise it falls back to
                    // the built-in notice.
                    String read = new PrefStore(PrefStore.PREF_CONFIG).getString(PrefStore.KEY_AGREEMENT_READ);
                    if (StringUtils4.isEmpty(read)) {
                        read = "请确认本人已阅读，充分理解同意 " +
                                "《使用协议》" +
                                " 和 " +
                                "《隐私政策》" +
                                " 的内容条款；未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                    }
                    showConfirmDialog(read);
                    return;
                }
                submitRegister();
                break;
            case R.id.ll_boy:
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                sex = "1";
                updateSexSelection(sex);
                break;
            case R.id.ll_girl:
                if (loggingIn) {
                    ToastUtil.show("正在登录中。。。");
                    return;
                }
                sex = "2";
                updateSexSelection(sex);
                break;
            case R.id.layout_invate_click:
                if (loggingIn) {
                    ToastUtil.show("正在登录中...");
                    return;
                }
                // Toggles the invite-code input and swaps which of the two tip icons is visible.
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
            default:

                break;
        }
    }
    public void submitRegister() {
        // A code of only spaces trims to empty and is sent as "".
        invite_num = etInvieationcode.getText().toString().trim();
        if (StringUtils4.isEmpty(invite_num)) {
            invite_num = "";
        }
        // loggingIn and the loading dialog are set before the request, and only the register
        // callback clears them.
        loggingIn = true;
        LoadingDialog.show(this, "登录中...", false, false);
        requestRegister();
    }

    private void showConfirmDialog(String content) {
        // Cancel leaves the box unchecked. Confirm checks it and registers at once, the same path
        // as a commit with the box already checked.
        new ConfirmDialog2(this, false, false, content, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHint.setChecked(true);
                submitRegister();
            }
        }).show();
    }

    /**
     * Any value other than "1" or "2", including "", shows both options unselected.
     */
    private void updateSexSelection(String sex) {
        if (sex.equals("1")) { // 男
            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else if (sex.equals("2")) { // 女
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



    public void requestRegister() {
        // Both callbacks dismiss the dialog and reset loggingIn, so the user can retry. A failure
        // with code -1 shows the network message; any other code shows the server's message.
        ImLoginHelper.registerUser(sex, password, invite_num, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((PersonalInfo) data);
            }
            @Override
            public void onFail(int code, String message) {
                LoadingDialog.dismiss();
                if (code == -1 ) {
                    ToastUtil.show("网络连接失败，请检查后重试");
                }else{
                    ToastUtil.show(message);
                }
                loggingIn = false;
            }
            public void handleSuccess(PersonalInfo info) {
                LoadingDialog.dismiss();
                // Null data from a reported success is treated as a parse failure and is not
                // registered locally.
                if (info != null) {
                    onRegisterSuccess(info);
                } else {
                    ToastUtil.show("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }
        });
    }

    private void onRegisterSuccess(PersonalInfo info) {

        ImLoginManager.getInstance().bindUser(this, info.userid);

        if (!StringUtils4.isEmpty(info.phone)) {
            // The phone is stored only when present, and only after AesUtil.encrypt with the
            // channel name and SdkConfig.hexDigits.
            String phone = AesUtil.encrypt(info.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
            UserSession.setBindPhonenumber(phone);
            UserSession.saveBindPhonenumber(phone);
        }

        UserSession.setUserid(info.userid);
        UserSession.setPassword(password);
        UserSession.setUsersig(info.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(info.usernum);

        // The in-memory session fields above are set before these save and reload calls.
        UserSession.savePassword(password);
        UserSession.saveSessionIfValid();
        UserSession.loadSession();

        new PrefStore(PrefStore.PREF_ACCOUNT).putString("umappkey", info.umappkey);


        LoginController.getInstance().requestILiveLogin();

        // Any sex other than "1" opens the home screen. "1" sets SettingParam to true and opens
        // the start screen with "first". Either way this screen then finishes.
        if (!sex.equals("1")) {
            ChatNavigator.openHome(this, false);
        }else{
            PrefStore.putBoolean("SettingParam",true);
            ChatNavigator.openStart(this,"first");
        }
        finish();
    }

}
