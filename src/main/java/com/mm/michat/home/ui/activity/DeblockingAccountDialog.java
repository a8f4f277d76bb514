package com.mm.michat.home.ui.activity;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeblockAccountEvent;

/**
 * Shown at start when the user locked the account (LockSelfAccountDialog). "Unlock" posts
 * DeblockAccountEvent(true), which lets the splash go on; "Exit" closes the app.
 */
public class DeblockingAccountDialog extends BaseCenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_deblocking_account;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void bindAndFillView(View v) {
        setCancelable(false);
        v.findViewById(R.id.tv_deblock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DeblockAccountEvent(true));
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
