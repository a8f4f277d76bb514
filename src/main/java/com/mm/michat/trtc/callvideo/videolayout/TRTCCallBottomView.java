/*
 * Builds the bottom control bar of a call screen and turns taps on its icons into OperationType
 * events for one CallOperationListener. Four panels share the space: the in-call controls, a
 * CallAcceptView, a dialing panel and a called panel, and each show method makes exactly one of
 * them visible. Other methods toggle single items inside the controls or swap icon drawables to
 * mirror state kept elsewhere. setOnControlListener must run before any tap, since onClick calls
 * the listener without checking it, and it also hands the same listener to the accept view.
 */
package com.mm.michat.trtc.callvideo.videolayout;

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
import com.mm.michat.call.ui.widget.CallAcceptView;

import unnamed.CallOperationListener;

public class TRTCCallBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Set only through setOnControlListener and shared with the accept view, so both report to the
     * same receiver.
     */
    private CallOperationListener controlListener;

    /**
     * Public so holders can reach the beauty control view directly; this class only looks it up.
     */
    public MyBeautyControlView mybeautyview;

    LinearLayout controlLayout;
    LinearLayout closeCameraLayout;
    LinearLayout beautyLayout;
    LinearLayout beautyDetailLayout;
    LinearLayout sendGiftsLayout;

    public ImageView speakerIcon;
    public ImageView muteIcon;
    public ImageView beautyIcon;
    public ImageView sendGiftsIcon;
    public ImageView packupIcon;
    public ImageView hangupIcon;
    public ImageView closeCameraIcon;


    /**
     * A CallAcceptView, not the TRTCCallAcceptView type; its answer type, beauty section and
     * listener are driven from setCallMode and setOnControlListener.
     */
    public CallAcceptView acceptView;

    LinearLayout dialingLayout;
    LinearLayout dialingBeautyLayout;
    ImageView dialingFinishIcon;
    LinearLayout dialingFewerLayout;

    LinearLayout calledLayout;
    TextView   inviteTipsText;
    ImageView rejectSimulateIcon;
    ImageView acceptSimulateIcon;

    public TRTCCallBottomView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The control icons and the close-camera layout are looked up inside controlLayout, while the
     * other panels are looked up from this view's root. Twelve views get this view as click
     * listener, and onClick maps each of them by id.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);

        controlLayout = (LinearLayout)findViewById(R.id.ll_control_layout);
        closeCameraLayout = (LinearLayout)controlLayout.findViewById(R.id.layout_close_camera);
        beautyLayout = (LinearLayout)findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout)findViewById(R.id.ll_beautifuldetail);

        speakerIcon = (ImageView)controlLayout.findViewById(R.id.iv_loudspeaker);
        muteIcon = (ImageView)controlLayout.findViewById(R.id.iv_muted);
        beautyIcon = (ImageView)controlLayout.findViewById(R.id.iv_beauty);
        sendGiftsLayout = (LinearLayout)controlLayout.findViewById(R.id.ll_sendgifts);
        sendGiftsIcon = (ImageView)controlLayout.findViewById(R.id.iv_sendgifts);
        packupIcon = (ImageView)controlLayout.findViewById(R.id.iv_packup);
        hangupIcon = (ImageView)controlLayout.findViewById(R.id.iv_hangup);
        closeCameraIcon = (ImageView)controlLayout.findViewById(R.id.iv_close_camera);


        acceptView = (CallAcceptView)findViewById(R.id.callAcceptView);

        dialingLayout = (LinearLayout)findViewById(R.id.ll_dialingsimulater_call);
        dialingBeautyLayout = (LinearLayout)findViewById(R.id.ll_dialingsimulaterbeauty);
        dialingFinishIcon  =(ImageView)findViewById(R.id.iv_dialingsimulaterfinish);
        dialingFewerLayout = (LinearLayout)findViewById(R.id.ll_dialingsimulaterfewer);

        calledLayout  = (LinearLayout)findViewById(R.id.ll_simulater_called);
        inviteTipsText = (TextView)findViewById(R.id.txt_simulate_call_tips);
        rejectSimulateIcon = (ImageView)findViewById(R.id.img_reject_simulate_called);
        acceptSimulateIcon = (ImageView)findViewById(R.id.img_accept_simulate_called);

        mybeautyview = (MyBeautyControlView)findViewById(R.id.mybeautyview);

        speakerIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        sendGiftsIcon.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        packupIcon.setOnClickListener(this);
        hangupIcon.setOnClickListener(this);
        closeCameraIcon.setOnClickListener(this);
        dialingBeautyLayout.setOnClickListener(this);
        dialingFinishIcon.setOnClickListener(this);
        dialingFewerLayout.setOnClickListener(this);
        rejectSimulateIcon.setOnClickListener(this);
        acceptSimulateIcon.setOnClickListener(this);

    }

    /**
     * Mode 1 shows the beauty entry both here and in the accept view; any other mode hides both.
     * The mode is passed on as the accept view's answer type before the beauty visibility is set.
     * Each view is null-checked, so a missing view just skips its step.
     */
    public void setCallMode(int mode)
    {
        if(acceptView!=null)
        {
            acceptView.setAnswerType(mode);
        }

        if(mode==1)
        {
            if(beautyLayout!=null)
            {
                beautyLayout.setVisibility(View.VISIBLE);
            }
            if(acceptView!=null&&acceptView.beautifulLayout!=null)
            {
                acceptView.showBeautifulLayout();
            }
        }
        else
        {
            if(beautyLayout!=null)
            {
                beautyLayout.setVisibility(View.GONE);
            }
            if(acceptView!=null&&acceptView.beautifulLayout!=null)
            {
                acceptView.hideBeautifulLayout();
            }
        }
    }

    /**
     * Each show method sets all four panels, so the result doesn't depend on which panel was
     * showing before; this one leaves only the dialing panel visible.
     */
    public void showDialing() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.GONE);
        dialingLayout.setVisibility(View.VISIBLE);
        calledLayout.setVisibility(View.GONE);
    }

    public void showCalled() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.GONE);
        dialingLayout.setVisibility(View.GONE);
        calledLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes the text; the called panel still has to be shown with showCalled.
     */
    public void setInviteCalledTips(String tipstxt)
    {
        if(inviteTipsText!=null) {
            inviteTipsText.setText(tipstxt);
        }
    }

    public void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
        dialingLayout.setVisibility(View.GONE);
        calledLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the same four visibilities as showControls.
     */
    public void showControlsOnly() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
        dialingLayout.setVisibility(View.GONE);
        calledLayout.setVisibility(View.GONE);
    }

    public void showAcceptView() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
        dialingLayout.setVisibility(View.GONE);
        calledLayout.setVisibility(View.GONE);
    }


    /**
     * Hides only the beauty entry; the show methods don't touch it, so it stays hidden until
     * showBeauty or setCallMode(1).
     */
    public void hideBeauty()
    {
        if(beautyLayout!=null)
        {
            beautyLayout.setVisibility(View.GONE);
        }
    }

    public void showBeauty()
    {
        if(beautyLayout!=null)
        {
            beautyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * closeCameraLayout sits inside controlLayout, so this toggle only shows on screen while the
     * controls panel is visible.
     */
    public void hideCloseCamera()
    {
        if(closeCameraLayout!=null)
        {
            closeCameraLayout.setVisibility(View.GONE);
        }
    }

    public void showCloseCamera()
    {
        if(closeCameraLayout!=null)
        {
            closeCameraLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSendGifts()
    {
        if(sendGiftsLayout!=null)
        {
            sendGiftsLayout.setVisibility(View.GONE);
        }
    }

    public void showSendGifts()
    {
        if(sendGiftsLayout!=null)
        {
            sendGiftsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the drawable; the caller must pass the real mute state, since tapping the icon
     * reports Muted to the listener without changing the icon.
     */
    public void setMicMute(boolean mute)
    {
        if (muteIcon != null) {
                if(mute) {
                    muteIcon.setImageResource(R.drawable.ic_call_mute_selected);
                }
                else
                {
                    muteIcon.setImageResource(R.drawable.ic_call_mute_nomal);
                }
        }
    }

    /**
     * Same pattern for the speaker icon: true draws the selected drawable, false the normal one.
     */
    public void setHandsFree(boolean handsfree)
    {
        if (speakerIcon != null) {
                if(handsfree) {
                    speakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
                }
                else
                {
                    speakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
        }
    }


    @Override
    public void onClick(View v) {
        // Two pairs of views send the same operation: the dialing beauty layout and the control
        // beauty icon both send Beauty, and the dialing fewer layout and the pack-up icon both
        // send Packup, so the listener can't tell them apart.
        switch (v.getId()) {
            case R.id.iv_loudspeaker: {
                controlListener.onOperation(OperationType.LoudSpeaker);
            }
            break;
            case R.id.iv_muted: {
                controlListener.onOperation(OperationType.Muted);
            }
            break;
            case R.id.iv_beauty: {
                controlListener.onOperation(OperationType.Beauty);
            }
            break;
            case R.id.iv_sendgifts: {
                controlListener.onOperation(OperationType.SendGift);
            }
            break;
            case R.id.iv_close_camera: {
                controlListener.onOperation(OperationType.CloseCamear);
            }
            break;
            case R.id.iv_hangup: {
                controlListener.onOperation(OperationType.Hangup);
            }
            break;
            case R.id.iv_packup: {
                controlListener.onOperation(OperationType.Packup);
            }
            break;
            case R.id.ll_dialingsimulaterbeauty: {
                controlListener.onOperation(OperationType.Beauty);
            }
            break;
            // The dialing finish icon sends FinishInvite, while the hang-up icon in the controls
            // sends Hangup.
            case R.id.iv_dialingsimulaterfinish: {
                controlListener.onOperation(OperationType.FinishInvite);
            }
            break;
            case R.id.ll_dialingsimulaterfewer: {
                controlListener.onOperation(OperationType.Packup);
            }
            break;

            case R.id.img_reject_simulate_called: {
                controlListener.onOperation(OperationType.Reject);
            }
            break;
            case R.id.img_accept_simulate_called: {

                controlListener.onOperation(OperationType.Accept);
            }
            break;
        }

    }

    /**
     * Keeping this listener and the accept view's listener the same lets one object handle every
     * operation from the bar; calling this again replaces both.
     */
    public void setOnControlListener(CallOperationListener listener) {
        this.controlListener = listener;
        acceptView.setOnControlListener(listener);
    }
}
