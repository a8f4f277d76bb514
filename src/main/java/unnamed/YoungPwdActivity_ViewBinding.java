package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

/**
 * Butter Knife binding for YoungPwdActivity.
 */
public class YoungPwdActivity_ViewBinding<T extends YoungPwdActivity> implements Unbinder {
    protected T target;

    public YoungPwdActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.tvPasswordtitle = finder.findRequiredViewAsType(source, R.id.tv_passwordtitle, "field 'tvPasswordtitle'", TextView.class);
        target.tvPasswordhint = finder.findRequiredViewAsType(source, R.id.tv_passwordhint, "field 'tvPasswordhint'", TextView.class);
        target.vcedpassword = finder.findRequiredViewAsType(source, R.id.vcedpassword, "field 'vcedpassword'", VerificationCodeEditText.class);
        target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopback = null;
        target.tvCentertitle = null;
        target.rlTitlebar = null;
        target.tvPasswordtitle = null;
        target.tvPasswordhint = null;
        target.vcedpassword = null;
        target.llSetpager = null;
        target.ivStatusbg = null;

        this.target = null;
    }
}
