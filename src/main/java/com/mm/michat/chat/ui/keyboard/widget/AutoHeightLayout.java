package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A layout that follows the soft keyboard: it measures how much of the window the keyboard takes
 * and reports the keyboard popping up (with its height), its height changing, and closing.
 */
public abstract class AutoHeightLayout extends LinearLayout {

    protected int mSoftKeyboardHeight;
    protected boolean mKeyboardPop;
    private int lastVisibleBottom;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    private void checkKeyboard() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - rect.bottom;
        if (lastVisibleBottom == rect.bottom) {
            return;
        }
        lastVisibleBottom = rect.bottom;
        if (keyboardHeight > screenHeight / 5) {
            if (mSoftKeyboardHeight != keyboardHeight) {
                mSoftKeyboardHeight = keyboardHeight;
                onSoftKeyboardHeightChanged(keyboardHeight);
            }
            if (!mKeyboardPop) {
                onSoftKeyboardPop(keyboardHeight);
            }
        } else if (mKeyboardPop) {
            onSoftKeyboardClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return mKeyboardPop;
    }

    public void onSoftKeyboardPop(int height) {
        mKeyboardPop = true;
    }

    public void onSoftKeyboardClose() {
        mKeyboardPop = false;
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
