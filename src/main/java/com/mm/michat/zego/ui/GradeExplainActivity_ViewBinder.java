/*
 * Casts the object being bound to GradeExplainActivity and returns a GradeExplainActivityBinding
 * built from that activity, the finder and the third bind argument, which is passed on as its
 * source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GradeExplainActivityBinding;

public final class GradeExplainActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        return bindActivity(finder, (GradeExplainActivity) source, unbinder);
    }


    public Unbinder bindActivity(Finder finder, GradeExplainActivity target, Object source) {
        return new GradeExplainActivityBinding<>(target, finder, source);
    }
}
