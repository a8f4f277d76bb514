package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * The anchor's small card (avatar and name) with a follow button.
 */
public class UserInfoDialog extends Dialog {

    public interface Listener {
        void onFollowClick();
    }

    private final String nickname;
    private final String headUrl;
    private Listener listener;

    public UserInfoDialog(Context context, int themeResId, String nickname, String headUrl) {
        super(context, themeResId);
        this.nickname = nickname;
        this.headUrl = headUrl;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        LiveUiUtils.loadHeadImage(headUrl, (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickname);
        findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onFollowClick();
                }
            }
        });
    }
}
