/*
 * Connects a MyGradePrivilegeViewHolder to its views: bind passes target, finder and source to a
 * MyGradePrivilegeViewHolder_ViewBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradePrivilegeViewHolder_ViewBinding;

public final class MyGradePrivilegeViewHolder_ViewBinder implements ViewBinder<MyGradePrivilegeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final MyGradePrivilegeViewHolder target, Object source) {
    return new MyGradePrivilegeViewHolder_ViewBinding<>(target, finder, source);
  }
}
