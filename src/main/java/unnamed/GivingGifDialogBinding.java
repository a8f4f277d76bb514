package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.GivingGifDialog;
import android.widget.LinearLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.mm.framework.widget.RoundButton;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

/**
 * Binds the views of GivingGifDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class GivingGifDialogBinding<T extends GivingGifDialog> implements Unbinder {
    protected T target;
    private View view_ll_charge;
    private View view_ll_choose_count;
    private View view_btn_gift_send;

    public GivingGifDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
        target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
        view_btn_gift_send = view;
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClick'");
        target.ll_charge = finder.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
        view_ll_charge = view;
        view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
        target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
        view_ll_choose_count = view;
        target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
        target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        view_ll_charge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_ll_choose_count.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_btn_gift_send.setOnClickListener(new DebouncingOnClickListener() {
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
        target.magic_indicator = null;
        target.btn_gift_send = null;
        target.viewPager = null;
        target.ll_charge = null;
        target.ll_choose_count = null;
        target.tv_gift_count = null;
        target.tv_money = null;
        view_ll_charge.setOnClickListener(null);
        view_ll_charge = null;
        view_ll_choose_count.setOnClickListener(null);
        view_ll_choose_count = null;
        view_btn_gift_send.setOnClickListener(null);
        view_btn_gift_send = null;
        this.target = null;
    }
}
