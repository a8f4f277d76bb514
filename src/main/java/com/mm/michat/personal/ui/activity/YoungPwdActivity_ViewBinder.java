/*
 * Connects ButterKnife to YoungPwdActivity: bind creates a YoungPwdActivity_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.YoungPwdActivity_ViewBinding;

public final class YoungPwdActivity_ViewBinder implements ViewBinder<YoungPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, YoungPwdActivity target, Object source) {
    return new YoungPwdActivity_ViewBinding<>(target, finder, source);
  }
}
