/*
 * ButterKnife binder: bind casts the target to ChallengeGiftDialog and hands it, with the finder
 * and source, to a new ChallengeGiftDialog_ViewBinding.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChallengeGiftDialog_ViewBinding;

public final class ChallengeGiftDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (ChallengeGiftDialog) target, source);
  }

  public Unbinder createBinding(Finder finder, ChallengeGiftDialog target, Object source) {
    return new ChallengeGiftDialog_ViewBinding<>(target, finder, source);
  }
}
