package com.mm.framework.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity base that gives a screen (and the fragments on it) its hints: short and long toasts
 * and one loading dialog. showLoading can be cancelled with the back key; showActionLoading
 * cannot, it stays until dismissLoading, as does showActionLoadingProgress, which only updates
 * the text while the dialog is already up. The dialog is built in code.
 */
public class BaseHintActivity extends AppCompatActivity {
    private Dialog loadingDialog;
    private TextView loadingText;
    private Toast toast;

    public void showLoading(@StringRes int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(String str) {
        showLoadingDialog(str, true);
    }

    public void showActionLoading(@StringRes int resId) {
        showActionLoading(getString(resId));
    }

    public void showActionLoading(String str) {
        showLoadingDialog(str, false);
    }

    /**
     * Shows the text (e.g. an upload's percentage) in the loading dialog, opening a dialog that
     * can't be cancelled when none is up.
     */
    public void showActionLoadingProgress(String textStr) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            setLoadingText(textStr);
        } else {
            showLoadingDialog(textStr, false);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with the activity.
            }
        }
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showShortToast(@StringRes int res) {
        showToast(getString(res), Toast.LENGTH_SHORT);
    }

    public void showShortToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public void showLongToast(@StringRes int res) {
        showToast(getString(res), Toast.LENGTH_LONG);
    }

    public void showLongToast(String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

    /**
     * One toast per activity: a new text replaces the one still showing.
     */
    private void showToast(String content, int duration) {
        if (content == null || isFinishing()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), content, duration);
        toast.show();
    }

    private void showLoadingDialog(String text, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        setLoadingText(text);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                // The window token may be gone when the activity is closing.
            }
        }
    }

    private void setLoadingText(String text) {
        if (loadingText == null) {
            return;
        }
        if (text == null || text.length() == 0) {
            loadingText.setVisibility(TextView.GONE);
        } else {
            loadingText.setVisibility(TextView.VISIBLE);
            loadingText.setText(text);
        }
    }

    private Dialog createLoadingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(this);
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        loadingText = new TextView(this);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        content.addView(loadingText, textParams);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.2f);
        }
        return dialog;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
    }
}
