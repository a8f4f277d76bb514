/*
 * Binds a WebActivityForWxH5's web view, title bar and progress bar fields by resource ID. It
 * routes clicks on the go-back, close, right-title and reload views to target.onViewClicked
 * through debouncing listeners. Those four views are also kept privately so unbind can detach
 * their listeners after it nulls every target field. The target field doubles as the bound or
 * unbound marker, so unbind is valid once per binding.
 */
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
import com.mm.michat.common.activity.WebActivityForWxH5;

public class WebActivityForWxH5Binding<T extends WebActivityForWxH5> implements Unbinder {
    /**
     * This stays set until unbind, and a null value means the bindings were already cleared.
     */
    protected T target;

    /**
     * This is kept only for unbind, which must remove this view's click listener.
     */
    private View viewGoback;

    private View viewClose;

    private View viewRightTitle;

    private View viewReload;

    public WebActivityForWxH5Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The web view is bound without a listener; only views fetched with findRequiredView and
        // then cast get click handling.
        target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        // The lookup throws if iv_title_goback is absent and names the field and method in the
        // message, so the layout must provide it.
        view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
        target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener captures the final target parameter, which is why unbind must
                // remove it before the activity can be released.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
        target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
        target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
        viewRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
        target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
        viewReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlWebviewTitle = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rlWebviewTitle'", RelativeLayout.class);
        target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guards against a second unbind, which would otherwise reach the view fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.ivTitleGoback = null;
        target.ivTitleClose = null;
        target.tvTitle = null;
        target.tvReghttitle = null;
        target.ivReload = null;
        target.rlWebviewTitle = null;
        target.webviewprogress = null;

        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewReload.setOnClickListener(null);
        viewReload = null;

        // This is cleared last, after the views are released, so the guard above trips on any
        // later call.
        this.target = null;
    }
}
