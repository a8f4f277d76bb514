package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the live room's dialogs: inflates getLayoutId(), binds the subclass' @BindView fields,
 * sizes the window to getWidthRatio() of the screen width, and reports when it is shown or
 * dismissed through onVisibilityChanged.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    private Unbinder unbinder;

    /** The dialog's layout. */
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (metrics.widthPixels * getWidthRatio());
                window.setAttributes(lp);
            }
        }
        onVisibilityChanged(true);
    }

    /**
     * Shows the dialog even after the host saved its state (a late room callback must not
     * crash the room).
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (manager == null || isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Toast-like look: a transparent, undimmed window without title that does not take the
     * focus from the room behind.
     */
    protected void initDialogStyle() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** Share of the screen width the dialog takes. */
    public float getWidthRatio() {
        return 0.8f;
    }

    /** Called with true when the dialog is shown and false when it is dismissed. */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onVisibilityChanged(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
