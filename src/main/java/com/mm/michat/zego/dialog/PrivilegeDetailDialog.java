package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import butterknife.BindView;
import butterknife.OnClick;
import unnamed.LiveUiUtils;

/**
 * One level privilege in detail: its picture ("url"), the level that opens it ("level") and its
 * explanation ("explain").
 */
public class PrivilegeDetailDialog extends BaseDialogFragment {

    @BindView(R.id.iv_privilege)
    public ImageView iv_privilege;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_explain)
    public TextView tv_explain;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privilege_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        LiveUiUtils.loadDefaultImage(args.getString("url"), iv_privilege);
        tv_level.setText("LV" + args.getString("level") + "开启");
        tv_explain.setText(args.getString("explain"));
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View v) {
        dismiss();
    }
}
