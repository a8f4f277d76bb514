package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views of OnLiveBoxDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class OnLiveBoxDialogUnbinder<T extends OnLiveBoxDialog> implements Unbinder {
    protected T target;
    private View view_iv_close;
    private View view_tv_receive;

    public OnLiveBoxDialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        view_iv_close = view;
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'onViewClick'");
        target.tv_receive = finder.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
        view_tv_receive = view;
        view_iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_tv_receive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_close = null;
        target.tv_title = null;
        target.recycler_view = null;
        target.tv_receive = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_tv_receive.setOnClickListener(null);
        view_tv_receive = null;
        this.target = null;
    }
}
