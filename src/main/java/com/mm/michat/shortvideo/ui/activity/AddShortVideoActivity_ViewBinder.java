/*
 * Butter Knife view binder for AddShortVideoActivity: bind passes the target, finder and source to
 * AddShortVideoActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddShortVideoActivityBinding;

public final class AddShortVideoActivity_ViewBinder implements ViewBinder<AddShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, AddShortVideoActivity target, Object source) {
    return new AddShortVideoActivityBinding<>(target, finder, source);
  }
}
