package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One user of a TRTC voice call: photo, name and a volume text.
 */
public class TRTCAudioLayout extends LinearLayout {

    private final ImageView headImage;
    private final TextView nameText;
    private final TextView volumeText;

    public TRTCAudioLayout(Context context) {
        this(context, null);
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        headImage = new ImageView(context);
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        addView(headImage, new LayoutParams(size, size));
        nameText = new TextView(context);
        addView(nameText);
        volumeText = new TextView(context);
        addView(volumeText);
    }

    public ImageView getHeadImage() {
        return headImage;
    }

    public void setUserName(String name) {
        nameText.setText(name);
    }

    public void setAudioVolume(int volume) {
        volumeText.setText(volume > 0 ? String.valueOf(volume) : "");
    }
}
