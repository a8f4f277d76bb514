package com.mm.michat.zego.widgets.cleanscreen.View;

import android.content.Context;

/**
 * A full-screen clean-screen host added over a whole window when no room overlay is given.
 */
public class ScreenSideView extends RelativeRootView {

    public ScreenSideView(Context context) {
        super(context);
    }
}
