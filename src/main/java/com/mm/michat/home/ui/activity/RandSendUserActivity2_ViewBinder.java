package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserActivity2Binding;

/**
 * Binding is handed to RandSendUserActivity2Binding, which receives the target, finder and source.
 */
public final class RandSendUserActivity2_ViewBinder implements ViewBinder<RandSendUserActivity2> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity2 target, Object source) {
    return new RandSendUserActivity2Binding<>(target, finder, source);
  }
}
