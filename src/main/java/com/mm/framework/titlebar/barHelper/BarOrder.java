package com.mm.framework.titlebar.barHelper;

/**
 * Position of a view among the title bar's right views, counted from the right edge inwards.
 */
public enum BarOrder {
    First,
    Second,
    Third
}
