package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

/**
 * Binds the views of ShortVideoPlayerActivity and routes its clicks, from its @BindView and @OnClick members.
 */
public class ShortVideoPlayerActivityUnbinder<T extends ShortVideoPlayerActivity> implements Unbinder {
    protected T target;

    public ShortVideoPlayerActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.videolist = finder.findRequiredViewAsType(source, R.id.shortvideolist, "field 'videolist'", EasyRecyclerView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
        target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.videolist = null;
        target.ivBack = null;
        target.ivStatusbg = null;
        target.rltitleBar = null;
        target.flShortvideocontent = null;
        this.target = null;
    }
}
