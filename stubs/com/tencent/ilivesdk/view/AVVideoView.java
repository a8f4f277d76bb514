// Stand-in for Tencent iLive SDK: one video tile of an AVRootView; it draws nothing, and keeps the user bound to it and its layout.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AVVideoView extends View {

    private String identifier = "";
    private int videoSrcType;
    private boolean mirror;
    private boolean dragable;
    private int posLeft;
    private int posTop;
    private int posWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int posHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private GestureDetector gestureDetector;

    public AVVideoView(Context context) {
        super(context);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
    }

    public int getVideoSrcType() {
        return videoSrcType;
    }

    public void setVideoSrcType(int videoSrcType) {
        this.videoSrcType = videoSrcType;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    public void setPosTop(int top) {
        posTop = top;
    }

    public void setPosWidth(int width) {
        posWidth = width;
    }

    public void setPosHeight(int height) {
        posHeight = height;
    }

    /** Applies the position set through setPos*. */
    public void autoLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(posWidth, posHeight);
        lp.leftMargin = posLeft;
        lp.topMargin = posTop;
        setLayoutParams(lp);
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
