/*
 * Binds a mounts-shop activity. The recycler view and SVGA image view are stored in the target,
 * and clicks on the rb_mine view go through a debouncing listener to the target's onViewClick.
 * unbind clears the fields and the listener and may be called only once.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.opensource.svgaplayer.SVGAImageView;

public class MountsShopActivityBinder<T extends MountsShopActivity> implements Unbinder {
    protected T target;
    /**
     * The click-only view, kept so unbind can remove its listener.
     */
    private View mineView;

    public MountsShopActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
        target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
        View view = finder.findRequiredView(source, R.id.rb_mine, "method 'onViewClick'");
        this.mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recycler_view = null;
        target.iv_svg = null;
        // Detaching the listener before dropping the reference stops later clicks from reaching an
        // activity that has been unbound.
        this.mineView.setOnClickListener(null);
        this.mineView = null;
        this.target = null;
    }
}
