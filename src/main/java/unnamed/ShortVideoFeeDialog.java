package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

/**
 * Tells a viewer what a video call with the video's uploader costs (pricesPrompt) and offers the
 * call: confirm goes to onConfirm, close to onCancel; the callback dismisses the dialog.
 */
public class ShortVideoFeeDialog extends Dialog {

    public interface FeeDialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private final ShortVideoModel video;
    private final FeeDialogCallback callback;
    private final Activity activity;

    public ShortVideoFeeDialog(Activity activity, int themeResId, ShortVideoModel video, FeeDialogCallback callback) {
        super(activity, themeResId);
        this.activity = activity;
        this.video = video;
        this.callback = callback;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        ImageView head = new ImageView(getContext());
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(head, new LinearLayout.LayoutParams(dp(64), dp(64)));
        if (video != null && !TextUtils.isEmpty(video.smallheadpho)) {
            Glide.with(activity).load(video.smallheadpho).into(head);
        }

        TextView name = new TextView(getContext());
        name.setText(video == null || TextUtils.isEmpty(video.nickname) ? "" : video.nickname);
        name.setTextSize(16);
        name.setTextColor(Color.parseColor("#333333"));
        name.setPadding(0, dp(8), 0, 0);
        root.addView(name);

        TextView prompt = new TextView(getContext());
        String text = video == null ? null : video.pricesPrompt;
        prompt.setText(TextUtils.isEmpty(text) ? "和TA视频聊天吧" : text);
        prompt.setTextSize(14);
        prompt.setTextColor(Color.parseColor("#666666"));
        prompt.setGravity(Gravity.CENTER);
        prompt.setPadding(0, dp(8), 0, dp(16));
        root.addView(prompt);

        TextView confirm = new TextView(getContext());
        confirm.setText("视频聊天");
        confirm.setTextColor(Color.WHITE);
        confirm.setTextSize(15);
        confirm.setGravity(Gravity.CENTER);
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(Color.parseColor("#FF5A7E"));
        confirmBg.setCornerRadius(dp(20));
        confirm.setBackground(confirmBg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(ShortVideoFeeDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        TextView cancel = new TextView(getContext());
        cancel.setText("再看看");
        cancel.setTextSize(14);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, dp(12), 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel(ShortVideoFeeDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(cancel);

        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
    }
}
