package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;

/**
 * Butter Knife binding for BindPhoneActivityforother: the phone and code fields and the close / country-code / clean / right-title clicks.
 */
public class BindPhoneActivityforother_ViewBinding<T extends BindPhoneActivityforother> implements Unbinder {
    protected T target;

    private View view_iv_close;

    private View view_tv_countrycode;

    private View view_iv_clean;

    private View view_tv_right;

    public BindPhoneActivityforother_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view_iv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        view_iv_clean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
        target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
        view_tv_countrycode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
        target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
        target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
        target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
        view_tv_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFindaccount = finder.findRequiredViewAsType(source, R.id.tv_findaccount, "field 'tvFindaccount'", AlxUrlTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClose = null;
        target.rbCommit = null;
        target.ivClean = null;
        target.tvGetauthcode = null;
        target.etPhone = null;
        target.etAuthcode = null;
        target.tvCountrycode = null;
        target.ivStatusbg = null;
        target.ivAuthcodestatus = null;
        target.tvAuthcodestatus = null;
        target.llAuthcodestatus = null;
        target.llAllcontent = null;
        target.llContent = null;
        target.tvRight = null;
        target.tvFindaccount = null;

        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_tv_countrycode.setOnClickListener(null);
        view_tv_countrycode = null;
        view_iv_clean.setOnClickListener(null);
        view_iv_clean = null;
        view_tv_right.setOnClickListener(null);
        view_tv_right = null;

        this.target = null;
    }
}
