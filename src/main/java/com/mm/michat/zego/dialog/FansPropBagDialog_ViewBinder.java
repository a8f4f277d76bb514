/*
 * ButterKnife binder: bind casts the target to FansPropBagDialog and returns a new
 * FansPropBagDialog_ViewBinding built from it, the finder and the source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FansPropBagDialog_ViewBinding;

public final class FansPropBagDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (FansPropBagDialog) target, source);
  }

  public Unbinder createBinding(Finder finder, FansPropBagDialog target, Object source) {
    return new FansPropBagDialog_ViewBinding<>(target, finder, source);
  }
}
