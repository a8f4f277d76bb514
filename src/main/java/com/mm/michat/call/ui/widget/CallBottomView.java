/*
 * Bottom control area of the call screen, holding four panels: the in-call control bar, the nested
 * CallAcceptView, the outgoing dialing panel and the simulated incoming-call panel. The show*
 * methods pick which panel is visible, and setCallMode chooses audio or video presentation.
 * onClick maps every button tap to an OperationType for the listener from setOnControlListener.
 * The speaker and mute buttons also redraw their icons from the CallDeviceController after the
 * listener runs, so setCallControl and setOnControlListener must both be called before the first
 * tap.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallDeviceController;
import unnamed.CallOperationListener;

public class CallBottomView extends LinearLayout implements View.OnClickListener {

    LinearLayout controlLayout, beautyLayout, beautyDetailLayout, dialingLayout, simulatedCalledLayout,dialingBeautyLayout,sendGiftsLayout,closeCameraLayout,dialingFewerLayout;
    public ImageView loudspeakerView, mutedView, packupView, hangupView, beautyView, closeCameraView,sendGiftsView;
    ImageView  dialingFinishView, rejectSimulateView, acceptSimulateView;
    TextView simulateCallTips;
    /**
     * Public so the owner can reach the nested accept panel, for example its beauty row.
     */
    public CallAcceptView callAcceptView;
    private CallOperationListener controlListener;
    private CallDeviceController callControl;
    /**
     * Beauty control view from the faceunity library, exposed to the owner; this class only looks
     * it up.
     */
    public MyBeautyControlView mybeautyview;

    public CallBottomView(Context context) {
        super(context);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Control-bar buttons are looked up inside controlLayout, the rest in the whole view.
     * Listeners go on exactly the views handled in onClick. The accept panel's own buttons are
     * handled by CallAcceptView, and they reach the same listener through setOnControlListener.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        loudspeakerView = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        mutedView = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        beautyView = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        sendGiftsLayout = (LinearLayout) controlLayout.findViewById(R.id.ll_sendgifts);
        sendGiftsView = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        packupView = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupView = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraView = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);
        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);

        dialingLayout = (LinearLayout) findViewById(R.id.ll_dialingsimulater_call);
        dialingBeautyLayout = (LinearLayout) findViewById(R.id.ll_dialingsimulaterbeauty);
        dialingFinishView = (ImageView) findViewById(R.id.iv_dialingsimulaterfinish);
        dialingFewerLayout = (LinearLayout) findViewById(R.id.ll_dialingsimulaterfewer);
        simulatedCalledLayout = (LinearLayout) findViewById(R.id.ll_simulater_called);
        simulateCallTips = (TextView) findViewById(R.id.txt_simulate_call_tips);
        rejectSimulateView = (ImageView) findViewById(R.id.img_reject_simulate_called);
        acceptSimulateView = (ImageView) findViewById(R.id.img_accept_simulate_called);
        mybeautyview = (MyBeautyControlView) findViewById(R.id.mybeautyview);
        loudspeakerView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        sendGiftsView.setOnClickListener(this);
        mutedView.setOnClickListener(this);
        packupView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        closeCameraView.setOnClickListener(this);

        dialingBeautyLayout.setOnClickListener(this);
        dialingFinishView.setOnClickListener(this);
        dialingFewerLayout.setOnClickListener(this);
        rejectSimulateView.setOnClickListener(this);
        acceptSimulateView.setOnClickListener(this);
    }

    // callMode 1 is a video call; only video calls show the beauty controls
    public void setCallMode(int callMode) {
        if (callAcceptView != null) {
            callAcceptView.setAnswerType(callMode);
        }
        if (callMode == 1) {
            if(beautyLayout != null){
                beautyLayout.setVisibility(VISIBLE);
            }
            if(callAcceptView  != null &&  callAcceptView.beautifulLayout != null){
                callAcceptView.showBeautifulLayout();
            }
        } else {
            if(beautyLayout != null){
                beautyLayout.setVisibility(GONE);
            }
            if(callAcceptView  != null &&  callAcceptView.beautifulLayout != null){
                callAcceptView.hideBeautifulLayout();
            }
        }
    }

    /**
     * Outgoing dialing state. This method and the other show* methods each set all four panels and
     * make exactly one visible, so calling them in any order leaves one consistent state.
     */
    public void showDialingState() {
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        dialingLayout.setVisibility(VISIBLE);

        simulatedCalledLayout.setVisibility(GONE);
    }

    /**
     * Simulated incoming-call state; its tip text comes from setInviteCalledTips.
     */
    public void showCalledState() {
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        dialingLayout.setVisibility(GONE);
        simulatedCalledLayout.setVisibility(VISIBLE);
    }

    public void setInviteCalledTips(String  tipstxt) {
        if (simulateCallTips != null) {
            simulateCallTips.setText(tipstxt);
        }
    }

    /**
     * In-call state with only the control bar visible.
     */
    public void showControlPanel() {
        controlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        dialingLayout.setVisibility(GONE);
        simulatedCalledLayout.setVisibility(GONE);
    }

    /**
     * Sets the same visibilities as showControlPanel.
     */
    public void showControlPanelOnly()
    {
        controlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        dialingLayout.setVisibility(GONE);
        simulatedCalledLayout.setVisibility(GONE);

    }

    /**
     * Incoming-call state showing only the nested CallAcceptView.
     */
    public void showAcceptState() {
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
        dialingLayout.setVisibility(GONE);
        simulatedCalledLayout.setVisibility(GONE);
    }

    /**
     * Hides the whole close-camera container rather than just the icon, so its space goes too.
     */
    public void hideCloseCameraButton( ){
        if(closeCameraLayout != null){
            closeCameraLayout.setVisibility(GONE);
        }
    }

    public void showCloseCameraButton( ){
        if(closeCameraLayout != null){
            closeCameraLayout.setVisibility(VISIBLE);
        }
    }

    public void hideSendGiftsButton( ){
        if(sendGiftsLayout != null){
            sendGiftsLayout.setVisibility(GONE);
        }
    }

    public void showSendGiftsButton( ){
        if(sendGiftsLayout != null){
            sendGiftsLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * Sets the mute icon from the given state only; unlike a tap, it neither calls the listener
     * nor reads callControl.
     */
    public void setMicMute(boolean isMute) {
        if (mutedView != null) {
            if (isMute) {
                mutedView.setImageResource(R.drawable.ic_call_mute_selected);
            } else {
                mutedView.setImageResource(R.drawable.ic_call_mute_nomal);
            }
        }
    }

    /**
     * Sets the speaker icon from the given state only, without calling the listener or reading
     * callControl.
     */
    public void setHandsFree(boolean isHandsFree) {
        if (loudspeakerView != null) {
            if (isHandsFree) {
                loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
            } else {
                loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch calls controlListener without a null check, so the listener must be set
        // before the view can be tapped. The dialing beauty and fewer buttons send Beauty and
        // Packup, the same operations as the control-bar buttons, so the listener cannot tell them
        // apart.
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                // Read after the listener has run, so the icon reflects whatever speaker state
                // callControl reports once the operation is handled; callControl must already be
                // set, or this throws.
                if (callControl.isSpeakerEnabled()) {
                    loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
                } else {
                    loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                // Same order as the speaker case: the icon comes from isMicEnabled after the
                // listener has run, and the selected mute icon is used when it returns true.
                if (callControl.isMicEnabled()) {
                    mutedView.setImageResource(R.drawable.ic_call_mute_selected);
                } else {
                    mutedView.setImageResource(R.drawable.ic_call_mute_nomal);
                }
                break;
            case R.id.iv_beauty:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;
            case R.id.iv_close_camera:
                controlListener.onOperation(OperationType.CloseCamear);
                break;
            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;
            case R.id.iv_packup:
                controlListener.onOperation(OperationType.Packup);
                break;
            case R.id.ll_dialingsimulaterbeauty:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_dialingsimulaterfinish:
                controlListener.onOperation(OperationType.FinishInvite);
                break;
            case R.id.ll_dialingsimulaterfewer:
                controlListener.onOperation(OperationType.Packup);
                break;
            case R.id.img_reject_simulate_called:
                controlListener.onOperation(OperationType.Reject);
                break;
            case R.id.img_accept_simulate_called:
                controlListener.onOperation(OperationType.Accept);
                break;
        }
    }

    public void setCallControl(CallDeviceController callControl) {
        this.callControl = callControl;
    }

    /**
     * Also hands the listener to callAcceptView, so answer, reject, quick reply and beauty taps
     * there reach the same listener; callControl is not passed on.
     */
    public void setOnControlListener(CallOperationListener onControlListener) {
        this.controlListener = onControlListener;
        callAcceptView.setOnControlListener(onControlListener);
    }
}
