// Stand-in for Tencent LiteAV's GL preview surface: a plain View that draws nothing.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TXCGLSurfaceView extends View {

    public TXCGLSurfaceView(Context context) {
        super(context);
    }

    public TXCGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
