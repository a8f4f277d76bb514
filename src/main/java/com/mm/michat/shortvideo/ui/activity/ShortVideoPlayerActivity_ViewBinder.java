/*
 * Butter Knife binder for ShortVideoPlayerActivity: bind builds a ShortVideoPlayerActivityUnbinder
 * from the target, finder and source and returns it.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoPlayerActivityUnbinder;

public final class ShortVideoPlayerActivity_ViewBinder implements ViewBinder<ShortVideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoPlayerActivity target, Object source) {
    return new ShortVideoPlayerActivityUnbinder<>(target, finder, source);
  }
}
