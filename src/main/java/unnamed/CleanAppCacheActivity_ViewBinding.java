package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;

/**
 * Butter Knife binding for CleanAppCacheActivity: the three clean rows.
 */
public class CleanAppCacheActivity_ViewBinding<T extends CleanAppCacheActivity> implements Unbinder {
    protected T target;

    private View view_cleansessionlist;

    private View view_cleanchattingrecords;

    private View view_cleanappcache;

    public CleanAppCacheActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
        target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
        view_cleansessionlist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
        target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
        view_cleanchattingrecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
        target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
        view_cleanappcache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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

        target.cleansessionlist = null;
        target.cleanchattingrecords = null;
        target.cleanappcache = null;

        view_cleansessionlist.setOnClickListener(null);
        view_cleansessionlist = null;
        view_cleanchattingrecords.setOnClickListener(null);
        view_cleanchattingrecords = null;
        view_cleanappcache.setOnClickListener(null);
        view_cleanappcache = null;

        this.target = null;
    }
}
