// Stand-in for Tencent iLive SDK: the container of a room's video tiles; a plain FrameLayout with ten AVVideoView tiles that draw nothing.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {

    public static final int MAX_VIEW = 10;

    /** Told once the tiles are made. */
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private onSubViewCreatedListener subCreatedListener;
    private boolean subViewsCreated;
    private int remoteRotationFix;
    private int deviceRotation;

    public AVRootView(Context context) {
        super(context);
        makeViews();
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeViews();
    }

    public AVRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        makeViews();
    }

    private void makeViews() {
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(getContext());
            addView(views[i], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public AVVideoView getViewByIndex(int index) {
        if (index < 0 || index >= MAX_VIEW) {
            return null;
        }
        return views[index];
    }

    /** The tile bound to the user, or -1. */
    public int findUserViewIndex(String identifier) {
        for (int i = 0; i < MAX_VIEW; i++) {
            if (views[i].getIdentifier().length() > 0 && views[i].getIdentifier().equals(identifier)) {
                return i;
            }
        }
        return -1;
    }

    /** Binds a user to the first free tile (or their own), returning its index, or -1 when all are taken. */
    public int bindIdToView(String identifier, int srcType) {
        int at = findUserViewIndex(identifier);
        if (at < 0) {
            for (int i = 0; i < MAX_VIEW; i++) {
                if (views[i].getIdentifier().length() == 0) {
                    at = i;
                    break;
                }
            }
        }
        if (at >= 0) {
            views[at].setIdentifier(identifier);
            views[at].setVideoSrcType(srcType);
        }
        return at;
    }

    public void closeUserView(String identifier) {
        int at = findUserViewIndex(identifier);
        if (at >= 0) {
            views[at].setIdentifier("");
        }
    }

    /** Swaps what two tiles show. */
    public boolean swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a == null || b == null) {
            return false;
        }
        String id = a.getIdentifier();
        int src = a.getVideoSrcType();
        a.setIdentifier(b.getIdentifier());
        a.setVideoSrcType(b.getVideoSrcType());
        b.setIdentifier(id);
        b.setVideoSrcType(src);
        return true;
    }

    public void clearUserView() {
        for (AVVideoView v : views) {
            v.setIdentifier("");
        }
    }

    /** Clears every tile; when keepSelf, the logged-in user's tile stays bound. */
    public void clearUserView(boolean keepSelf) {
        String self = com.tencent.ilivesdk.core.ILiveLoginManager.getInstance().getMyUserId();
        for (AVVideoView v : views) {
            if (keepSelf && v.getIdentifier().equals(self)) {
                continue;
            }
            v.setIdentifier("");
        }
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
        if (subViewsCreated && listener != null) {
            listener.onSubViewCreated();
        }
    }

    /** Called when a room takes this view: the tiles are ready. */
    public void onRoomAttached() {
        subViewsCreated = true;
        if (subCreatedListener != null) {
            subCreatedListener.onSubViewCreated();
        }
    }

    public void setRemoteRotationFix(int rotation) {
        remoteRotationFix = rotation;
    }

    public int getRemoteRotationFix() {
        return remoteRotationFix;
    }

    public void setDeviceRotation(int rotation) {
        deviceRotation = rotation;
    }

    public int getDeviceRotation() {
        return deviceRotation;
    }

    private boolean autoOrientation = true;
    private boolean localFullScreen;
    private int localRotationFix;
    private boolean reRotationResize;
    private int subMarginX;
    private int subMarginY;
    private int subPadding;
    private int subWidth;
    private int subHeight;

    /** Makes the tiles again (all unbound). */
    public void initView() {
        removeAllViews();
        makeViews();
    }

    /** Lays the tiles out: tile 0 fills the view, the others sit small down the right edge. */
    public void layoutVideo(boolean virtical) {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int subW = subWidth > 0 ? subWidth : w / 4;
        int subH = subHeight > 0 ? subHeight : subW * 4 / 3;
        for (int i = 0; i < MAX_VIEW; i++) {
            if (i == 0) {
                views[i].setPosLeft(0);
                views[i].setPosTop(0);
                views[i].setPosWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                views[i].setPosHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                views[i].setPosLeft(w - subW - subMarginX);
                views[i].setPosTop(subMarginY + (i - 1) * (subH + subPadding));
                views[i].setPosWidth(subW);
                views[i].setPosHeight(subH);
            }
            views[i].autoLayout();
        }
    }

    /** Binds a user's video (srcType 1 camera) to a tile: tile 0 when forMain, else the first free one. */
    public boolean renderVideoView(boolean forMain, String identifier, int srcType, boolean autoRender) {
        if (identifier == null || identifier.length() == 0) {
            return false;
        }
        if (forMain) {
            closeUserView(identifier);
            views[0].setIdentifier(identifier);
            views[0].setVideoSrcType(srcType);
            return true;
        }
        return bindIdToView(identifier, srcType) >= 0;
    }

    public void setAutoOrientation(boolean auto) {
        autoOrientation = auto;
    }

    public void setLocalFullScreen(boolean fullScreen) {
        localFullScreen = fullScreen;
    }

    public void setLocalRotationFix(int rotation) {
        localRotationFix = rotation;
    }

    public void setReRotationResize(boolean resize) {
        reRotationResize = resize;
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
    }

    /** Width of the small tiles (1..9). */
    public void setSubWidth(int width) {
        subWidth = width;
    }

    /** Height of the small tiles (1..9). */
    public void setSubHeight(int height) {
        subHeight = height;
    }
}
