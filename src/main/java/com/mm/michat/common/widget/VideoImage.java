package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/**
 * A video's cover picture with a play button over it; the play button opens the video.
 */
public class VideoImage extends FrameLayout {

    private final ImageView contentImage;
    private final ImageView playImage;

    public VideoImage(Context context) {
        this(context, null);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentImage = new ImageView(context);
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playImage = new ImageView(context);
        playImage.setImageResource(R.drawable.icon_video_play);
        addView(playImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setContentImage(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(contentImage);
    }

    public void setPlayimageListener(View.OnClickListener listener) {
        playImage.setOnClickListener(listener);
        contentImage.setOnClickListener(listener);
    }
}
