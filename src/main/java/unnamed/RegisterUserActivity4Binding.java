package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

/**
 * Binds the views and clicks of RegisterUserActivity4. Call unbind once.
 */
public class RegisterUserActivity4Binding<T extends RegisterUserActivity4> implements Unbinder {
    protected T target;

    private View view_tv_countrycode;
    private View view_et_phone;
    private View view_iv_close;
    private View view_layout_useagreement;
    private View view_iv_cleanphone;
    private View view_iv_clearpassword;
    private View view_tv_switchauthwordmode;
    private View view_tv_forgetpassword;
    private View view_iv_wxregister;
    private View view_iv_qqregister;

    public RegisterUserActivity4Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", AppCompatTextView.class);
        target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", AppCompatTextView.class);
        target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        target.cbUseragreement = finder.findRequiredViewAsType(source, R.id.cb_useragreement, "field 'cbUseragreement'", CheckBox.class);
        target.cbHidepassword = finder.findRequiredViewAsType(source, R.id.cb_hidepassword, "field 'cbHidepassword'", CheckBox.class);
        view = finder.findRequiredView(source, R.id.iv_wxregister, "field 'ivWxregister' and method 'onViewClicked'");
        target.ivWxregister = finder.castView(view, R.id.iv_wxregister, "field 'ivWxregister'", ImageView.class);
        view_iv_wxregister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qqregister, "field 'ivQqregister' and method 'onViewClicked'");
        target.ivQqregister = finder.castView(view, R.id.iv_qqregister, "field 'ivQqregister'", ImageView.class);
        view_iv_qqregister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
        target.tvTitlecontent = finder.findRequiredViewAsType(source, R.id.tv_titlecontent, "field 'tvTitlecontent'", AppCompatTextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
        target.tvUseagreement = finder.findRequiredViewAsType(source, R.id.tv_useagreement, "field 'tvUseagreement'", AlxUrlTextView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view_iv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.layout_useagreement, "field 'layoutUseagreement' and method 'onViewClicked'");
        target.layoutUseagreement = finder.castView(view, R.id.layout_useagreement, "field 'layoutUseagreement'", LinearLayout.class);
        view_layout_useagreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAuthwodbox = finder.findRequiredViewAsType(source, R.id.ll_authwodbox, "field 'llAuthwodbox'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_clearpassword, "field 'ivClearpassword' and method 'onViewClicked'");
        target.ivClearpassword = finder.castView(view, R.id.iv_clearpassword, "field 'ivClearpassword'", ImageView.class);
        view_iv_clearpassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPasswordbox = finder.findRequiredViewAsType(source, R.id.ll_passwordbox, "field 'llPasswordbox'", LinearLayout.class);
        target.llQqandwx = finder.findRequiredViewAsType(source, R.id.ll_qqandwx, "field 'llQqandwx'", LinearLayout.class);
        target.llQqwxtitle = finder.findRequiredViewAsType(source, R.id.ll_qqwxtitle, "field 'llQqwxtitle'", LinearLayout.class);
        target.rlSwitchandforget = finder.findRequiredViewAsType(source, R.id.rl_switchandforget, "field 'rlSwitchandforget'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode' and method 'onViewClicked'");
        target.tvSwitchauthwordmode = finder.castView(view, R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode'", AppCompatTextView.class);
        view_tv_switchauthwordmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'");
        target.tvForgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", AppCompatTextView.class);
        view_tv_forgetpassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPhone = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
        target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", AppCompatTextView.class);
        view_tv_countrycode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cleanphone, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view, R.id.iv_cleanphone, "field 'ivClean'", ImageView.class);
        view_iv_cleanphone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        view_et_phone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvGetauthcode = null;
        target.tvCommit = null;
        target.tvLogin = null;
        target.cbUseragreement = null;
        target.cbHidepassword = null;
        target.ivWxregister = null;
        target.ivQqregister = null;
        target.ivTitleimg = null;
        target.tvTitlecontent = null;
        target.tvHint = null;
        target.tvUseagreement = null;
        target.ivClose = null;
        target.llBottom = null;
        target.layoutUseagreement = null;
        target.llAuthwodbox = null;
        target.ivClearpassword = null;
        target.llPasswordbox = null;
        target.llQqandwx = null;
        target.llQqwxtitle = null;
        target.rlSwitchandforget = null;
        target.tvSwitchauthwordmode = null;
        target.tvForgetpassword = null;
        target.rlPhone = null;
        target.tvCountrycode = null;
        target.ivClean = null;
        target.etPhone = null;
        target.etAuthcode = null;
        target.etPassword = null;
        view_tv_countrycode.setOnClickListener(null);
        view_tv_countrycode = null;
        view_et_phone.setOnClickListener(null);
        view_et_phone = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_layout_useagreement.setOnClickListener(null);
        view_layout_useagreement = null;
        view_iv_cleanphone.setOnClickListener(null);
        view_iv_cleanphone = null;
        view_iv_clearpassword.setOnClickListener(null);
        view_iv_clearpassword = null;
        view_tv_switchauthwordmode.setOnClickListener(null);
        view_tv_switchauthwordmode = null;
        view_tv_forgetpassword.setOnClickListener(null);
        view_tv_forgetpassword = null;
        view_iv_wxregister.setOnClickListener(null);
        view_iv_wxregister = null;
        view_iv_qqregister.setOnClickListener(null);
        view_iv_qqregister = null;
        this.target = null;
    }
}
