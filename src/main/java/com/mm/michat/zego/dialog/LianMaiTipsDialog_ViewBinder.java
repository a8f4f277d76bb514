/*
 * Butter Knife binder entry that builds a LianMaiTipsDialogBinder for the given dialog, finder and
 * source, returning it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LianMaiTipsDialogBinder;

public final class LianMaiTipsDialog_ViewBinder implements ViewBinder<LianMaiTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, LianMaiTipsDialog target, Object source) {
    return new LianMaiTipsDialogBinder<>(target, finder, source);
  }
}
