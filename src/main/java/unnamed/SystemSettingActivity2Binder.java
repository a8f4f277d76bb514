package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * Butter Knife binding for SystemSettingActivity2: its rows and their clicks.
 */
public class SystemSettingActivity2Binder<T extends SystemSettingActivity2> implements Unbinder {
    protected T target;

    private View view_stv_userhelp;

    private View view_stv_denial;

    private View view_stv_accountsecurity;

    private View view_stv_newmsg;

    private View view_stv_cleanappspace;

    private View view_stv_youngmode;

    private View view_stv_about;

    private View view_stv_check;

    private View view_stv_exit;

    private View view_stv_userdestory;

    public SystemSettingActivity2Binder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.stv_accountsecurity, "field 'stvAccountsecurity' and method 'onViewClicked'");
        target.stvAccountsecurity = finder.castView(view, R.id.stv_accountsecurity, "field 'stvAccountsecurity'", SuperTextView.class);
        view_stv_accountsecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
        target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
        view_stv_newmsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
        target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
        view_stv_cleanappspace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
        target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
        view_stv_userhelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_youngmode, "field 'stvYoungmode' and method 'onViewClicked'");
        target.stvYoungmode = finder.castView(view, R.id.stv_youngmode, "field 'stvYoungmode'", SuperTextView.class);
        view_stv_youngmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
        target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
        view_stv_about = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
        target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
        view_stv_exit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
        target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
        view_stv_denial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_check, "field 'stvCheck' and method 'onViewClicked'");
        target.stvCheck = finder.castView(view, R.id.stv_check, "field 'stvCheck'", SuperTextView.class);
        view_stv_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_userdestory, "field 'stvUserdestory' and method 'onViewClicked'");
        target.stvUserdestory = finder.castView(view, R.id.stv_userdestory, "field 'stvUserdestory'", SuperTextView.class);
        view_stv_userdestory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stvAccountsecurity = null;
        target.stvNewmsg = null;
        target.stvCleanappspace = null;
        target.stvUserhelp = null;
        target.stvYoungmode = null;
        target.stvAbout = null;
        target.easyrectclerview = null;
        target.stvExit = null;
        target.stvDenial = null;
        target.stvCheck = null;
        target.stvUserdestory = null;

        view_stv_userhelp.setOnClickListener(null);
        view_stv_userhelp = null;
        view_stv_denial.setOnClickListener(null);
        view_stv_denial = null;
        view_stv_accountsecurity.setOnClickListener(null);
        view_stv_accountsecurity = null;
        view_stv_newmsg.setOnClickListener(null);
        view_stv_newmsg = null;
        view_stv_cleanappspace.setOnClickListener(null);
        view_stv_cleanappspace = null;
        view_stv_youngmode.setOnClickListener(null);
        view_stv_youngmode = null;
        view_stv_about.setOnClickListener(null);
        view_stv_about = null;
        view_stv_check.setOnClickListener(null);
        view_stv_check = null;
        view_stv_exit.setOnClickListener(null);
        view_stv_exit = null;
        view_stv_userdestory.setOnClickListener(null);
        view_stv_userdestory = null;

        this.target = null;
    }
}
