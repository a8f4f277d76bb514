package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * The share link as a code to scan: shows the link and lets the user copy it; a tap on the
 * dialog reports to the listener.
 */
public class QrCodeDialog extends Dialog {

    public interface ClickListener {
        void onClick(Dialog dialog);
    }

    private final ClickListener listener;
    private final String url;

    public QrCodeDialog(Context context, ClickListener listener, String url) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.url = url == null ? "" : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int pad = DensityUtil.dp2px(getContext(), 16);
        layout.setPadding(pad, pad, pad, pad);
        TextView link = new TextView(getContext());
        link.setText(url);
        link.setTextIsSelectable(true);
        layout.addView(link);
        TextView copy = new TextView(getContext());
        copy.setText("复制链接");
        copy.setGravity(Gravity.CENTER);
        copy.setPadding(pad, pad, pad, 0);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(getContext(), url);
                ToastUtil.showToast("已复制");
                if (listener != null) {
                    listener.onClick(QrCodeDialog.this);
                }
                dismiss();
            }
        });
        layout.addView(copy);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }
}
