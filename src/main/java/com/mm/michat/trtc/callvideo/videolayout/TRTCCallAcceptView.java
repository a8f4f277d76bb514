/*
 * Inflates the call-answer panel into this LinearLayout and exposes its sub-layouts and four icons
 * as public fields, so holders can reach them directly. All three constructors run the same
 * inflation, so the fields are set before any caller can touch them. The methods only switch the
 * beauty section's visibility and pick which answer icon is drawn; no click handling is set up
 * here.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;

public class TRTCCallAcceptView extends LinearLayout {

    public LinearLayout acceptedLayout;
    public LinearLayout beautyLayout;

    public ImageView quickReplyIcon;
    public ImageView beautyIcon;
    public ImageView answerIcon;
    public ImageView rejectIcon;


    public TRTCCallAcceptView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hideBeautyLayout()
    {
        if(beautyLayout!=null)
        {
            beautyLayout.setVisibility(View.GONE);
        }
    }

    public void showBeautyLayout()
    {
        if(beautyLayout!=null)
        {
            beautyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflating with this view as root attaches the layout's children to it, which is why the
     * findViewById lookups right after it can find them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);

        acceptedLayout = (LinearLayout)findViewById(R.id.ll_accepted_layout);
        beautyLayout = (LinearLayout)findViewById(R.id.ll_beautiful);

        quickReplyIcon = (ImageView)findViewById(R.id.iv_quickreply)  ;
        beautyIcon = (ImageView)findViewById(R.id.iv_beautiful)  ;
        answerIcon = (ImageView)findViewById(R.id.iv_answer)  ;
        rejectIcon = (ImageView)findViewById(R.id.iv_reject)  ;

    }

    /**
     * Only type 1 picks the video answer drawable; every other value, such as 0 or 2, falls
     * through to the audio drawable.
     */
    public void setAnswerMode(int type)
    {
        if(type==1)
        {
            if(answerIcon!=null)
            {
                answerIcon.setImageResource(R.drawable.ic_call_answervideo);
            }
        }
        else
        {
            if(answerIcon!=null)
            {
                answerIcon.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }

    }
}
