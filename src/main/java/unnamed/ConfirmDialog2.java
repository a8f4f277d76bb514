package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A confirm dialog: a text (links in it can be tapped) and two buttons, the cancel one with the
 * given text and the confirm one "同意". Each button closes the dialog and then runs its listener.
 */
public class ConfirmDialog2 extends Dialog {

    public static final String CONFIRM_TEXT = "同意";

    private final CharSequence content;
    private final String cancelText;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener confirmListener;

    public ConfirmDialog2(Context context, boolean cancelable, boolean cancelOnTouchOutside,
                          CharSequence content, String cancelText,
                          View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(context);
        this.content = content;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = DensityUtil.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        ScrollView scroll = new ScrollView(context);
        TextView text = new TextView(context);
        text.setText(content);
        text.setTextColor(Color.parseColor("#333333"));
        text.setTextSize(15);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        scroll.addView(text);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, cancelText, "#9a9a9a");
        TextView confirm = button(context, CONFIRM_TEXT, "#ff4c6d");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, String label, String color) {
        TextView button = new TextView(context);
        int pad = DensityUtil.dip2px(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setText(label);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        return button;
    }
}
