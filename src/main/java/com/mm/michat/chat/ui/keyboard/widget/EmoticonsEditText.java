package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The chat input of the emoticon keyboard: an EditText that reports the back key (to close the
 * emoticon panel first) and text changes.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    public interface EmoticonsEditTextListener {
        void onEmoticonEditChanged();
    }

    private OnBackKeyClickListener onBackKeyClickListener;
    private EmoticonsEditTextListener editTextListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        this.onBackKeyClickListener = listener;
    }

    public void setEmoticonsEditTextListener(EmoticonsEditTextListener listener) {
        this.editTextListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackKeyClickListener != null) {
            onBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (editTextListener != null) {
            editTextListener.onEmoticonEditChanged();
        }
    }
}
