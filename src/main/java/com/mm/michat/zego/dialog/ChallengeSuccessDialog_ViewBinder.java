/*
 * ButterKnife binder: bind casts the target to ChallengeSuccessDialog, so any other type throws
 * ClassCastException, and returns a new ChallengeSuccessDialog_ViewBinding.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChallengeSuccessDialog_ViewBinding;

public final class ChallengeSuccessDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (ChallengeSuccessDialog) target, source);
  }

  public Unbinder createBinding(Finder finder, ChallengeSuccessDialog target, Object source) {
    return new ChallengeSuccessDialog_ViewBinding<>(target, finder, source);
  }
}
