/*
 * Registration profile screen where a new user picks a sex, sets an avatar and a nickname, may
 * enter an invite code, and then submits. A NewUserInfo taken from the intent is the shared state:
 * the nickname TextWatcher, the sex images, the avatar upload callback and the invite field all
 * write into it, and submitUserInfo serializes it. Nicknames come from a server list, with a
 * built-in list as the fallback, and the user steps through them by index. The close image only
 * shows a reminder toast, and the screen finishes itself after registration succeeds.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.NetworkUtil;
import unnamed.PictureResultParser;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.LoginMode;
import unnamed.UploadResult;
import unnamed.RegisterApi;
import unnamed.FileUploader;
import unnamed.AesUtil;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.SdkConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.PhotoPicker;

/**
 * 完善用户信息
 */

public class ChooseSexActivity4 extends MichatBaseActivity {

    @BindView(R.id.ll_fillinauthcode)
    public LinearLayout llFillinauthcode;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_headphohint)
    public AppCompatTextView tvHeadphohint;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.iv_nextname)
    public ImageView ivNextname;
    @BindView(R.id.et_nickname)
    public EditText etNickname;

    /**
     * Never null after getIntentData, which falls back to an empty NewUserInfo when the
     * "newUserInfo" extra is absent.
     */
    private NewUserInfo userInfo;

    private int counter = 0;

    /**
     * Fallback suggestions; nicknameList starts as a copy of these and is replaced only by a
     * non-empty server list.
     */
    private String[] defaultNicknames = {"够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞", "惊醒的罗宪", "实心实意的穆念慈", "囊揣的郭靖",
            "破釜沉舟的乐和", "中流击楫的孙仲尹", "特困的刘氏"};

    private ArrayList<String> nicknameList = new ArrayList<>();

    /**
     * Position in nicknameList of the suggestion being shown; iv_nextname advances it and wraps it
     * to 0.
     */
    private int nicknameIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex4;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        userInfo = getIntent().getParcelableExtra("newUserInfo");
        if (userInfo == null) {
            userInfo = new NewUserInfo();
        }
    }

    /**
     * Android requires requestWindowFeature before content is added, so both window calls run
     * ahead of the superclass hook.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        /*隐藏状态栏(系统通知)*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*隐藏标题栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to the ids listed in its @OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Neither branch calls super, so key handling goes no further than this method; back shows
        // the reminder toast instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, "请先完善资料~", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(this, "请先完善资料~", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initView() {

        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        // Toggles the invite-code row: the row and tips-on image share one visibility, and
        // tips-off always gets the opposite one.
        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
            }
        });
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keeps userInfo.nickname equal to the field on every edit, including programmatic
                // setText from applyNickname and iv_clear.
                userInfo.nickname = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        nicknameList = new ArrayList<>(Arrays.asList(defaultNicknames));

        //加载头像信息
        loadHeadpho(userInfo.headpho);

        // An existing nickname hides the next-name button; without one a suggestion is fetched and
        // filled in.
        if (!StringUtils4.isEmpty(userInfo.nickname)) {
            etNickname.setText(userInfo.nickname);
            ivNextname.setVisibility(View.GONE);
        } else {
            ivNextname.setVisibility(View.VISIBLE);
            loadNicknameList();
        }

        if (!StringUtils4.isEmpty(userInfo.sex)) {
            // "1" marks boy and "2" girl; any other non-empty value shows both unselected, and an
            // empty sex leaves the layout's images.
            if (userInfo.sex.equals("2")) {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
            } else if (userInfo.sex.equals("1")) {
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            } else {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void loadHeadpho(String headpho) {

        // The hint reflects only whether a URL is set; the image itself is loaded only with
        // network and while the activity is not finishing.
        if (StringUtils4.isEmpty(headpho)) {
            tvHeadphohint.setText("点击添加头像");
        } else {
            tvHeadphohint.setText("点击修改头像");
        }

        if (NetworkUtil.isNetworkAvailable() && !this.isFinishing()) {
            // Skips the memory cache so a re-uploaded avatar shows at once, and falls back to
            // head_default when loading fails.
            Glide.with(this)
                    .load(headpho)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);
        }
    }

    /**
     * Fetches server suggestions; success with a non-empty list replaces nicknameList, and both
     * success and failure then show the entry at nicknameIndex.
     */
    private void loadNicknameList() {
        RegisterApi registerApi = new RegisterApi();
        registerApi.getNicknameList(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleNicknameList((ArrayList<String>) data);
            }

            public void handleNicknameList(ArrayList<String> result) {
                if (result != null && result.size() > 0) {
                    nicknameList = result;
                }
                applyNickname();
            }

            @Override
            public void onFail(int errorCode, String message) {
                applyNickname();
            }
        });
    }

    private void applyNickname() {
        // The bounds check guards an index past the end, and an empty entry leaves the field
        // unchanged.
        if (nicknameIndex < nicknameList.size()) {
            userInfo.nickname = nicknameList.get(nicknameIndex);
            if (!StringUtils4.isEmpty(userInfo.nickname)) {
                etNickname.setText(userInfo.nickname);
                // Places the cursor after the inserted name.
                etNickname.setSelection(userInfo.nickname.length());
            }
        }
    }

    @OnClick({R.id.rb_commit, R.id.iv_headpho, R.id.iv_boy, R.id.iv_girl, R.id.iv_clear, R.id.iv_nextname,
            R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // Submission needs a sex other than empty or "0", i.e. one of the images was
                // chosen.
                if (!StringUtils4.isEmpty(userInfo.sex) && !userInfo.sex.equals("0")) {
                    userInfo.invite_num = etInvieationcode.getText().toString().trim();

                    // A blank invite code is sent as "".
                    if (StringUtils4.isEmpty(userInfo.invite_num)) {
                        userInfo.invite_num = "";
                    }
                    submitUserInfo();
                } else {
                    ToastUtil.show("请选择您的用户性别");
                }
                break;
            case R.id.iv_headpho:
                // Request code 103 is matched in onActivityResult.
                PhotoPicker.openPicker(ChooseSexActivity4.this, 103);
                break;
            case R.id.iv_boy:
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
                userInfo.sex = "1";
                break;
            case R.id.iv_girl:
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
                userInfo.sex = "2";
                break;
            case R.id.iv_clear:
                // This setText fires the TextWatcher, so userInfo.nickname also becomes "".
                etNickname.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                // Only a reminder; the screen stays open.
                Toast.makeText(this, "请先完善资料~", Toast.LENGTH_LONG).show();
                break;

            case R.id.iv_nextname:
                // With 10 names, index 9 becomes 10, which is not below 10, so it resets to 0 and
                // reloads; the reloaded or kept list then shows entry 0.
                nicknameIndex++;
                if (nicknameIndex < nicknameList.size()) {
                    applyNickname();
                } else {
                    nicknameIndex = 0;
                    loadNicknameList();
                }
                break;
        }
    }

    /**
     * Serializes all of userInfo to JSON, encrypts it with AesUtil using the application's default
     * channel name and SdkConfig.hexDigits, and sends the result to registerUser.
     */
    private void submitUserInfo() {
        LoadingDialog.show(this, "登录中...", false, false);

        Gson gson = new Gson();
        String params = gson.toJson(userInfo, NewUserInfo.class);

        params = AesUtil.encrypt(params, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

        RegisterApi registerApi = new RegisterApi();
        registerApi.registerUser(params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the nickname is saved to the session, a LoginModeStub event is posted
                // over EventBus, and the screen closes.
                UserSession.saveNickname(userInfo.nickname);
                LoadingDialog.dismiss();
                EventBus.getDefault().post(new LoginMode.LoginModeStub());
                finish();
            }

            @Override
            public void onFail(int errorCode, String message) {
                LoadingDialog.dismiss();
                // Error code -1 gets a generic connection message; other codes show the server's
                // message.
                if (errorCode == -1) {
                    Toast.makeText(ChooseSexActivity4.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChooseSexActivity4.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 103:  //头像
                List<LocalMedia> result = PictureResultParser.parse(data);
                if (result.size() != 0) {
                    File iconFile = null;
                    // Uses the compressed file when the picker compressed the image, otherwise the
                    // cropped file.
                    if (result.get(0).isCompressed())
                        iconFile = FileUtil.getFileByPath(result.get(0).getCompressPath());
                    else
                        iconFile = FileUtil.getFileByPath(result.get(0).getCutPath());

                    FileUploader uploader = new FileUploader();
                    // Uploads the chosen file as an "image" with flag "Y".
                    uploader.upload("image", iconFile, "Y", new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleUploadResult((UploadResult) data);
                        }

                        public void handleUploadResult(UploadResult data) {
                            try {
                                // Only a non-empty URL updates the avatar; the three sizes are
                                // stored together and the preview reloads from the large one.
                                if (!StringUtils4.isEmpty(data.url)) {
                                    userInfo.headpho = data.url;
                                    userInfo.smallheadpho = data.smallUrl;
                                    userInfo.midleheadpho = data.middleUrl;
                                    loadHeadpho(userInfo.headpho);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            Logger.e(message);

                            // Codes below -101 show the server's message; all others show a
                            // generic retry message.
                            if(errorCode<-101)
                                ToastUtil.show(message);
                            else
                                ToastUtil.show("头像设置失败，请重新选择");
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch-down outside the invite-code field hides the keyboard, and the event is still
        // dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutsideInviteCode(event)) {
                KeyboardUtils.hide(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOutsideInviteCode(MotionEvent event) {
        boolean isInside = false;
        if (null != etInvieationcode) {
            int[] location = {0, 0};
            etInvieationcode.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + etInvieationcode.getWidth(), bottom =
                    top + etInvieationcode.getHeight();
            // Bounds are strict, so a touch exactly on an edge counts as outside; for left 100 and
            // width 200, only x from 101 to 299 is inside.
            isInside = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        }
        // If the field is unbound, every touch counts as outside.
        return !isInside;
    }
}
