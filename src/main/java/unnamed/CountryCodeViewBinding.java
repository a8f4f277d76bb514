package unnamed;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.widget.MyLetterListView;

/**
 * Butter Knife binding for CountryCodeActivity.
 */
public class CountryCodeViewBinding<T extends CountryCodeActivity> implements Unbinder {
    protected T target;

    public CountryCodeViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.letterListView = finder.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'letterListView'", MyLetterListView.class);
        target.mCityLit = finder.findRequiredViewAsType(source, R.id.city_list, "field 'mCityLit'", ListView.class);
        target.cityLayout = finder.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.letterListView = null;
        target.mCityLit = null;
        target.cityLayout = null;

        this.target = null;
    }
}
