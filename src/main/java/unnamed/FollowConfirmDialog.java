package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Asks a viewer who leaves the room whether to follow the anchor first: the anchor's avatar and
 * name, a left button (leave) and a right one (follow and leave). The listener learns whether the
 * right button was chosen.
 */
public class FollowConfirmDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String uid;
    private final String headImageUrl;
    private final String nickName;
    private final Listener listener;
    private String leftText;
    private String rightText;
    private String leftTextColor;
    private String rightTextColor;
    private boolean outsideCancelable;

    public FollowConfirmDialog(Context context, int themeResId, String uid, String headImageUrl, String nickName, Listener listener) {
        super(context, themeResId);
        this.uid = uid;
        this.headImageUrl = headImageUrl;
        this.nickName = nickName;
        this.listener = listener;
    }

    public FollowConfirmDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public FollowConfirmDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public FollowConfirmDialog setLeftTextColor(String color) {
        this.leftTextColor = color;
        return this;
    }

    public FollowConfirmDialog setRightTextColor(String color) {
        this.rightTextColor = color;
        return this;
    }

    public FollowConfirmDialog setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_confirm);
        setCanceledOnTouchOutside(outsideCancelable);
        LiveUiUtils.loadHeadImage(headImageUrl, (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(nickName) ? uid : nickName);
        TextView left = (TextView) findViewById(R.id.tv_left);
        TextView right = (TextView) findViewById(R.id.tv_right);
        if (leftText != null) {
            left.setText(leftText);
        }
        if (rightText != null) {
            right.setText(rightText);
        }
        if (leftTextColor != null) {
            left.setTextColor(Color.parseColor(leftTextColor));
        }
        if (rightTextColor != null) {
            right.setTextColor(Color.parseColor(rightTextColor));
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.tv_right;
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }
}
