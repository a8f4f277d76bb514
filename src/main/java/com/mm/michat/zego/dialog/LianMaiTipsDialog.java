/*
 * Shows a centred dialog stating the total recharge needed before connecting with the host, with
 * that amount in orange. A progress bar animates up to "current_money" on a fixed scale of 50,
 * while a label tracks the animated value. Cancel and confirm both dismiss the dialog and then
 * call the matching listener method, if a listener is set.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

public class LianMaiTipsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.progressNumber)
    public HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    private LianMaiTipsDialog.TipsListener listener;
    /**
     * These defaults apply only when there is no arguments bundle.
     */
    private String needMoney = "50";
    private int currentMoney = 25;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lian_mai_tips;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解析传递的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With a bundle missing these keys, getString yields null and getInt yields 0.
            needMoney = arguments.getString("need_money");
            currentMoney = arguments.getInt("current_money");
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
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("累计充值" + needMoney + "元才能与主播连麦");
        // The range starting at 4 colours the needMoney characters after "累计充值", whatever their
        // length.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), 4, 4 + String.valueOf(needMoney).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_describe.setText(stringBuilder);

        // The maximum is fixed at 50 whatever needMoney holds, matching the "/50" in the label
        // below.
        progressNumber.setMax(50);
        // The animation started here drives the listener below, which updates tv_money as it runs.
        progressNumber.setProgressNum(currentMoney, 1000);
        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgressChanged(float progress) {
                // The float progress is truncated, so 24.7 is shown as "24/50".
                tv_money.setText((int) progress + "/50");
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Both buttons dismiss before notifying, so the listener runs after the dialog has
                // started closing.
                dismiss();
                if (listener != null) listener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                if (listener != null) listener.onConfirm();
                break;
        }
    }

    public void setListener(LianMaiTipsDialog.TipsListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; exactly one of them is called per button press.
     */
    public interface TipsListener {
        public void onConfirm();

        public void onCancel();
    }

}
