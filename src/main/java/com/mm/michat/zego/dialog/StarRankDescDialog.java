package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Explains the star ranking: the "desc" argument shown as text.
 */
public class StarRankDescDialog extends BaseDialogFragment {

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_star_rank_desc;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tv_desc.setText(getArguments().getString("desc"));
        }
    }

    @OnClick({R.id.iv_close})
    public void onViewClick(View v) {
        dismiss();
    }
}
