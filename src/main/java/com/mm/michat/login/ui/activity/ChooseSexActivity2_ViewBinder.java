/*
 * Butter Knife view binder for ChooseSexActivity2: bind delegates to createUnbinder, which returns
 * a new ChooseSexActivity2Binding built from the target, finder and source as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivity2Binding;

public final class ChooseSexActivity2_ViewBinder implements ViewBinder<ChooseSexActivity2> {
    @Override
    public Unbinder bind(Finder finder, ChooseSexActivity2 target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, ChooseSexActivity2 target, Object source) {
        return new ChooseSexActivity2Binding<>(target, finder, source);
    }
}
