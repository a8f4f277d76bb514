/*
 * Plugs the activity into ButterKnife binding: bind passes straight to createUnbinder, which
 * creates a CommonHintDialogViewBinding for the target, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonHintDialogViewBinding;

/**
 * Simple ViewBinder which applies default Butterknife view binding.
 */
public final class CommonHintDialog_ViewBinder implements ViewBinder<CommonHintDialog> {
    @Override public Unbinder bind(Finder finder, CommonHintDialog target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CommonHintDialog target, Object source) {
        return new CommonHintDialogViewBinding<>(target, finder, source);
    }
}
