package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Explains the anchor challenge: one line per rule of the treasure chest ("treasure_chest_mark").
 */
public class ChallengeDescDialog extends BaseDialogFragment {

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_challenge_desc;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> marks = getArguments() != null ? getArguments().getStringArrayList("treasure_chest_mark") : null;
        StringBuilder text = new StringBuilder();
        if (marks != null) {
            for (int i = 0; i < marks.size(); i++) {
                if (i > 0) {
                    text.append('\n');
                }
                text.append(marks.get(i));
            }
        }
        tv_desc.setText(text.toString());
    }

    @OnClick({R.id.iv_close})
    public void onViewClick(View v) {
        dismiss();
    }
}
