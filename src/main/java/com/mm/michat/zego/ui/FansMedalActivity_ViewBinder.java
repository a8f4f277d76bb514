/*
 * Casts the object being bound to FansMedalActivity and returns a FansMedalActivityBinding built
 * from that activity, the finder and the third bind argument, which is passed on as its source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FansMedalActivityBinding;

public final class FansMedalActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        return bindActivity(finder, (FansMedalActivity) source, unbinder);
    }


    public Unbinder bindActivity(Finder finder, FansMedalActivity target, Object source) {
        return new FansMedalActivityBinding<>(target, finder, source);
    }
}
