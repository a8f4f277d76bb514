/*
 * Connects a private-letter activity to its layout in the Butter Knife style. The constructor
 * finds ten required views in source and stores them in the target's fields, and unbind clears
 * those fields again. A binding can be undone once: after unbind the target reference is gone, and
 * a second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.zego.ui.LivePrivateLetterActivity;

public class LivePrivateLetterActivityUnbinder<T extends LivePrivateLetterActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign of a repeated
     * call.
     */
    protected T target;

    /**
     * Every lookup is required: Butter Knife's Finder throws if the id is missing from source or
     * the view has the wrong type, and the quoted description names the field in that error.
     * Fields are filled in order, so a failure partway leaves the earlier fields set.
     */
    public LivePrivateLetterActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.iv_emoticon = finder.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
        target.msgListview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgListview'", MessageListView.class);
        target.send_edit = finder.findRequiredViewAsType(source, R.id.send_edit, "field 'send_edit'", EmoticonsEditText.class);
        target.txt_title = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_send_msg = finder.findRequiredViewAsType(source, R.id.txt_send_msg, "field 'txt_send_msg'", TextView.class);
        target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", LinearLayout.class);
        target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
        target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
        target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
        target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);
    }

    @Override
    public void unbind() {
        // Uses a local copy so the check and the clearing work on one reference. Nulling the
        // fields means the activity no longer holds the views after unbinding.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.iv_emoticon = null;
        target.msgListview = null;
        target.send_edit = null;
        target.txt_title = null;
        target.txt_send_msg = null;
        target.img_back = null;
        target.rl_emoticon = null;
        target.mEmoticonsFuncView = null;
        target.mEmoticonsIndicatorView = null;
        target.mEmoticonsToolBarView = null;
        this.target = null;
    }
}
