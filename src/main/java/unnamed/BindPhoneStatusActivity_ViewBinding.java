package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;

/**
 * Butter Knife binding for BindPhoneStatusActivity.
 */
public class BindPhoneStatusActivity_ViewBinding<T extends BindPhoneStatusActivity> implements Unbinder {
    protected T target;

    private View view_rb_changephonenumber;

    public BindPhoneStatusActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.bindedphonenumber = finder.findRequiredViewAsType(source, R.id.bindedphonenumber, "field 'bindedphonenumber'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_changephonenumber, "field 'rbChangephonenumber' and method 'onViewClicked'");
        target.rbChangephonenumber = finder.castView(view, R.id.rb_changephonenumber, "field 'rbChangephonenumber'", RoundButton.class);
        view_rb_changephonenumber = view;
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

        target.bindedphonenumber = null;
        target.rbChangephonenumber = null;

        view_rb_changephonenumber.setOnClickListener(null);
        view_rb_changephonenumber = null;

        this.target = null;
    }
}
