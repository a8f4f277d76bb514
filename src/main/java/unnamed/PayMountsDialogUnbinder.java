package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.LinearLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import android.widget.TextView;

/**
 * Binds the views of PayMountsDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class PayMountsDialogUnbinder<T extends PayMountsDialog> implements Unbinder {
    protected T target;
    private View view_iv_close;
    private View view_ll_wechat;
    private View view_rb_sure;
    private View view_ll_ali;

    public PayMountsDialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        view = finder.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'onViewClick'");
        target.ll_ali = finder.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
        view_ll_ali = view;
        view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
        target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
        view_ll_wechat = view;
        target.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
        target.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
        view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
        target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
        view_rb_sure = view;
        target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
        target.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view_iv_close = view;
        view_iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_ll_wechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_rb_sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_ll_ali.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_ali = null;
        target.ll_wechat = null;
        target.wechat_box = null;
        target.ali_box = null;
        target.rb_sure = null;
        target.tv_pay_price = null;
        target.rv_new_pay = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_ll_wechat.setOnClickListener(null);
        view_ll_wechat = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        view_ll_ali.setOnClickListener(null);
        view_ll_ali = null;
        this.target = null;
    }
}
