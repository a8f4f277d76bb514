/*
 * Shows a centered tips dialog in one of two layouts chosen by a Bundle flag: a toast style with
 * only a remark line, or a normal style with an optional title, a description, a sure button and
 * an optional cancel button. onCreate copies the arguments into fields, onCreateView sizes and
 * styles the window before the base class builds the layout, and onViewCreated fills the views
 * from those fields. Either button dismisses the dialog first and then calls the
 * OnTipsClickListener, if one is set.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;

/**
 * <p>
 * 通用对话框
 */

public class CenterTipsDialog extends BaseDialogFragment  {

    /**
     * Bundle keys read in onCreate; callers put values under these names in the fragment arguments
     * before the dialog is shown.
     */
    public static String TITLE_KEY = "title";
    public static String KEY_DESCRIBE = "describe";
    public static String KEY_NEED_CANCEL = "isNeedCancel";
    public static String KEY_SURE_TEXT = "sure_text";
    public static String KEY_CANCEL_TEXT = "cancel_text";
    public static String KEY_TOAST_STYLE = "toast_style";

    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.ll_normal)
    public LinearLayout ll_normal;
    @BindView(R.id.ll_toast)
    public LinearLayout ll_toast;
    @BindView(R.id.tv_toast_title)
    public TextView tv_toast_title;
    @BindView(R.id.tv_toast_remark)
    public TextView tv_toast_remark;

    /**
     * Stays null unless setListener is called; the buttons then only dismiss.
     */
    private OnTipsClickListener listener;

    private boolean isToastStyle;

    /**
     * Defaults to false; the cancel button and divider then keep whatever visibility the layout
     * gives them.
     */
    private boolean isNeedCancel;
    private String title;
    private String describe;
    private String cancelText;
    private String sureText;

    /**
     * Both methods run after dismiss() has already been called.
     */
    public interface OnTipsClickListener {
        void onSure();

        void onCancel();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Each key is checked first, so an absent key leaves its field at the default, false or
        // null.
        if (arguments != null) {
            //是否为吐司样式的toast
            if (arguments.containsKey(KEY_TOAST_STYLE)) {
                isToastStyle = arguments.getBoolean(KEY_TOAST_STYLE);
            }
            //是否需要取消按钮
            if (arguments.containsKey(KEY_NEED_CANCEL)) {
                isNeedCancel = arguments.getBoolean(KEY_NEED_CANCEL);
            }
            //标题
            if (arguments.containsKey(TITLE_KEY)) {
                title = arguments.getString(TITLE_KEY);
            }
            //确定按钮文字
            if (arguments.containsKey(KEY_SURE_TEXT)) {
                sureText = arguments.getString(KEY_SURE_TEXT);
            }
            //取消按钮文字
            if (arguments.containsKey(KEY_CANCEL_TEXT)) {
                cancelText = arguments.getString(KEY_CANCEL_TEXT);
            }
            //描述语
            if (arguments.containsKey(KEY_DESCRIBE)) {
                describe = arguments.getString(KEY_DESCRIBE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so this
        // comes ahead of super.onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, height fitted to content, centered, with the scale animation used when
            // the window shows and hides.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // This call replaces the background set just above, so the window ends up transparent
            // and only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        //区分吐司和普通弹窗的样式
        if (isToastStyle) {
            // Toast style shows only ll_toast with the description; title, button texts and the
            // cancel flag are ignored in this branch.
            initDialogStyle();
            ll_toast.setVisibility(View.VISIBLE);
            tv_toast_remark.setText(describe);//描述
        } else {
            ll_normal.setVisibility(View.VISIBLE);
            // These views are only ever made visible here, never hidden.
            if (isNeedCancel) {
                view_divider.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            }
            // An empty or null title hides the title row instead of showing blank text.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_describe.setText(describe);
            // Button texts are replaced only when non-empty; otherwise the layout's own labels
            // stay.
            if (!TextUtils.isEmpty(sureText)) {
                tv_sure.setText(sureText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
        }
    }


    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                // The listener runs after dismiss(), with the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            //确定
            case R.id.tv_sure:
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                break;
        }
    }


    @Override
    public float getWidthRatio() {
        // Inside WebActivity the width ratio is 0.6; anywhere else the base class value is used.
        if (mContext instanceof WebActivity) {
            return 0.6f;
        } else {
            return super.getWidthRatio();
        }
    }

    public void setListener(OnTipsClickListener listener) {
        this.listener = listener;
    }
}
