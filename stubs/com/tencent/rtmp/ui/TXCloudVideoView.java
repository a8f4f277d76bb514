// Stand-in for Tencent LiteAV video view: a plain FrameLayout holding the render views put in it; nothing is drawn.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

public class TXCloudVideoView extends FrameLayout {

    private String userId = "";

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a render view (TextureView or GL surface) in, filling this view. */
    public void addVideoView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        removeAllViews();
    }

    /** The TextureView a remote stream renders into, or null. */
    public TextureView getVideoView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextureView) {
                return (TextureView) getChildAt(i);
            }
        }
        return null;
    }

    /** The surface the local preview renders into, or null. */
    public TXCGLSurfaceView getGLSurfaceView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TXCGLSurfaceView) {
                return (TXCGLSurfaceView) getChildAt(i);
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    /** Frees the render views. */
    public void onDestroy() {
        removeAllViews();
    }
}
