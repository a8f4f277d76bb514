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
 * The app's confirm dialog: an optional title, a message and a confirm button, with a cancel
 * button unless setOneButton(true). Either button closes it and tells the listener whether the
 * user confirmed.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface ClickListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final String title;
    private final ClickListener listener;
    private String confirmText;
    private String cancelText;
    private String confirmColor;
    private String cancelColor;
    private boolean oneButton;
    private boolean cancelableEnabled = true;
    private String noteText;

    public CommonDialog(Context context, int themeResId, String content, ClickListener listener) {
        this(context, themeResId, content, "", listener);
    }

    public CommonDialog(Context context, int themeResId, String content, String title, ClickListener listener) {
        super(context, themeResId);
        this.content = content;
        this.title = title;
        this.listener = listener;
    }

    public CommonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** Color of the confirm text, as "#rrggbb". */
    public CommonDialog setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public CommonDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    /** Whether back and a touch outside close the dialog. */
    public CommonDialog setOutsideCancelable(boolean enabled) {
        this.cancelableEnabled = enabled;
        return this;
    }

    /** Color of the cancel text, as "#rrggbb". */
    public CommonDialog setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /** A smaller note line shown under the content (hidden when empty). */
    public CommonDialog setNoteText(String noteText) {
        this.noteText = noteText;
        return this;
    }

    /** Makes it a one-button dialog with this button text. */
    public CommonDialog setButtonText(String text) {
        this.oneButton = true;
        this.confirmText = text;
        return this;
    }

    /** Color of the single button's text, as "#rrggbb". */
    public CommonDialog setButtonColor(String color) {
        this.confirmColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCancelable(cancelableEnabled);
        setCanceledOnTouchOutside(cancelableEnabled);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        TextView noteView = (TextView) findViewById(R.id.tv_note);
        if (noteView != null) {
            if (TextUtils.isEmpty(noteText)) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(noteText);
            }
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(confirmColor)) {
            confirmView.setTextColor(Color.parseColor(confirmColor));
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(cancelColor)) {
            cancelView.setTextColor(Color.parseColor(cancelColor));
        }
        cancelView.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.tv_confirm;
        dismiss();
        if (listener != null) {
            listener.onClick(this, confirm);
        }
    }
}
