/*
 * Binds an open-guard activity's views: two status texts, two guard images, an indicator and a
 * support-library ViewPager are looked up in source and stored in the target's fields. There are
 * no click bindings, so unbind only nulls those six fields and the target. Calling unbind twice
 * throws IllegalStateException.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.ui.OpenGuardActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OpenGuardActivityBinder<T extends OpenGuardActivity> implements Unbinder {
    protected T target;

    public OpenGuardActivityBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Every view is required: a missing id or a wrong type makes the Finder throw, with the
        // field named by the quoted description.
        target.tv_gold_status = finder.findRequiredViewAsType(source, R.id.tv_gold_status, "field 'tv_gold_status'", TextView.class);
        target.tv_silver_status = finder.findRequiredViewAsType(source, R.id.tv_silver_status, "field 'tv_silver_status'", TextView.class);
        target.iv_gold_guard = finder.findRequiredViewAsType(source, R.id.iv_gold_guard, "field 'iv_gold_guard'", ImageView.class);
        target.iv_silver_guard = finder.findRequiredViewAsType(source, R.id.iv_silver_guard, "field 'iv_silver_guard'", ImageView.class);
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_gold_status = null;
        target.tv_silver_status = null;
        target.iv_gold_guard = null;
        target.iv_silver_guard = null;
        target.magic_indicator = null;
        target.viewPager = null;
        this.target = null;
    }
}
