package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.R;

/**
 * Bottom action sheet on a room member: profile, follow, and for the anchor also mute and
 * remove. Each entry calls the listener and closes the sheet.
 */
public class ActionMenuDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onProfileClick();

        void onFollowClick();

        void onMuteClick();

        void onRemoveClick();

        void onCancel();
    }

    private final String sex;
    private final boolean isAnchor;
    private Listener listener;

    public ActionMenuDialog(Context context, int themeResId, String sex, boolean isAnchor) {
        super(context, themeResId);
        this.sex = sex;
        this.isAnchor = isAnchor;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_menu);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        int managerVisibility = isAnchor ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_mute).setVisibility(managerVisibility);
        findViewById(R.id.tv_remove).setVisibility(managerVisibility);
        int[] ids = {R.id.tv_profile, R.id.tv_follow, R.id.tv_mute, R.id.tv_remove, R.id.tv_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** The member's sex ("1" male, "2" female) the sheet was opened for. */
    public String getSex() {
        return sex;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_profile) {
            listener.onProfileClick();
        } else if (id == R.id.tv_follow) {
            listener.onFollowClick();
        } else if (id == R.id.tv_mute) {
            listener.onMuteClick();
        } else if (id == R.id.tv_remove) {
            listener.onRemoveClick();
        } else {
            listener.onCancel();
        }
    }
}
