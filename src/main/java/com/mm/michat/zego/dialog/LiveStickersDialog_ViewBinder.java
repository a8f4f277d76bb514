/*
 * Butter Knife binder entry that builds a LiveStickersDialogBinder for the given dialog, finder
 * and source, returning it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveStickersDialogBinder;

public final class LiveStickersDialog_ViewBinder implements ViewBinder<LiveStickersDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveStickersDialog target, Object source) {
    return new LiveStickersDialogBinder<>(target, finder, source);
  }
}
