package com.mm.michat.zego.widgets.cleanscreen.View;

/**
 * Constants of the clean-screen (swipe to clear) views.
 */
public class Constants {

    /** The side the room's overlay slides away to when the screen is cleared. */
    public enum Orientation {
        LEFT, RIGHT
    }
}
