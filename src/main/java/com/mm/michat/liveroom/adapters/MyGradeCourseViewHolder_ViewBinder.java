/*
 * Connects a MyGradeCourseViewHolder to its views: bind passes target, finder and source to a
 * MyGradeCourseViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeCourseViewHolder_ViewBinding;

public final class MyGradeCourseViewHolder_ViewBinder implements ViewBinder<MyGradeCourseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final MyGradeCourseViewHolder target, Object source) {
    return new MyGradeCourseViewHolder_ViewBinding<>(target, finder, source);
  }
}
