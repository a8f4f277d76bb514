/*
 * Implements ButterKnife's ViewBinder for MyGradeFragment by constructing a
 * MyGradeFragment_ViewBinding from the target, finder and source and returning it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeFragment_ViewBinding;

/** @see MyGradeFragment_ViewBinding */
public final class MyGradeFragment_ViewBinder implements ViewBinder<MyGradeFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGradeFragment target, Object source) {
    return new MyGradeFragment_ViewBinding<>(target, finder, source);
  }
}
