package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.PrefStore;

/**
 * Lets the user lock the account on this device. Confirming stores the lock flag, which the
 * splash screen reads (DeblockingAccountDialog), and restarts the app from the splash.
 */
public class LockSelfAccountDialog extends BaseCenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_lock_self_account;
    }

    @Override
    public void bindAndFillView(View v) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PrefStore(PrefStore.GENERAL_PREFS).put(PrefStore.NEED_DEBLOCK_KEY, true);
                dismissAllowingStateLoss();
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, SplashActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
