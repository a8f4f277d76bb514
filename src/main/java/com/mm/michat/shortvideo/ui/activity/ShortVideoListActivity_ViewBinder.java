/*
 * Butter Knife binder for ShortVideoListActivity: bind builds a ShortVideoListActivityUnbinder
 * from the target, finder and source and returns it.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoListActivityUnbinder;

public final class ShortVideoListActivity_ViewBinder implements ViewBinder<ShortVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoListActivity target, Object source) {
    return new ShortVideoListActivityUnbinder<>(target, finder, source);
  }
}
