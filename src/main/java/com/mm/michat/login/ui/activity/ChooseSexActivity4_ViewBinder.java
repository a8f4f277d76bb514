/*
 * ButterKnife entry point that casts the target to ChooseSexActivity4 and returns a
 * ChooseSexActivity4Unbinder built from the target, finder and source.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivity4Unbinder;

public final class ChooseSexActivity4_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind( Finder finder,  Object target,  Object source) {
        return bindActivity(finder, (ChooseSexActivity4) target, source);
    }

    public Unbinder bindActivity( Finder finder,  ChooseSexActivity4 target,  Object source) {
        return new ChooseSexActivity4Unbinder<>(target, finder, source);
    }
}
