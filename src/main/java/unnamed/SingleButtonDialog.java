package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A notice dialog with a title, a text and one button; the button reports to the Listener, which
 * usually dismisses the dialog.
 * Layout: R.layout.dialog_single_button (ids tv_title, tv_content, btn_confirm).
 */
public class SingleButtonDialog extends Dialog {

    public interface Listener {
        void onClick(Dialog dialog);
    }

    private final Listener listener;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;

    public SingleButtonDialog(Context context, int themeResId, String content, Listener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_button);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        View button = findViewById(R.id.btn_confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SingleButtonDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        bindTexts();
    }

    private void bindTexts() {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public SingleButtonDialog setTitleText(String title) {
        this.title = title;
        bindTexts();
        return this;
    }

    public SingleButtonDialog setContentText(String content) {
        this.content = content;
        bindTexts();
        return this;
    }
}
