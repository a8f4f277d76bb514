/*
 * Binds a WebActivity's views and clicks. The constructor looks up each required view by resource
 * ID through the Finder, casts it into the matching field on the target, and routes clicks on the
 * delete, go-back, close, right-title and reload views to target.onViewClicked through
 * DebouncingOnClickListener. Those clickable views are also kept in private fields so unbind can
 * remove their listeners. unbind nulls every bound field on the target and then clears target, so
 * it may run only once.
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
import com.mm.michat.common.activity.WebActivity;

public class WebActivityBinding<T extends WebActivity> implements Unbinder {
    /**
     * This stays non-null from construction until unbind, and unbind uses null as its
     * already-cleared marker.
     */
    protected T target;

    /**
     * This is held only so unbind can detach the click listener, and the four view fields below
     * serve the same purpose.
     */
    private View viewDelete;

    private View viewGoback;

    private View viewClose;

    private View viewRightTitle;

    private View viewReload;

    public WebActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the view is missing, so the layout must contain every ID
        // bound here; the description string goes into that failure message.
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
        target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        viewDelete = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share onViewClicked, which must tell them apart by the
                // view passed in.
                target.onViewClicked(p0);
            }
        });
        target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
        target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        // A second unbind call fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_delete = null;
        target.webView = null;
        target.ivTitleGoback = null;
        target.ivTitleClose = null;
        target.tvTitle = null;
        target.tvReghttitle = null;
        target.ivReload = null;
        target.rlWebviewTitle = null;
        target.webviewprogress = null;

        // Removing the listeners breaks the links from the views back to target, because each
        // anonymous listener captures target.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewReload.setOnClickListener(null);
        viewReload = null;

        this.target = null;
    }
}
