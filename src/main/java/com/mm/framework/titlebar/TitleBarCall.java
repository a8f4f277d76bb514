package com.mm.framework.titlebar;

/**
 * Receives the title bar's button taps. BaseActivity implements it: left_1_click closes the
 * screen, right_1_click does nothing until a screen overrides it.
 */
public interface TitleBarCall {

    /**
     * @param backable true when the left button shows the back image
     */
    void left_1_click(boolean backable);

    void right_1_click();
}
