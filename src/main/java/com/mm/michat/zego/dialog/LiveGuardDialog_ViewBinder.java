/*
 * Butter Knife binder entry that builds a LiveGuardDialogBinder for the given dialog, finder and
 * source, returning it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveGuardDialogBinder;

public final class LiveGuardDialog_ViewBinder implements ViewBinder<LiveGuardDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveGuardDialog target, Object source) {
    return new LiveGuardDialogBinder<>(target, finder, source);
  }
}
