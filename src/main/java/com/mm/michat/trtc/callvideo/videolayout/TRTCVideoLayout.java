package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The picture of one user in a TRTC video call: the TRTC video view, a dark cover shown while the
 * user's video is off, and a thin bar showing how loud the user speaks.
 */
public class TRTCVideoLayout extends FrameLayout {

    private TXCloudVideoView videoView;
    private View noVideoCover;
    private ProgressBar volumeBar;
    private String userId;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noVideoCover = new View(context);
        noVideoCover.setBackgroundColor(Color.parseColor("#222222"));
        noVideoCover.setVisibility(GONE);
        addView(noVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        volumeBar.setVisibility(GONE);
        addView(volumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Shows the video, or the dark cover when the user's camera is off. */
    public void setVideoAvailable(boolean available) {
        videoView.setVisibility(available ? VISIBLE : GONE);
        noVideoCover.setVisibility(available ? GONE : VISIBLE);
    }

    /** Voice volume 0-100; 0 hides the bar. */
    public void setAudioVolumeProgress(int progress) {
        volumeBar.setProgress(progress);
        volumeBar.setVisibility(progress > 0 ? VISIBLE : GONE);
    }
}
