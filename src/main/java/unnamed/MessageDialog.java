package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog: an optional title, the message and up to two buttons. Made with
 * new MessageDialog(context).builder() (or build()/init()/create()), set up with the chained
 * setters and shown with show(). A button closes the dialog, then runs its listener.
 *
 * The four-argument constructor makes a one-button dialog whose button ("确定") calls the
 * ClickListener with the dialog.
 */
public class MessageDialog {

    /** Called by the one-button dialog's button. */
    public interface ClickListener {
        void onClick(Dialog dialog);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;

    public MessageDialog(Context context) {
        this(context, 0);
    }

    public MessageDialog(Context context, int themeResId, String message, final ClickListener listener) {
        this(context, themeResId);
        setMessage(message);
        setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog);
                }
            }
        });
    }

    private MessageDialog(Context context, int themeResId) {
        this.context = context;
        dialog = themeResId == 0 ? new Dialog(context) : new Dialog(context, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtil.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dip2px(context, 8));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, matchWrap());

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView, matchWrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeView = button("#9a9a9a");
        positiveView = button("#ff4c6d");
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, matchWrap());

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String color) {
        TextView button = new TextView(context);
        int pad = DensityUtil.dip2px(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        button.setVisibility(View.GONE);
        return button;
    }

    public MessageDialog builder() {
        return this;
    }

    public MessageDialog build() {
        return this;
    }

    public MessageDialog init() {
        return this;
    }

    public MessageDialog create() {
        return this;
    }

    public MessageDialog setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(StringUtils4.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setMsg(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    private MessageDialog setButton(TextView view, CharSequence text, final View.OnClickListener listener) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public MessageDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(positiveView, text, listener);
    }

    public MessageDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(negativeView, text, listener);
    }

    public MessageDialog setPositive(CharSequence text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public MessageDialog setNegative(CharSequence text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /** The single button of a one-button dialog. */
    public MessageDialog setButton(CharSequence text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public MessageDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
