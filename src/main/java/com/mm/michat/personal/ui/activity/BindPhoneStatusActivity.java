/*
 * Shows the phone number the account is bound to and offers a button that opens the rebinding
 * flow. The number first arrives as the bindedphone intent extra, which getIntentData reads and
 * initView displays. Any BindPhoneEvent received on the main thread later replaces it. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, and the change button hands
 * off to UserProfileNavigator with "change".
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserProfileNavigator;
import unnamed.BindPhoneEvent;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneStatusActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.bindedphonenumber)
    public TextView bindedphonenumber;
    @BindView(R.id.rb_changephonenumber)
    public RoundButton rbChangephonenumber;
    /**
     * Number taken from the intent extra. It is null when the extra is absent, and the label then
     * keeps its layout text.
     */
    String bindedPhone;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphonestatus;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        bindedPhone = getIntent().getStringExtra("bindedphone");
    }

    @TargetApi(21)
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(BindPhoneStatusActivity.this);
        titleBar.setStatusBarResource(BindPhoneStatusActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("手机绑定", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // An empty or missing number skips the update and leaves the label's default text.
        if (!StringUtils4.isEmpty(bindedPhone)) {
            bindedphonenumber.setText("绑定的手机号：" + bindedPhone);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent bindPhoneEvent) {
        try {
            // isDestroyed exists only from API 17, hence the version guard. Events that arrive
            // while the screen is finishing or destroyed are dropped before any view is touched.
            if (Build.VERSION.SDK_INT >= 17) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            // An event without a phone number leaves the current label unchanged.
            if (StringUtils4.isEmpty(bindPhoneEvent.getPhone())) {
                return;
            }

            // Event updates use a different label prefix from the one initView sets.
            bindedphonenumber.setText("已绑定的手机号：" + bindPhoneEvent.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.rb_changephonenumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_changephonenumber:
                //跳转到换绑界面
                UserProfileNavigator.navigate(this, "change");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void left_1_click(boolean isClick) {
        // Runs the base handling first, then closes this screen unconditionally.
        super.left_1_click(isClick);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering, so an event delivered right away finds
        // bindedphonenumber already set.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

}
