/*
 * Butter Knife binder for GreetingActivity's row holder; bind hands target, finder and source to a
 * GreetListHolderUnbinder and returns it so the bindings can be released later.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetListHolderUnbinder;

public final class GreetingActivity$GreetListHolder_ViewBinder implements ViewBinder<GreetingActivity.GreetListHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity.GreetListHolder target, Object source) {
    return new GreetListHolderUnbinder<>(target, finder, source);
  }
}
