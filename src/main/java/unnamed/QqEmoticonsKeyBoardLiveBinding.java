/*
 * Binds the keyboard widget's views: the constructor looks up each required view by id through the
 * Finder, casts it, stores it in a field of the target, and attaches ButterKnife's debouncing
 * click listeners that call the target's btn_emoticon and btn_voice methods. unbind reverses this
 * by nulling the target's fields and removing both listeners. Because it clears target, a second
 * unbind call throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.zego.widgets.QqEmoticonsKeyBoardLive;

public class QqEmoticonsKeyBoardLiveBinding<T extends QqEmoticonsKeyBoardLive> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can remove the click listener; the same view is also stored, cast, in the
   * target's btnEmoticon field.
   */
  private View btnEmoticonView;

  /**
   * The voice button has no field in the target; this reference exists only so its listener can be
   * removed.
   */
  private View btnVoiceView;

  public QqEmoticonsKeyBoardLiveBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    // Looked up as a plain View first, so one lookup serves both the click listener and, after
    // castView, the typed field.
    btnEmoticonView = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(btnEmoticonView, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    btnEmoticonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.llRightLayout = finder.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.btnQuickreply = finder.findRequiredViewAsType(source, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    target.btnSendgifts = finder.findRequiredViewAsType(source, R.id.btn_sendgifts, "field 'btnSendgifts'", ImageView.class);
    target.btnImage = finder.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
    target.btnCallAudio = finder.findRequiredViewAsType(source, R.id.btn_call_audio, "field 'btnCallAudio'", ImageView.class);
    target.btnCallVideo = finder.findRequiredViewAsType(source, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    btnVoiceView = finder.findRequiredView(source, R.id.btn_voice, "method 'btn_voice'");
    btnVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChat = null;
    target.btnEmoticon = null;
    target.btnSend = null;
    target.llRightLayout = null;
    target.btnQuickreply = null;
    target.btnSendgifts = null;
    target.btnImage = null;
    target.btnCallAudio = null;
    target.btnCallVideo = null;
    target.lyKvml = null;

    // Removing the listeners drops their references to the target, because each anonymous listener
    // captures it.
    btnEmoticonView.setOnClickListener(null);
    btnEmoticonView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;

    this.target = null;
  }
}
