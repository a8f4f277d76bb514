package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * The operators' warning to an anchor or the room: a title, a description and one button, each
 * text with the color the warning message gives ("#rrggbb").
 */
public class WarnDialog extends Dialog {

    public interface ClickListener {
        void onClick(Dialog dialog, boolean isButtonOneClick);
    }

    private final ClickListener listener;
    private String title;
    private String titleColor;
    private String describe;
    private String describeColor;
    private String buttonText;
    private String buttonColor;
    private String buttonBackgroundColor;

    public WarnDialog(Context context, int themeResId, ClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public WarnDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public WarnDialog setTitleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public WarnDialog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public WarnDialog setDescribeColor(String describeColor) {
        this.describeColor = describeColor;
        return this;
    }

    public WarnDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public WarnDialog setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public WarnDialog setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
        return this;
    }

    private static void applyColor(TextView view, String color, boolean background) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            if (background) {
                view.setBackgroundColor(Color.parseColor(color));
            } else {
                view.setTextColor(Color.parseColor(color));
            }
        } catch (IllegalArgumentException e) {
            // A malformed color keeps the layout's color.
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn);
        setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView describeView = (TextView) findViewById(R.id.tv_describe);
        TextView buttonView = (TextView) findViewById(R.id.tv_button);
        titleView.setText(title);
        describeView.setText(describe);
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }
        applyColor(titleView, titleColor, false);
        applyColor(describeView, describeColor, false);
        applyColor(buttonView, buttonColor, false);
        applyColor(buttonView, buttonBackgroundColor, true);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(WarnDialog.this, true);
                } else {
                    dismiss();
                }
            }
        });
    }
}
