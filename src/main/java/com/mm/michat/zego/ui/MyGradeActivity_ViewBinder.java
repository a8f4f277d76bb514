package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeActivityBinder;

/**
 * View binder for the grade screen; all binding work is done by MyGradeActivityBinder.
 */
public final class MyGradeActivity_ViewBinder implements ViewBinder<MyGradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGradeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyGradeActivity target, Object source) {
    return new MyGradeActivityBinder<>(target, finder, source);
  }
}
