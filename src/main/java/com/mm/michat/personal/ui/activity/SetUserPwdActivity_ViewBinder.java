/*
 * Connects SetUserPwdActivity to ButterKnife by handing the finder, target and source to
 * SetUserPwdUnbinder and returning it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPwdUnbinder;

public final class SetUserPwdActivity_ViewBinder implements ViewBinder<SetUserPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserPwdActivity target, Object source) {
    return new SetUserPwdUnbinder<>(target, finder, source);
  }
}
