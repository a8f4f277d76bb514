/*
 * Binds the playback screen's video view, cover, seek bar, progress text and toolbar icons into a
 * LivePlaybackActivity, and hooks the gift icon to the activity's no-argument onViewClicked
 * through a debounced listener. Resource ids do not always match field names, for example
 * video_view fills mTXCloudVideoView and cover fills mImageViewBg, so this mapping is the
 * reference when a layout changes. unbind nulls all ten fields, detaches the gift listener and
 * drops the target, throwing if it runs twice.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlaybackActivityBinding<T extends LivePlaybackActivity> implements Unbinder {
  protected T target;

  /**
   * Cached so unbind can clear the gift icon's listener; it is the same view stored in
   * target.imgLiveGift.
   */
  private View imgLiveGiftView;

  public LivePlaybackActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTXCloudVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.cover, "field 'mImageViewBg'", ImageView.class);
    target.mStartPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'mStartPreview'", ImageView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
    target.ibTopback = finder.findRequiredViewAsType(source, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    target.ibTopmore = finder.findRequiredViewAsType(source, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    target.img_live_share = finder.findRequiredViewAsType(source, R.id.img_live_share, "field 'img_live_share'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.img_live_gift, "field 'imgLiveGift' and method 'onViewClicked'");
    target.imgLiveGift = finder.castView(view, R.id.img_live_gift, "field 'imgLiveGift'", ImageView.class);
    imgLiveGiftView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTXCloudVideoView = null;
    target.mImageViewBg = null;
    target.mStartPreview = null;
    target.mSeekBar = null;
    target.mProgressTime = null;
    target.rlPlayRoot = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.img_live_share = null;
    target.imgLiveGift = null;

    // Removing the listener here stops a late tap from calling onViewClicked on an activity whose
    // fields are already null.
    imgLiveGiftView.setOnClickListener(null);
    imgLiveGiftView = null;

    this.target = null;
  }
}
