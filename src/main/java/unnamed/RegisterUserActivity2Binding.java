package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.ui.activity.RegisterUserActivity2;

/**
 * Binds the views and clicks of RegisterUserActivity2. Call unbind once.
 */
public class RegisterUserActivity2Binding<T extends RegisterUserActivity2> implements Unbinder {
    protected T target;

    private View view_tv_countrycode;
    private View view_iv_clean;
    private View view_tv_skip;

    public RegisterUserActivity2Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.llQqlogin = finder.findRequiredViewAsType(source, R.id.ll_qqlogin, "field 'llQqlogin'", LinearLayout.class);
        target.llWxlogin = finder.findRequiredViewAsType(source, R.id.ll_wxlogin, "field 'llWxlogin'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        view_tv_skip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.tvAgreement = finder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", AlxUrlTextView.class);
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
        target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
        target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
        target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
        target.rlCode = finder.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
        target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
        view_tv_countrycode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        view_iv_clean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
        target.etAuthword = finder.findRequiredViewAsType(source, R.id.et_authword, "field 'etAuthword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llQqlogin = null;
        target.llWxlogin = null;
        target.tvSkip = null;
        target.etPhone = null;
        target.ivStatusbg = null;
        target.tvAgreement = null;
        target.etAuthcode = null;
        target.tvGetauthcode = null;
        target.tvVoiceverifycode = null;
        target.tvCommit = null;
        target.tvAuthcodestatus = null;
        target.llAuthcodestatus = null;
        target.rlCode = null;
        target.tvCountrycode = null;
        target.ivClean = null;
        target.etInvieationcode = null;
        target.etAuthword = null;
        view_tv_countrycode.setOnClickListener(null);
        view_tv_countrycode = null;
        view_iv_clean.setOnClickListener(null);
        view_iv_clean = null;
        view_tv_skip.setOnClickListener(null);
        view_tv_skip = null;
        this.target = null;
    }
}
