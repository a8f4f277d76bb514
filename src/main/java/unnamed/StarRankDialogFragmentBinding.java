/*
 * Butter Knife binding for StarRankDialogFragment: the constructor looks up eleven views in
 * source, covering a ranking image and text, avatar, nickname, age and sex views, a value label,
 * the rb_rush_rank button, the txt_devote label and a recycler view, and assigns them to the
 * fragment's fields. unbind() nulls the same eleven fields and then its own target, and throws if
 * called again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.fragment.StarRankDialogFragment;

public class StarRankDialogFragmentBinding<T extends StarRankDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Every id must resolve inside source to a view of the given class, otherwise the lookup fails
   * with an error that names the quoted field.
   */
  public StarRankDialogFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    // rb_rush_rank is only bound here, with no click listener, unlike the buttons in
    // BuyMountsActivityBinding.
    target.rb_rush_rank = finder.findRequiredViewAsType(source, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.nickname = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;
    target.rb_rush_rank = null;
    target.txt_devote = null;
    target.recycler_view = null;

    this.target = null;
  }
}
