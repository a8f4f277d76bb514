/*
 * Butter Knife binder entry that builds a LiveMenuDialogBinder for the given dialog, finder and
 * source, returning it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveMenuDialogBinder;

public final class LiveMenuDialog_ViewBinder implements ViewBinder<LiveMenuDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveMenuDialog target, Object source) {
    return new LiveMenuDialogBinder<>(target, finder, source);
  }
}
