package unnamed;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity;

/**
 * Binds the views of AddShortVideoActivity and routes its clicks, from its @BindView and @OnClick members.
 */
public class AddShortVideoActivityBinding<T extends AddShortVideoActivity> implements Unbinder {
    protected T target;
    private View view_iv_examplethumb;
    private View view_iv_exampleplay;
    private View view_fac_addshortvideo;

    public AddShortVideoActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
        view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
        target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
        view_iv_examplethumb = view;
        target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
        target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
        view_iv_exampleplay = view;
        target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvHeat = finder.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
        target.rvShortvideo = finder.findRequiredViewAsType(source, R.id.rv_shortvideo, "field 'rvShortvideo'", EasyRecyclerView.class);
        target.ivEmptyvideoorerror = finder.findRequiredViewAsType(source, R.id.iv_emptyvideoorerror, "field 'ivEmptyvideoorerror'", ImageView.class);
        view = finder.findRequiredView(source, R.id.fac_addshortvideo, "field 'facAddshortvideo' and method 'onViewClicked'");
        target.facAddshortvideo = finder.castView(view, R.id.fac_addshortvideo, "field 'facAddshortvideo'", FloatingActionButton.class);
        view_fac_addshortvideo = view;
        target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
        view_iv_examplethumb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_iv_exampleplay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_fac_addshortvideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvCoverrequire = null;
        target.ivExamplethumb = null;
        target.llExample = null;
        target.ivExampleplay = null;
        target.tvCount = null;
        target.tvHeat = null;
        target.rvShortvideo = null;
        target.ivEmptyvideoorerror = null;
        target.facAddshortvideo = null;
        target.tvCovertitle = null;
        view_iv_examplethumb.setOnClickListener(null);
        view_iv_examplethumb = null;
        view_iv_exampleplay.setOnClickListener(null);
        view_iv_exampleplay = null;
        view_fac_addshortvideo.setOnClickListener(null);
        view_fac_addshortvideo = null;
        this.target = null;
    }
}
