/*
 * Butter Knife binding for an AdminNameListActivity.AdminNameListViewHolder: the constructor
 * resolves six views by resource id from source and assigns them to the holder's fields, and
 * unbind() nulls the same six fields and drops the holder reference.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.AdminNameListActivity;

public class AdminNameListViewHolderBinding<T extends AdminNameListActivity.AdminNameListViewHolder> implements Unbinder {
  protected T target;

  public AdminNameListViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view is not of the requested class, so the item layout must contain all six views.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.rb_cancel = finder.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rb_cancel'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so calling unbind() again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirheadpho = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.nickname = null;
    target.tv_age = null;
    target.rb_cancel = null;

    this.target = null;
  }
}
