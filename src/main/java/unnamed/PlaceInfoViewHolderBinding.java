package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

/**
 * Binds the @BindView fields of MyLocationActivity.PlaceInfoViewHolder (ButterKnife 8); unbind clears them.
 */
public class PlaceInfoViewHolderBinding<T extends MyLocationActivity.PlaceInfoViewHolder> implements Unbinder {
  protected T target;

  public PlaceInfoViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", TextView.class);
    target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.placeName = null;
    target.placeAdress = null;
    target.placeSelect = null;
    this.target = null;
  }
}
