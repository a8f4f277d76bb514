package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * Binds the views and clicks of CommonHintDialog (ButterKnife 8 binding). Call unbind once.
 */
public class CommonHintDialogViewBinding<T extends CommonHintDialog> implements Unbinder {
    protected T target;

    private View view_iv_close;
    private View view_tv_positive;
    private View view_tv_negative;

    public CommonHintDialogViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tvHinttitle = finder.findRequiredViewAsType(source, R.id.tv_hinttitle, "field 'tvHinttitle'", TextView.class);
        target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", AlxUrlTextView.class);
        target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
        view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
        target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'", RoundButton.class);
        view_tv_negative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
        target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'", RoundButton.class);
        view_tv_positive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llHinttext = finder.findRequiredViewAsType(source, R.id.ll_hinttext, "field 'llHinttext'", LinearLayout.class);
        target.devide02 = finder.findRequiredViewAsType(source, R.id.devide02, "field 'devide02'", View.class);
        target.llButton = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
        target.ivHintimg = finder.findRequiredViewAsType(source, R.id.iv_hintimg, "field 'ivHintimg'", ImageView.class);
        target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
        target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view_iv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wbContent = finder.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvHinttitle = null;
        target.tvHintcontent = null;
        target.ivTitleimg = null;
        target.tvNegative = null;
        target.tvPositive = null;
        target.llHinttext = null;
        target.devide02 = null;
        target.llButton = null;
        target.ivHintimg = null;
        target.llAllcontent = null;
        target.cvContent = null;
        target.ivClose = null;
        target.wbContent = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_tv_positive.setOnClickListener(null);
        view_tv_positive = null;
        view_tv_negative.setOnClickListener(null);
        view_tv_negative = null;
        this.target = null;
    }
}
