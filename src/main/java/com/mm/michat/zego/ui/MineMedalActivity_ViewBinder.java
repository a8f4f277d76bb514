/*
 * Butter Knife's binder for MineMedalActivity. It returns a new MineMedalActivityBinder, built
 * from the target, finder and source, as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MineMedalActivityBinder;

public final class MineMedalActivity_ViewBinder implements ViewBinder<MineMedalActivity>
{
    @Override
    public Unbinder bind(Finder finder, MineMedalActivity target, Object source)
    {
        return new MineMedalActivityBinder<>(target, finder, source);
    }
}
