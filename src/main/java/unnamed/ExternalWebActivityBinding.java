package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.activity.ExternalWebActivity;

/**
 * Binds the views and clicks of ExternalWebActivity. Call unbind once.
 */
public class ExternalWebActivityBinding<T extends ExternalWebActivity> implements Unbinder {
    protected T target;

    private View view_iv_title_goback;
    private View view_tv_reghttitle;
    private View view_iv_title_close;
    private View view_iv_reload;

    public ExternalWebActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
        target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
        view_iv_title_goback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
        target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
        view_iv_title_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
        target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
        view_tv_reghttitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
        target.rlWebviewTitle = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rlWebviewTitle'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
        target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
        view_iv_reload = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivTitleGoback = null;
        target.ivTitleClose = null;
        target.tvTitle = null;
        target.tvReghttitle = null;
        target.webView = null;
        target.webviewprogress = null;
        target.rlWebviewTitle = null;
        target.ivReload = null;
        view_iv_title_goback.setOnClickListener(null);
        view_iv_title_goback = null;
        view_tv_reghttitle.setOnClickListener(null);
        view_tv_reghttitle = null;
        view_iv_title_close.setOnClickListener(null);
        view_iv_title_close = null;
        view_iv_reload.setOnClickListener(null);
        view_iv_reload = null;
        this.target = null;
    }
}
