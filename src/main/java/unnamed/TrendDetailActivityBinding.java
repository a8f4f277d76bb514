package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.home.ui.activity.TrendDetailActivity;

/**
 * Binds the views and clicks of TrendDetailActivity. Call unbind once.
 */
public class TrendDetailActivityBinding<T extends TrendDetailActivity> implements Unbinder {
    protected T target;

    private View view_ll_root;
    private View view_rb_send;
    private View view_iv_emoticon;
    private View view_et_chat;

    public TrendDetailActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
        target.view_bottom = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", View.class);
        view = finder.findRequiredView(source, R.id.iv_emoticon, "field 'iv_emoticon' and method 'onViewClick'");
        target.iv_emoticon = finder.castView(view, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
        view_iv_emoticon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_chat, "field 'et_chat' and method 'onViewClick'");
        target.et_chat = finder.castView(view, R.id.et_chat, "field 'et_chat'", EditText.class);
        view_et_chat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_send, "field 'rb_send' and method 'onViewClick'");
        target.rb_send = finder.castView(view, R.id.rb_send, "field 'rb_send'", RoundButton.class);
        view_rb_send = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);
        target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
        target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
        target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.ll_root, "method 'onViewClick'");
        view_ll_root = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recycler_view = null;
        target.view_bottom = null;
        target.iv_emoticon = null;
        target.et_chat = null;
        target.rb_send = null;
        target.rl_bottom = null;
        target.mEmoticonsToolBarView = null;
        target.mEmoticonsIndicatorView = null;
        target.mEmoticonsFuncView = null;
        target.rl_emoticon = null;
        view_ll_root.setOnClickListener(null);
        view_ll_root = null;
        view_rb_send.setOnClickListener(null);
        view_rb_send = null;
        view_iv_emoticon.setOnClickListener(null);
        view_iv_emoticon = null;
        view_et_chat.setOnClickListener(null);
        view_et_chat = null;
        this.target = null;
    }
}
