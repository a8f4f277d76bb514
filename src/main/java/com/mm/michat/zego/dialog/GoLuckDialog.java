/*
 * Shows a centred dialog announcing how many luck vouchers the user received, with the count from
 * the "count" argument highlighted in red. A row toggles a "don't remind again" check box. While
 * that box is checked, pressing confirm or the dialog becoming visible stores is_show_luck as
 * false in the live config preferences. Confirm dismisses first and then calls the listener. Each
 * click and each visibility change also calls LiveUiUtils.exitLiveState.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import unnamed.LiveUiUtils;
import unnamed.PrefStore;

public class GoLuckDialog extends BaseDialogFragment {
    /**
     * The row's own toggle state, starting unchecked; each row tap flips it and copies it into
     * check_box.
     */
    private boolean checked = false;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_check_box)
    public LinearLayout ll_check_box;
    @BindView(R.id.check_box)
    public SmoothHookCheckBox check_box;
    private GoLuckDialog.LuckListener listener;
    private String count;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_go_luck;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解析传递的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default "1" covers a bundle without "count". Without any bundle, count stays
            // null.
            count = arguments.getString("count", "1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            //获取window的decorView
            View decorView = window.getDecorView();
            //去掉decorView的默认padding
            decorView.setPadding(0, 0, 0, 0);
            //设置宽度为屏幕宽度、位置居中
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;//设置对齐方式
            lp.windowAnimations = R.style.dialog_scale_anim;//设置动画
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // This second call replaces the plain ColorDrawable set just above, leaving a
            // transparent window background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LiveUiUtils.exitLiveState();
        if (visible) {
            if (check_box.isChecked()) {//用户勾选了不在提示
                PrefStore prefStore = new PrefStore(PrefStore.LIVE_CONFIG);
                prefStore.put("is_show_luck", false);
            }
        }
    }

    private void initView() {
        String title = "恭喜你获得" + count + "张幸运券";
        SpannableString spannableString = new SpannableString(title);
        // The prefix "恭喜你获得" is five characters, so the span starts at 5 and covers exactly the
        // count. For example, count "12" colours characters 5 and 6, with the end index 7
        // exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 5, count.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
    }

    @OnClick({R.id.ll_check_box, R.id.rb_sure})
    public void onViewClick(View view) {
        LiveUiUtils.exitLiveState();
        switch (view.getId()) {
            case R.id.rb_sure:
                // The preference is written before dismissing, and the listener is called after
                // the dismiss.
                if (check_box.isChecked()) {//用户勾选了不在提示
                    PrefStore prefStore = new PrefStore(PrefStore.LIVE_CONFIG);
                    prefStore.put("is_show_luck", false);
                }
                dismiss();
                if (listener != null) listener.onConfirm();
                break;
            case R.id.ll_check_box:
                // Flips the flag and pushes it to the check box, so successive row taps alternate
                // between checked and unchecked.
                checked = !checked ? true : false;
                check_box.setChecked(checked, true);
                break;
        }
    }

    /**
     * With no listener set, confirm only dismisses.
     */
    public void setListener(LuckListener listener) {
        this.listener = listener;
    }

    public interface LuckListener {
        public void onConfirm();
    }

}
