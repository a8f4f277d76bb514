package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import uk.co.senab.photoview.PhotoView;

/**
 * Butter Knife binding for SingleHeadPhoPreviewActivity.
 */
public class SingleHeadPhoPreviewUnbinder<T extends SingleHeadPhoPreviewActivity> implements Unbinder {
    protected T target;

    public SingleHeadPhoPreviewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        target.pv = finder.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
        target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopback = null;
        target.pv = null;
        target.pb = null;

        this.target = null;
    }
}
