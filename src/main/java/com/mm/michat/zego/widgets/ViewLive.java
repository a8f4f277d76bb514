package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.mm.michat.zego.base.BaseLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * One video window of a live room: a TextureView that shows either the local preview (publish
 * view) or a played stream (play view). The room swaps streams between its windows, e.g. when a
 * PK starts; a window without a stream is "free".
 */
public class ViewLive extends RelativeLayout {

    /** Gives the id shared when the room is shared to QQ from this window. */
    public interface ShareToQQCallback {
        String getShareId();
    }

    private TextureView textureView;
    private String streamID = "";
    private boolean publishView;
    private boolean playView;
    private boolean fullScreen;
    /** Zego view mode of the stream (0 scale-aspect-fit, 1 scale-aspect-fill, 2 scale-to-fill). */
    private int zegoVideoViewMode = 1;
    private int liveQuality;
    private double cpuRate;
    private double frameRate;
    private BaseLiveActivity activityHost;
    private ZegoLiveRoom zegoLiveRoom;
    private ShareToQQCallback shareToQQCallback;
    private List<String> listShareUrls = new ArrayList<>();

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setActivityHost(BaseLiveActivity activityHost) {
        this.activityHost = activityHost;
    }

    public BaseLiveActivity getActivityHost() {
        return activityHost;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.zegoLiveRoom = zegoLiveRoom;
    }

    public void setShareToQQCallback(ShareToQQCallback shareToQQCallback) {
        this.shareToQQCallback = shareToQQCallback;
    }

    public ShareToQQCallback getShareToQQCallback() {
        return shareToQQCallback;
    }

    public void setListShareUrls(List<String> listShareUrls) {
        this.listShareUrls = listShareUrls != null ? listShareUrls : new ArrayList<String>();
    }

    public List<String> getListShareUrls() {
        return listShareUrls;
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID == null ? "" : streamID;
    }

    public boolean isPublishView() {
        return publishView;
    }

    public void setPublishView(boolean publishView) {
        this.publishView = publishView;
        if (publishView) {
            playView = false;
        }
    }

    public boolean isPlayView() {
        return playView;
    }

    public void setPlayView(boolean playView) {
        this.playView = playView;
        if (playView) {
            publishView = false;
        }
    }

    /** A window is free when it shows no stream. */
    public boolean isFree() {
        return streamID.length() == 0 && !publishView && !playView;
    }

    /** Empties the window and hides it (getFreeViewLive and startPlayStreamInView show it again). */
    public void setFree() {
        setVisibility(INVISIBLE);
        streamID = "";
        publishView = false;
        playView = false;
        fullScreen = false;
        liveQuality = 0;
    }

    public void setLiveQuality(int quality, double cpuRate, double frameRate) {
        this.liveQuality = quality;
        this.cpuRate = cpuRate;
        this.frameRate = frameRate;
    }

    public int getLiveQuality() {
        return liveQuality;
    }

    /** Sets whether the stream fills the screen and its Zego view mode, and applies the mode. */
    public void setZegoVideoViewMode(boolean fullScreen, int mode) {
        this.fullScreen = fullScreen;
        this.zegoVideoViewMode = mode;
        if (zegoLiveRoom == null) {
            return;
        }
        if (publishView) {
            zegoLiveRoom.setPreviewViewMode(mode);
        } else if (playView && streamID.length() > 0) {
            zegoLiveRoom.setViewMode(mode, streamID);
        }
    }

    public int getZegoVideoViewMode() {
        return zegoVideoViewMode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Swaps the streams shown by this window and the other one, and points the preview or the
     * played streams at their new TextureViews.
     */
    public void exchangeView(ViewLive other) {
        if (other == null || other == this) {
            return;
        }
        String otherStream = other.streamID;
        boolean otherPublish = other.publishView;
        boolean otherPlay = other.playView;
        boolean otherFull = other.fullScreen;
        int otherMode = other.zegoVideoViewMode;

        other.streamID = streamID;
        other.publishView = publishView;
        other.playView = playView;
        other.fullScreen = fullScreen;
        other.zegoVideoViewMode = zegoVideoViewMode;

        streamID = otherStream;
        publishView = otherPublish;
        playView = otherPlay;
        fullScreen = otherFull;
        zegoVideoViewMode = otherMode;

        other.bindStream();
        bindStream();
    }

    public void swapWith(ViewLive other) {
        exchangeView(other);
    }

    /** Points this window's stream (preview or played) at its TextureView. */
    private void bindStream() {
        if (zegoLiveRoom == null) {
            return;
        }
        if (publishView) {
            zegoLiveRoom.setPreviewView(textureView);
            zegoLiveRoom.setPreviewViewMode(zegoVideoViewMode);
        } else if (playView && streamID.length() > 0) {
            zegoLiveRoom.updatePlayView(streamID, textureView);
            zegoLiveRoom.setViewMode(zegoVideoViewMode, streamID);
        }
    }

    public void destroy() {
        setFree();
        activityHost = null;
        zegoLiveRoom = null;
        shareToQQCallback = null;
    }
}
