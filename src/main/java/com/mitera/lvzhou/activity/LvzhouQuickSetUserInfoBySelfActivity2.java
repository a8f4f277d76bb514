package com.mitera.lvzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mm.michat.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * The lvzhou profile editor: the user's nickname and signature, and the own and liked labels
 * (extras "labeltext" / "likelabeltext" fill them in). "Save" in the title bar sends the nickname
 * and then the signature to the server, updates the session, tells the profile screens to reload,
 * and closes with the labels in the result (labeltext / likelabeltext). Opened with isself
 * false it only shows the values.
 */
public class LvzhouQuickSetUserInfoBySelfActivity2 extends LvzhouBaseActivity {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.et_memotext)
    public EditText etMemotext;
    @BindView(R.id.et_label)
    public EditText etLabel;
    @BindView(R.id.et_likelabel)
    public EditText etLikelabel;

    private boolean isSelf = true;
    private String labelText;
    private String likeLabelText;
    private boolean saving = false;
    private final RegisterApi registerApi = new RegisterApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.lvzhou_activity_quicksetuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        isSelf = getIntent().getBooleanExtra("isself", true);
        labelText = getIntent().getStringExtra("labeltext");
        likeLabelText = getIntent().getStringExtra("likelabeltext");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("编辑资料", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        if (isSelf) {
            titleBar.setRightText("保存", R.color.colorPrimary);
        }
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {
        ImageLoader.load(this, UserSession.getHeadpho(), ivHead);
        etNickname.setText(UserSession.getNickname());
        if (!TextUtils.isEmpty(labelText)) {
            etLabel.setText(labelText);
        }
        if (!TextUtils.isEmpty(likeLabelText)) {
            etLikelabel.setText(likeLabelText);
        }
        etNickname.setEnabled(isSelf);
        etMemotext.setEnabled(isSelf);
        etLabel.setEnabled(isSelf);
        etLikelabel.setEnabled(isSelf);
    }

    @Override
    public void left_1_click(boolean backable) {
        finish();
    }

    @Override
    public void right_1_click() {
        if (!isSelf || saving) {
            return;
        }
        final String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast("昵称不能为空");
            return;
        }
        saving = true;
        LoadingDialog.show(this, "保存中...", false);
        JsonObject data = new JsonObject();
        data.addProperty("nickname", nickname);
        data.addProperty("sex", UserSession.getSex());
        data.addProperty("headpho", UserSession.getHeadpho());
        registerApi.registerUser(data.toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserSession.setNickname(nickname);
                UserSession.saveNickname(nickname);
                saveMemoText();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                saving = false;
                LoadingDialog.dismiss();
                ToastUtil.showToast(errorCode == -1 ? "网络连接失败，请检查网络重试" : errorMsg);
            }
        });
    }

    private void saveMemoText() {
        registerApi.setMemoText(etMemotext.getText().toString().trim(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                finishSaved();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                saving = false;
                LoadingDialog.dismiss();
                ToastUtil.showToast(errorCode == -1 ? "网络连接失败，请检查网络重试" : errorMsg);
            }
        });
    }

    private void finishSaved() {
        saving = false;
        LoadingDialog.dismiss();
        ToastUtil.showToast("保存成功");
        EventBus.getDefault().post(new RefreshMySelfInfoEvent());
        Intent result = new Intent();
        result.putExtra("labeltext", etLabel.getText().toString().trim());
        result.putExtra("likelabeltext", etLikelabel.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
