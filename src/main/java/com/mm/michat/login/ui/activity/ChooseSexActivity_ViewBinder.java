/*
 * ButterKnife entry point that casts the target to ChooseSexActivity and returns a
 * ChooseSexActivityUnbinder built from the target, finder and source.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivityUnbinder;

public final class ChooseSexActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind( Finder finder,  Object target,  Object source) {
        return bindActivity(finder, (ChooseSexActivity) target, source);
    }

    public Unbinder bindActivity( Finder finder,  ChooseSexActivity target,  Object source) {
        return new ChooseSexActivityUnbinder<>(target, finder, source);
    }
}
