/*
 * A centered dialog that offers an app update described by an Upgrade object and, when the user
 * accepts, starts DownloadService2 with the update URL. bindAndFillView fills in the title and
 * message and prepares the service intent. onViewClicked later starts that intent either at once
 * or after a confirmation prompt, depending on NetworkUtil.lm(). Without an Upgrade the dialog
 * closes itself as soon as its view is bound.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.Upgrade;
import unnamed.NetworkUtil;

import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.StringUtils4;
import unnamed.ToastUtil;

/**
 * The lint suppression covers the constructor that takes an Upgrade. A dialog that the framework
 * recreates uses the no-argument constructor, gets a null upgrade and closes itself in
 * bindAndFillView.
 */
@SuppressLint("ValidFragment")
public class UpGradeDialog extends BaseCenterDialog {
    @BindView(R.id.iv_upgrade_headpho)
    public CircleImageView ivUpgradeHeadpho;
    @BindView(R.id.tv_upgradetitle)
    public TextView tvUpgradetitle;
    @BindView(R.id.tv_upmessage)
    public TextView tvUpmessage;
    @BindView(R.id.rb_wait)
    public RoundButton rbWait;
    @BindView(R.id.rb_up)
    public RoundButton rbUp;
    @BindView(R.id.ll_upgrade)
    public LinearLayout llUpgrade;

    Upgrade upgrade;
    /**
     * Built in bindAndFillView and started later, so the buttons rely on that method having run
     * with a non-null upgrade.
     */
    Intent intent = new Intent();
    /**
     * Set by bindAndFillView and released in onDestroyView.
     */
    Unbinder unbinder;

    public UpGradeDialog() {
    }

    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_upgrade;
    }

    @Override
    public void bindAndFillView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (upgrade == null) {
            Logger.d("UpGradeDialog", "upgrade == null");
            dismiss();
            return;
        }else {
            Logger.d("UpGradeDialog", "upgrade bindView 不为空");
            intent.putExtra("url", upgrade.url);
            intent.setClass(getContext(), DownloadService2.class);
            // The title and message are replaced only when they are non-empty, so otherwise the
            // layout's own texts remain.
            if (!StringUtils4.isEmpty(upgrade.title)) {
                tvUpgradetitle.setText(upgrade.title);
            }
            if (!StringUtils4.isEmpty(upgrade.message)) {
                tvUpmessage.setText(upgrade.message);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_wait, R.id.rb_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_wait:
                dismiss();
                break;
            case R.id.rb_up:
                if (NetworkUtil.lm()) {
                        ToastUtil.show("正在后台下载更新");
                        // The service is started from the application context, and the dialog then
                        // closes, leaving the download to the service.
                        MiChatApplication.getInstance().startService(intent);
                        dismiss();
                } else {
                    // When NetworkUtil.lm() returns false, the user has to confirm first, and the
                    // prompt warns that the device is not on wifi.
                    MessageDialog dialog = new MessageDialog(getContext()).init();
                    dialog.setMessage("您当前未处于wifi状态下，是否确认下载更新?");
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show("正在后台下载更新");
                            MiChatApplication.getInstance().startService(intent);
                            // dismiss() here refers to this upgrade dialog, so both Confirm and
                            // Cancel close it.
                            dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }
}
