/*
 * Incoming-call answer panel that inflates its layout, wires four image buttons to itself, and
 * turns each tap into one OperationType for the listener set through setOnControlListener.
 * setAnswerType switches the answer icon between video and audio. The containing view can show or
 * hide the beauty row. CallBottomView holds one of these panels and passes its own listener into
 * it, so taps here reach the same handler as the bottom bar.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallDeviceController;
import unnamed.CallOperationListener;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {

    public LinearLayout acceptedLayout;
    public ImageView quickReplyView, beautyView;
    private ImageView answerView, rejectView;
    private RoundButton discountButton;
    private CallOperationListener controlListener;
    private CallDeviceController callControl;
    public LinearLayout beautifulLayout ;
    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * GONE, unlike INVISIBLE, also frees the row's space in the layout; the null check keeps the
     * call harmless if the layout has no such row.
     */
    public void hideBeautifulLayout(){
        if(beautifulLayout != null){
            beautifulLayout.setVisibility(GONE);
        }
    }

    public void showBeautifulLayout(){
        if(beautifulLayout != null){
            beautifulLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * Called from every constructor, so the child views exist as soon as the view is built.
     * Inflating with this as root attaches the layout's contents under this LinearLayout. Only
     * four buttons get this class as click listener, so only those four reach onClick.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        beautifulLayout = (LinearLayout) findViewById(R.id.ll_beautiful);
        quickReplyView = (ImageView) findViewById(R.id.iv_quickreply);
        beautyView = (ImageView) findViewById(R.id.iv_beautiful);
        answerView = (ImageView) findViewById(R.id.iv_answer);
        rejectView = (ImageView) findViewById(R.id.iv_reject);
        discountButton = (RoundButton) findViewById(R.id.rb_discount);

        quickReplyView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        answerView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
    }

    // answerType 1 is a video call, anything else an audio call
    public void setAnswerType(int answerType) {
        if (answerType == 1) {
            if (answerView != null) {
                answerView.setImageResource(R.drawable.ic_call_answervideo);
            }
        } else {
            if (answerView != null) {
                answerView.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }

    }

    /**
     * Must be set before any of the four buttons is tapped, because onClick calls the listener
     * without a null check.
     */
    public void setOnControlListener(CallOperationListener onControlListener) {
        this.controlListener = onControlListener;
    }

    public void setCallControl(CallDeviceController callControl) {
        this.callControl = callControl;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: each registered button maps to exactly one OperationType, and any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;
            case R.id.iv_beautiful:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
            case R.id.iv_answer:
                controlListener.onOperation(OperationType.Accept);
                break;
        }
    }
}
