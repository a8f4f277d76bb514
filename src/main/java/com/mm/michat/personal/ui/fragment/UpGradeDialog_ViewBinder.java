/*
 * Connects ButterKnife to UpGradeDialog: bind creates an UpGradeDialog_ViewBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UpGradeDialog_ViewBinding;

public final class UpGradeDialog_ViewBinder implements ViewBinder<UpGradeDialog> {
  @Override
  public Unbinder bind(Finder finder, UpGradeDialog target, Object source) {
    return new UpGradeDialog_ViewBinding<>(target, finder, source);
  }
}
