/*
 * Butter Knife binding for BuyMountsActivity: the constructor assigns nine views to the activity's
 * fields and wires the rb_check and rb_sure buttons to the activity's onViewClick. The two
 * clickable views are also kept in this binding's own fields, because unbind() needs them to
 * detach the listeners after the activity's fields have been nulled.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.BuyMountsActivity;

public class BuyMountsActivityBinding<T extends BuyMountsActivity> implements Unbinder {
  protected T target;

  /**
   * Raw view behind rb_check, held so unbind() can remove its click listener; null after unbind().
   */
  private View rbCheckView;

  private View rbSureView;

  public BuyMountsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_mount = finder.findRequiredViewAsType(source, R.id.iv_mount, "field 'iv_mount'", ImageView.class);
    target.et_user_id = finder.findRequiredViewAsType(source, R.id.et_user_id, "field 'et_user_id'", EditText.class);
    // The view is looked up once as a plain View and then cast to RoundButton for the field, so
    // the listener is set on the same instance the field holds.
    view = finder.findRequiredView(source, R.id.rb_check, "field 'rb_check' and method 'onViewClick'");
    target.rb_check = finder.castView(view, R.id.rb_check, "field 'rb_check'", RoundButton.class);
    rbCheckView = view;
    // A debouncing listener filters rapid repeat clicks; both buttons call the same onViewClick,
    // which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_user_info = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    rbSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_mount = null;
    target.et_user_id = null;
    target.rb_check = null;
    target.ll_user_info = null;
    target.rb_sure = null;
    target.cir_head = null;
    target.tv_name = null;
    target.tv_id = null;
    target.recycler_view = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity after unbind().
    rbCheckView.setOnClickListener(null);
    rbCheckView = null;
    rbSureView.setOnClickListener(null);
    rbSureView = null;

    this.target = null;
  }
}
