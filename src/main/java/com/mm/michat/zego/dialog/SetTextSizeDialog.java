package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.michat.R;

import butterknife.BindView;
import unnamed.PrefStore;

/**
 * Lets the viewer choose the chat text size of the room. The size is kept in the settings and
 * handed to the listener while the bar moves.
 */
public class SetTextSizeDialog extends BaseDialogFragment {

    /** Settings key of the chosen chat text size (sp). */
    public static final String KEY_TEXT_SIZE = "live_chat_text_size";
    private static final int MIN_SIZE = 12;
    private static final int MAX_SIZE = 20;
    private static final int DEFAULT_SIZE = 14;

    public interface Listener {
        void onTextSizeChanged(float size);
    }

    @BindView(R.id.seek_bar)
    public SeekBar seek_bar;
    @BindView(R.id.tv_size)
    public TextView tv_size;

    private Listener listener;

    public void setOnSizeChangeListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_text_size;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PrefStore prefStore = new PrefStore(PrefStore.SETTING_FILE);
        int size = prefStore.getInt(KEY_TEXT_SIZE, DEFAULT_SIZE);
        seek_bar.setMax(MAX_SIZE - MIN_SIZE);
        seek_bar.setProgress(size - MIN_SIZE);
        tv_size.setText(String.valueOf(size));
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = MIN_SIZE + progress;
                tv_size.setText(String.valueOf(value));
                prefStore.put(KEY_TEXT_SIZE, value);
                if (listener != null) {
                    listener.onTextSizeChanged(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
