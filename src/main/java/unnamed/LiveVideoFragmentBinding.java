/*
 * Connects a LiveVideoFragment's view fields to views found in a layout and routes clicks on
 * twelve of them to the fragment's onViewClicked. The constructor must run before the fragment
 * touches those fields; each required lookup throws if its id is missing or its view has the wrong
 * type, naming the field in the message. unbind reverses the work once: it nulls the fragment's
 * fields, detaches the click listeners, and then forgets the target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;
import com.tencent.ilivesdk.view.AVRootView;

public class LiveVideoFragmentBinding<T extends LiveVideoFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means bindings are already gone.
   */
  protected T target;

  /**
   * The twelve private views below are the clickable ones, kept only so unbind can remove their
   * listeners after the fragment's fields are cleared.
   */
  private View layoutNoVoiceMemo;

  private View imgAddVoiceMemo;

  private View layoutYesVoiceMemo;

  private View layoutPlay;

  private View imgPlayVoiceMemo;

  private View imgModifyVoiceMemo;

  private View imgFullGuide;

  private View btnStart;

  private View ivClosevidechat;

  private View imgLiveTips;

  private View imgSwitchCamera;

  private View imgBeatiful;

  /**
   * source is the object that Finder searches, such as a root view or an activity, depending on
   * the Finder passed in.
   */
  public LiveVideoFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, since the view is needed both to cast into the fragment's
    // field and to attach a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only appears in the
    // exception if the view is absent.
    target.avRootView = finder.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    target.txtStartTips = finder.findRequiredViewAsType(source, R.id.txt_start_tips, "field 'txtStartTips'", TextView.class);
    target.layoutLine3 = finder.findRequiredViewAsType(source, R.id.layout_line3, "field 'layoutLine3'", LinearLayout.class);
    target.layoutSubTips = finder.findRequiredViewAsType(source, R.id.layout_sub_tips, "field 'layoutSubTips'", LinearLayout.class);
    // Clickable views are found first as plain View, then cast for the fragment field, so the same
    // instance gets the listener; the message names both field and method so a missing id points
    // at both bindings.
    view = finder.findRequiredView(source, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo' and method 'onViewClicked'");
    target.layoutNoVoiceMemo = finder.castView(view, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo'", RelativeLayout.class);
    layoutNoVoiceMemo = view;
    // DebouncingOnClickListener ignores a second click until the main thread has run a reset
    // posted by the first, and its flag is shared, so a rapid double tap across any of these views
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as argument, so onViewClicked
        // must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only found and cast; they get no private field because
    // unbind has no listener to remove.
    target.layoutStart = finder.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo' and method 'onViewClicked'");
    target.imgAddVoiceMemo = finder.castView(view, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo'", ImageView.class);
    imgAddVoiceMemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo' and method 'onViewClicked'");
    target.layoutYesVoiceMemo = finder.castView(view, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo'", RelativeLayout.class);
    layoutYesVoiceMemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_play, "field 'layoutPlay' and method 'onViewClicked'");
    target.layoutPlay = finder.castView(view, R.id.layout_play, "field 'layoutPlay'", RelativeLayout.class);
    layoutPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_voice_memo, "field 'layoutVoiceMemo'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo' and method 'onViewClicked'");
    target.imgPlayVoiceMemo = finder.castView(view, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo'", ImageView.class);
    imgPlayVoiceMemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtVoiceMomoDuration = finder.findRequiredViewAsType(source, R.id.txt_voice_momo_duration, "field 'txtVoiceMomoDuration'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo' and method 'onViewClicked'");
    target.imgModifyVoiceMemo = finder.castView(view, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo'", ImageView.class);
    imgModifyVoiceMemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_full_guide, "field 'imgFullGuide' and method 'onViewClicked'");
    target.imgFullGuide = finder.castView(view, R.id.img_full_guide, "field 'imgFullGuide'", ImageView.class);
    imgFullGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVideochatprepare = finder.findRequiredViewAsType(source, R.id.rl_videochatprepare, "field 'rlVideochatprepare'", RelativeLayout.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    // Cast to RoundButton, a custom widget; a different view type under btn_start makes castView
    // throw.
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'", RoundButton.class);
    btnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_closevidechat, "field 'ivClosevidechat' and method 'onViewClicked'");
    target.ivClosevidechat = finder.castView(view, R.id.iv_closevidechat, "field 'ivClosevidechat'", ImageView.class);
    ivClosevidechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", RelativeLayout.class);
    target.txtTips = finder.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.txtTips1 = finder.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
    // img_live_tips and the two images below follow the same find, cast, store and listen
    // sequence, in the same order unbind undoes it.
    view = finder.findRequiredView(source, R.id.img_live_tips, "field 'imgLiveTips' and method 'onViewClicked'");
    target.imgLiveTips = finder.castView(view, R.id.img_live_tips, "field 'imgLiveTips'", ImageView.class);
    imgLiveTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = finder.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    imgSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_beatiful, "field 'imgBeatiful' and method 'onViewClicked'");
    target.imgBeatiful = finder.castView(view, R.id.img_beatiful, "field 'imgBeatiful'", ImageView.class);
    imgBeatiful = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also a custom widget type; a layout placing another view class at this id fails when
    // binding.
    target.mybeautyview = finder.findRequiredViewAsType(source, R.id.mybeautyview, "field 'mybeautyview'", MyBeautyControlView.class);
    // Last lookup; all 26 fragment fields are set once the constructor returns without throwing.
    target.llInvideochating = finder.findRequiredViewAsType(source, R.id.ll_invideochating, "field 'llInvideochating'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields are nulled so the fragment no longer holds views after its view hierarchy is gone;
    // code reading them after unbind sees null.
    target.avRootView = null;
    target.txtStartTips = null;
    target.layoutLine3 = null;
    target.layoutSubTips = null;
    target.layoutNoVoiceMemo = null;
    target.layoutStart = null;
    target.imgAddVoiceMemo = null;
    target.layoutYesVoiceMemo = null;
    target.layoutPlay = null;
    target.layoutVoiceMemo = null;
    target.imgPlayVoiceMemo = null;
    target.txtVoiceMomoDuration = null;
    target.imgModifyVoiceMemo = null;
    target.imgFullGuide = null;
    target.rlVideochatprepare = null;
    target.txtPrice = null;
    target.btnStart = null;
    target.ivClosevidechat = null;
    target.layoutTips = null;
    target.txtTips = null;
    target.txtTips1 = null;
    target.imgLiveTips = null;
    target.imgSwitchCamera = null;
    target.imgBeatiful = null;
    target.mybeautyview = null;
    target.llInvideochating = null;

    // Each listener captures target, so detaching them stops these views from keeping the fragment
    // reachable and from calling onViewClicked after unbind.
    layoutNoVoiceMemo.setOnClickListener(null);
    layoutNoVoiceMemo = null;
    imgAddVoiceMemo.setOnClickListener(null);
    imgAddVoiceMemo = null;
    layoutYesVoiceMemo.setOnClickListener(null);
    layoutYesVoiceMemo = null;
    layoutPlay.setOnClickListener(null);
    layoutPlay = null;
    imgPlayVoiceMemo.setOnClickListener(null);
    imgPlayVoiceMemo = null;
    imgModifyVoiceMemo.setOnClickListener(null);
    imgModifyVoiceMemo = null;
    imgFullGuide.setOnClickListener(null);
    imgFullGuide = null;
    btnStart.setOnClickListener(null);
    btnStart = null;
    ivClosevidechat.setOnClickListener(null);
    ivClosevidechat = null;
    imgLiveTips.setOnClickListener(null);
    imgLiveTips = null;
    imgSwitchCamera.setOnClickListener(null);
    imgSwitchCamera = null;
    imgBeatiful.setOnClickListener(null);
    imgBeatiful = null;

    // Cleared last so the guard above only trips after a complete unbind; if an earlier step
    // throws, the target is still set.
    this.target = null;
  }
}
