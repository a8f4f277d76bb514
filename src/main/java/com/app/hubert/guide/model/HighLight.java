/*
 * Contract for one highlighted area of a guide overlay: a shape drawn from the four listed kinds,
 * a circle radius, an optional tip, and a highlight rectangle computed for a given target view.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.HighLightTip;

public interface HighLight {

    enum Shape {
        CIRCLE, //圆形
        RECTANGLE, //矩形
        OVAL,   //椭圆
        ROUND_RECTANGLE     //圆角矩形
    }

    int cM();

    /**
     * 取到圆的半径
     */
    float getRadius();

    Shape getShape();

    @Nullable HighLightTip getTip();

    /**
     * 对目标view进行处理 然则返回高亮矩形
     */
    RectF getRectF(View targetView);
}
