package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under a chat input that shows one function view at a time (e.g. the emoticon pages,
 * keyed by an int) in place of the soft keyboard, at the keyboard's height.
 */
public class FuncLayout extends LinearLayout {

    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener funcChangeListener;
    private int currentFuncKey = DEF_KEY;
    private int height;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.funcChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null) {
            keyBoardListeners.add(listener);
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** True when no function view is shown (only the soft keyboard, if any). */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        this.height = height;
    }

    /** Shows the panel at the keyboard height, or hides it. */
    public void setVisibility(boolean visible) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            if (lp != null && height > 0) {
                lp.height = height;
                setLayoutParams(lp);
            }
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.onFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.onFuncClose();
            }
        }
    }

    public void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (funcChangeListener != null) {
            funcChangeListener.onFuncChange(key);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /**
     * Shows the function view of key, or, when it is already shown, goes back to the soft keyboard
     * of the input.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (currentFuncKey == key) {
            hideAllFuncView();
            if (editText != null) {
                editText.requestFocus();
                unnamed.KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop && editText != null) {
                unnamed.KeyboardUtils.hideSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }
}
