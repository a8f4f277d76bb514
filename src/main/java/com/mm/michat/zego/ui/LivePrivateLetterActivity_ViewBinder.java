/*
 * Casts the object being bound to LivePrivateLetterActivity and returns a
 * LivePrivateLetterActivityUnbinder made from that activity, the finder and the third bind
 * argument, which is passed on as its source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LivePrivateLetterActivityUnbinder;

public final class LivePrivateLetterActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        return bindActivity(finder, (LivePrivateLetterActivity) source, unbinder);
    }


    public Unbinder bindActivity(Finder finder, LivePrivateLetterActivity target, Object source) {
        return new LivePrivateLetterActivityUnbinder<>(target, finder, source);
    }
}
