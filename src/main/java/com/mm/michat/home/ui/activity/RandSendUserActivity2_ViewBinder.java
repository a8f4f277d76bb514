package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

/**
 * Binding is handed to ActivityUnbinder, which receives the target, finder and source.
 */
public final class RandSendUserActivity2_ViewBinder implements ViewBinder<RandSendUserActivity2> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity2 target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
