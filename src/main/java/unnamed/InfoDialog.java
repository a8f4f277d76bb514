package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a title, a (possibly HTML) text and one button; the button goes to the listener,
 * which dismisses the dialog.
 */
public class InfoDialog extends Dialog {

    public interface Listener {
        void onClick(Dialog dialog);
    }

    private final String content;
    private final Listener listener;
    private String title = "";
    private String buttonText = "我知道了";

    public InfoDialog(Context context, int themeResId, String content, Listener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public InfoDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public InfoDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(18), dp(20), dp(14));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText(content == null ? "" : Html.fromHtml(content));
        contentView.setTextSize(14);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setPadding(0, dp(12), 0, dp(16));
        contentView.setMaxHeight(getContext().getResources().getDisplayMetrics().heightPixels / 2);
        contentView.setMovementMethod(new ScrollingMovementMethod());
        root.addView(contentView);

        TextView button = new TextView(getContext());
        button.setText(buttonText);
        button.setTextSize(15);
        button.setTextColor(Color.parseColor("#ffce21"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(4));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(InfoDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(button);

        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
