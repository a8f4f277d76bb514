package com.mm.michat.personal.ui.activity;

import android.widget.CompoundButton;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.PrefStore;

/**
 * "New message" settings: whether a new message or call alert plays a sound and whether it
 * vibrates. The switches are stored as 1/0 under PrefStore.SOUND_ENABLED and
 * PrefStore.VIBRATE_ENABLED, which the message and call notifiers read.
 */
public class SystemSettingMessageActivity extends MichatBaseActivity {

    public SwitchButton sbSound;
    public SwitchButton sbVibrate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsettingmessage;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("新消息提醒", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        sbSound = (SwitchButton) findViewById(R.id.sb_sound);
        sbVibrate = (SwitchButton) findViewById(R.id.sb_vibrate);
        bindSwitch(sbSound, PrefStore.SOUND_ENABLED);
        bindSwitch(sbVibrate, PrefStore.VIBRATE_ENABLED);
    }

    private void bindSwitch(SwitchButton switchButton, final String key) {
        if (switchButton == null) {
            return;
        }
        switchButton.setCheckedNoEvent(PrefStore.getInt(key) == 1);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefStore.putString(key, isChecked ? 1 : 0);
            }
        });
    }
}
