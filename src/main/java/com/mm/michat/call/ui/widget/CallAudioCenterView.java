/*
 * Centre panel of a call screen that shows the other party's avatar, name, call state, price and
 * tips. bindCallParam fills the avatar and name from a SendCallCustomParam and loads the picture
 * through Glide. The setters each update a single text view. systemTipsText is public so callers
 * can set it directly.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

import com.bumptech.glide.Glide;
import unnamed.StringUtils4;

public class CallAudioCenterView extends RelativeLayout {
    /**
     * The tag is the runtime simple class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    TextView tvNickname, callStateText, callPriceText,callTipsText;
    public TextView systemTipsText;
    RoundImageView headImage;

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so the avatar and all text views are found before any setter
     * can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);

        headImage = (RoundImageView) findViewById(R.id.riv_audiopho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        callPriceText = (TextView) findViewById(R.id.tv_call_price);
        callTipsText  = (TextView) findViewById(R.id.tv_call_tips);

        systemTipsText  =  (TextView) findViewById(R.id.txt_audio_system_tips);
    }

    /**
     * A null param leaves the view unchanged. A non-empty headpho is loaded as a bitmap that skips
     * the memory cache and caches the downloaded source on disk, with head_default shown if the
     * load fails. An empty headpho loads head_default directly.
     */
    public void bindCallParam(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtils4.isEmpty(sendCallCustomParam.headpho)) {
                Log.i(TAG, "sendCallCustomParam.headpho = " + sendCallCustomParam.headpho);
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(headImage);
            } else {
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.head_default))
                        .priority(Priority.HIGH)
                        .into(headImage);
                Log.i(TAG, "sendCallCustomParam.headpho is empty ");
            }

            // The name falls back to usernum; if both are empty, the previous text stays.
            if (!StringUtils4.isEmpty(sendCallCustomParam.nickname)) {
                tvNickname.setText(sendCallCustomParam.nickname);
            } else if (!StringUtils4.isEmpty(sendCallCustomParam.usernum)) {
                tvNickname.setText(sendCallCustomParam.usernum);
            }
        }
    }

    public void setCallStatus(CharSequence CallStatus) {
        if (callStateText != null) {
            callStateText.setText(CallStatus);
        }
    }

    /**
     * With both overloads present, a String argument selects this one; it behaves the same as the
     * CharSequence version.
     */
    public void setCallStatus(String CallStatus) {
        if (callStateText != null) {
            callStateText.setText(CallStatus);
        }
    }

    /**
     * An empty price (per StringUtils4.isEmpty) hides the text with GONE so no blank line remains;
     * a non-empty price makes the text visible again.
     */
    public void setCallPrice(CharSequence price) {
        if(!StringUtils4.isEmpty(price))
        {
            callPriceText.setVisibility(VISIBLE);
            callPriceText.setText(price);
        }else
        {
            callPriceText.setVisibility(GONE);
        }
    }

    /**
     * Always makes the tips visible, even for empty text, and has no null check on the view.
     */
    public void setCallTips(CharSequence price){
        callTipsText.setVisibility(VISIBLE);
        callTipsText.setText(price);
    }
}
