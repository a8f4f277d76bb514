/*
 * ButterKnife binder: bind casts the target to CenterTipsDialog and returns a new
 * CenterTipsDialog_ViewBinding built from it, the finder and the source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CenterTipsDialog_ViewBinding;

public final class CenterTipsDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (CenterTipsDialog) target, source);
  }

  public Unbinder createBinding(Finder finder, CenterTipsDialog target, Object source) {
    return new CenterTipsDialog_ViewBinding<>(target, finder, source);
  }
}
