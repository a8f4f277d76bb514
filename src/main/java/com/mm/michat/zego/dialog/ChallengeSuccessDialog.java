package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Tells the anchor that a treasure-chest checkpoint was passed ("checkpoints" argument).
 */
public class ChallengeSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.tv_checkpoint)
    public TextView tv_checkpoint;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_challenge_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String checkpoints = getArguments() != null ? getArguments().getString("checkpoints") : "";
        tv_checkpoint.setText("恭喜你成功闯过第" + checkpoints + "关");
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View v) {
        dismiss();
    }
}
