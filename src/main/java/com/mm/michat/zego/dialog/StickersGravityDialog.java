package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Lets the anchor place the cover sticker: 0 top, 1 left, 2 right. The current choice comes in
 * the "position" argument and is marked selected.
 */
public class StickersGravityDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface OnGravitySelectedListener {
        void onGravitySelected(int position);
    }

    private OnGravitySelectedListener listener;
    private TextView[] options;

    public void setListener(OnGravitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stickers_gravity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        options = new TextView[]{
                (TextView) view.findViewById(R.id.tv_gravity_top),
                (TextView) view.findViewById(R.id.tv_gravity_left),
                (TextView) view.findViewById(R.id.tv_gravity_right)};
        int position = getArguments() != null ? getArguments().getInt("position", 0) : 0;
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == position);
            options[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == v) {
                if (listener != null) {
                    listener.onGravitySelected(i);
                }
                dismiss();
                return;
            }
        }
    }
}
