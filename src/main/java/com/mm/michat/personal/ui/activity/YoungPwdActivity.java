/*
 * Lets the user either set a youth-mode password by typing it twice, or verify the existing one to
 * turn youth mode off; the isYoungModel intent flag picks which. Each completed entry in the code
 * field moves a small state machine held in requesting, insureing and password. A finished entry
 * ends in submitPassword, which encrypts the value and sends it through RegisterApi. A successful
 * reply posts a YoungModeEvent and closes the page, and repeated server rejections offer password
 * recovery. beforeCreate measures the status bar so that initView can size the status background.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AesUtil;
import unnamed.AuthNavigator;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SdkConfig;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VerificationCodeListeners;
import unnamed.YoungModeEvent;

/**
 * @desc 青少年模式设置密码页面
 */
public class YoungPwdActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.tv_passwordtitle)
    public TextView tvPasswordtitle;
    @BindView(R.id.tv_passwordhint)
    public TextView tvPasswordhint;
    @BindView(R.id.vcedpassword)
    public VerificationCodeEditText vcedpassword;
    @BindView(R.id.ll_setpager)
    public LinearLayout llSetpager;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;


    RegisterApi youngModeApi = new RegisterApi();
    private InputMethodManager inputMethodManager = null;
    /**
     * True while a setYoungMode request is in flight, and both callbacks reset it. An entry
     * completed in the meantime only shows a toast and does not send a second request.
     */
    private boolean requesting = false;
    private boolean isYoungModel = false;//青少年模式
    /**
     * Set after the first entry when a password is being set. From then on each completed entry is
     * compared with password instead of replacing it.
     */
    private boolean insureing = false;//二次确认并设置密码
    /**
     * Typed input overwrites this before any submission: the verify branch stores every entry, and
     * the set branch stores the first one.
     */
    private String password = "";
    private String phonenumber = "";
    /**
     * Filled by beforeCreate and read by initView as the height of the status background.
     */
    private int statusBarHeight = 0;
    /**
     * Counts server rejections other than network errors for the life of the page. It is never
     * reset.
     */
    private int failCount = 0; //失败计数器

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_youngpwd;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // True means the user is turning youth mode off and must verify the password. False means
        // a new password is being set.
        isYoungModel = getIntent().getBooleanExtra("isYoungModel", false);
        phonenumber = getIntent().getStringExtra("phonenumber");
        password = getIntent().getStringExtra("pwd");
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        // Sizes the status background to the bar height measured in beforeCreate, so the title bar
        // starts below the translucent status bar.
        LinearLayout.LayoutParams statusBgl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(statusBgl);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        if (isYoungModel) {
            tvCentertitle.setText("验证密码");
            tvPasswordtitle.setText("验证密码");
            tvPasswordhint.setText("关闭青少年模式，验证设置的密码");
        } else {
            tvCentertitle.setText("密码设置");
            tvPasswordtitle.setText("密码设置");
            tvPasswordhint.setText("开启青少年模式，需要设置独立密码");
        }
        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenInputSoft(vcedpassword);
                finish();
            }
        });
        vcedpassword.setOnVerificationCodeChangedListener(new VerificationCodeListeners.OnVerificationCodeChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                Logger.d("isInyoungModel" + isYoungModel);
                if (isYoungModel) {
                    if (requesting) {
                        Toast.makeText(YoungPwdActivity.this, "验证中...", Toast.LENGTH_SHORT).show();
                    } else {
                        password = s.toString();
                        requesting = true;
                        submitPassword("0", password);
                    }
                } else {
                    // Example when setting a password: typing 1234 stores it and clears the field.
                    // Typing 1234 again submits "1". Typing 5678 instead clears the field and
                    // waits for another entry that matches 1234.
                    if (insureing) {
                        if (password.equals(s.toString())) {
                            if (requesting) {
                                Toast.makeText(YoungPwdActivity.this, "正在设置...", Toast.LENGTH_SHORT).show();
                            } else {
                                requesting = true;
                                submitPassword("1", password);
                            }
                        } else {
                            // The first entry stays in password, so only the confirmation has to
                            // be typed again.
                            vcedpassword.setText("");
                            insureing = true;
                            tvPasswordhint.setText("两次密码输入不一致，请重新输入");
                            tvPasswordhint.setTextColor(getResources().getColor(R.color.btn_red));
                        }
                    } else {
                        password = s.toString();
                        vcedpassword.setText("");
                        insureing = true;
                        tvPasswordhint.setText("请再次输入密码");
                        tvPasswordhint.setTextColor(Color.parseColor("#737373"));

                    }
                }
            }
        });
        //延时200毫秒自动展开输入法
        vcedpassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动展开输入法
                showInputSoft(vcedpassword);
            }
        }, 200);
    }

    @Override
    protected void initData() {
    }


    /**
     * setstr is "0" to verify the password and turn youth mode off, and "1" to set it and turn
     * youth mode on. Before sending, the password is encrypted with AesUtil using the
     * application's default channel name and SdkConfig.hexDigits.
     */
    private void submitPassword(String setstr, String password) {
        String encryptString = AesUtil.encrypt(password, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        Logger.d("openYoundModel");
        youngModeApi.setYoungMode(setstr, encryptString,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The server's reply text is shown as it is. The posted event value
                        // matches setstr: "0" means youth mode is off and "1" means it is on.
                        Toast.makeText(YoungPwdActivity.this, data, Toast.LENGTH_SHORT).show();
                        if (isYoungModel) {
                            EventBus.getDefault().post(new YoungModeEvent("0"));
                        } else {
                            EventBus.getDefault().post(new YoungModeEvent("1"));
                        }
                        requesting = false;
                        hiddenInputSoft(vcedpassword);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String error) {
                        // Every failure clears the field so the next full entry starts a new
                        // attempt. In confirmation mode the stored first entry is kept.
                        vcedpassword.setText("");
                        requesting = false;
                        if (code == -1) {  //network error
                            Toast.makeText(YoungPwdActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            // Code -1 is not counted. Example: the first two rejections only show
                            // a toast, while the third and every later one also opens the recovery
                            // dialog.
                            failCount++;
                            if (failCount >= 3)
                                showForgetPasswordDialog();
                            Toast.makeText(YoungPwdActivity.this, error, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    public void showForgetPasswordDialog() {
        // The reply may arrive while the page is closing, and a dialog needs a live window, so
        // nothing is shown in that case.
        if (!YoungPwdActivity.this.isFinishing() && !YoungPwdActivity.this.isDestroyed()) {
            MessageDialog dialog = new MessageDialog(this).init();
            dialog.setMessage("忘记青少年模式设置的密码?");
            dialog.setPositiveButton("找回密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens password recovery for the phone number taken from the intent. This
                    // button does not dismiss the dialog.
                    AuthNavigator.openFindPassword(YoungPwdActivity.this, phonenumber);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Back presses and outside taps do not close the dialog; only Cancel does.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 弹出键盘
     */
    public void showInputSoft(View v) {
        // The manager is fetched lazily and shared with hiddenInputSoft.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (v != null) {
            v.setFocusable(true);
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hiddenInputSoft(View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when the view is attached to a window, because
        // hideSoftInputFromWindow needs the view's token.
        if (v.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent youngModeEvent) {
        // Any YoungModeEvent closes this page, including the one this page posts on success. The
        // isFinishing and isDestroyed checks skip a page that is already going away. Below API 17
        // isDestroyed does not exist, so finish is called directly.
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. While registered, onYoungModeEventBus receives
        // events.
        EventBus.getDefault().register(this);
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
    public void finish() {
        super.finish();
        // Every close, including one triggered by the event handler, plays the left exit
        // animation.
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent so that content draws under it, which is why its height
        // is measured next.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int result = 0;
        try {
            // Reads the platform status_bar_height dimension. If it is missing, not positive, or
            // reading it throws, 20dp converted to pixels is used instead.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            if (result <= 0) {
                result = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            result = DensityUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }
        statusBarHeight = result;
    }
}
