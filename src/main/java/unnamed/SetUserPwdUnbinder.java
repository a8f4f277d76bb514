package unnamed;

import android.support.design.widget.TextInputLayout;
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
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;

/**
 * Butter Knife binding for SetUserPwdActivity.
 */
public class SetUserPwdUnbinder<T extends SetUserPwdActivity> implements Unbinder {
    protected T target;

    private View view_tv_commit;

    private View view_iv_hidepassword;

    private View view_iv_hidepassword2;

    private View view_tv_forgetloginpwd;

    public SetUserPwdUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view_tv_commit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.etPasswordagain = finder.findRequiredViewAsType(source, R.id.et_passwordagain, "field 'etPasswordagain'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_hidepassword2, "field 'ivHidepassword2' and method 'onViewClicked'");
        target.ivHidepassword2 = finder.castView(view, R.id.iv_hidepassword2, "field 'ivHidepassword2'", ImageView.class);
        view_iv_hidepassword2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHint2 = finder.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
        target.llSetuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_setuserloginpwd, "field 'llSetuserloginpwd'", LinearLayout.class);
        target.tvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tvPhonenumber'", TextView.class);
        target.etOldpwd = finder.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
        target.etNewpwd = finder.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
        target.etNewpwdagain = finder.findRequiredViewAsType(source, R.id.et_newpwdagain, "field 'etNewpwdagain'", EditText.class);
        target.llChangeuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_changeuserloginpwd, "field 'llChangeuserloginpwd'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd' and method 'onViewClicked'");
        target.tvForgetloginpwd = finder.castView(view, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd'", TextView.class);
        view_tv_forgetloginpwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_hidepassword, "field 'ivHidepassword' and method 'onViewClicked'");
        target.ivHidepassword = finder.castView(view, R.id.iv_hidepassword, "field 'ivHidepassword'", ImageView.class);
        view_iv_hidepassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textInputLayoutName = finder.findRequiredViewAsType(source, R.id.textInputLayoutName, "field 'textInputLayoutName'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.ivTopback = null;
        target.tvCentertitle = null;
        target.rlTitlebar = null;
        target.etPassword = null;
        target.tvCommit = null;
        target.tvHint = null;
        target.etPasswordagain = null;
        target.ivHidepassword2 = null;
        target.tvHint2 = null;
        target.llSetuserloginpwd = null;
        target.tvPhonenumber = null;
        target.etOldpwd = null;
        target.etNewpwd = null;
        target.etNewpwdagain = null;
        target.llChangeuserloginpwd = null;
        target.tvForgetloginpwd = null;
        target.ivHidepassword = null;
        target.textInputLayoutName = null;

        view_tv_commit.setOnClickListener(null);
        view_tv_commit = null;
        view_iv_hidepassword.setOnClickListener(null);
        view_iv_hidepassword = null;
        view_iv_hidepassword2.setOnClickListener(null);
        view_iv_hidepassword2 = null;
        view_tv_forgetloginpwd.setOnClickListener(null);
        view_tv_forgetloginpwd = null;

        this.target = null;
    }
}
