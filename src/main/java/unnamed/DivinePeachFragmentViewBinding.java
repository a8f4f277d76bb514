package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.DivinePeachFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

/**
 * Butter Knife binding for DivinePeachFragment.
 */
public class DivinePeachFragmentViewBinding<T extends DivinePeachFragment> implements Unbinder {
    protected T target;

    private View view_iv_head;

    public DivinePeachFragmentViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view_iv_head = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.img_other_head1 = finder.findRequiredViewAsType(source, R.id.img_other_head1, "field 'img_other_head1'", CircleImageView.class);
        target.img_other_head2 = finder.findRequiredViewAsType(source, R.id.img_other_head2, "field 'img_other_head2'", CircleImageView.class);
        target.img_other_head3 = finder.findRequiredViewAsType(source, R.id.img_other_head3, "field 'img_other_head3'", CircleImageView.class);
        target.tvGood = finder.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
        target.tvNotGood = finder.findRequiredViewAsType(source, R.id.tv_not_good, "field 'tvNotGood'", TextView.class);
        target.ivStart1 = finder.findRequiredViewAsType(source, R.id.iv_start_1, "field 'ivStart1'", ImageView.class);
        target.ivStart2 = finder.findRequiredViewAsType(source, R.id.iv_start_2, "field 'ivStart2'", ImageView.class);
        target.ivStart3 = finder.findRequiredViewAsType(source, R.id.iv_start_3, "field 'ivStart3'", ImageView.class);
        target.ivStart4 = finder.findRequiredViewAsType(source, R.id.iv_start_4, "field 'ivStart4'", ImageView.class);
        target.ivStart5 = finder.findRequiredViewAsType(source, R.id.iv_start_5, "field 'ivStart5'", ImageView.class);
        target.ll_test = finder.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.iv_head = null;
        target.img_other_head1 = null;
        target.img_other_head2 = null;
        target.img_other_head3 = null;
        target.tvGood = null;
        target.tvNotGood = null;
        target.ivStart1 = null;
        target.ivStart2 = null;
        target.ivStart3 = null;
        target.ivStart4 = null;
        target.ivStart5 = null;
        target.ll_test = null;

        view_iv_head.setOnClickListener(null);
        view_iv_head = null;

        this.target = null;
    }
}
