/*
 * ButterKnife binder: bind casts the target to ChallengeDescDialog, so any other type throws
 * ClassCastException, and returns a new ChallengeDescDialog_ViewBinding.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChallengeDescDialog_ViewBinding;

public final class ChallengeDescDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (ChallengeDescDialog) target, source);
  }

  public Unbinder createBinding(Finder finder, ChallengeDescDialog target, Object source) {
    return new ChallengeDescDialog_ViewBinding<>(target, finder, source);
  }
}
