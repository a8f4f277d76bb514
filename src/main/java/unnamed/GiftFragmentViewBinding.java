package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.chat.ui.fragment.GiftFragment;

/**
 * Binds the @BindView fields of GiftFragment (ButterKnife 8); unbind clears them.
 */
public class GiftFragmentViewBinding<T extends GiftFragment> implements Unbinder {
  protected T target;

  public GiftFragmentViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler_view = null;
    target.llDot = null;
    this.target = null;
  }
}
