package com.mm.michat.personal.ui.activity;

import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.TrendEvents;

/**
 * 作用 发布动态：一段文字，经 TrendUrls.getAddTrendUrl 发出；成功后通知动态列表刷新
 */
public class AddTrendActivity extends MichatBaseActivity {
    public EditText etContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addtrend;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("发布动态", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("发布", R.color.TitleBarTextColorPrimary);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void left_1_click(boolean backable) {
        finish();
    }

    @Override
    public void right_1_click() {
        // Empty text is refused with a prompt; the page closes only once the trend is posted.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.showToast("说点什么吧...");
            return;
        }
        new RegisterApi().addTrend(content, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("发布成功");
                EventBus.getDefault().post(new TrendEvents.AddTrendEvent(true));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }
}
