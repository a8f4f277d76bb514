/*
 * Gives ButterKnife the binder for VerifyAccountActivity, which creates a
 * VerifyAccountActivityUnbinder from the target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerifyAccountActivityUnbinder;

public final class VerifyAccountActivity_ViewBinder implements ViewBinder<VerifyAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyAccountActivity target, Object source) {
    return new VerifyAccountActivityUnbinder<>(target, finder, source);
  }
}
