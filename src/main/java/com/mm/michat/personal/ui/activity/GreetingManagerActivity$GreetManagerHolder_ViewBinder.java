/*
 * Butter Knife binder for GreetingManagerActivity's row holder; bind passes target, finder and
 * source to a GreetManagerHolderUnbinder and returns that unbinder for releasing the bindings.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetManagerHolderUnbinder;

public final class GreetingManagerActivity$GreetManagerHolder_ViewBinder implements ViewBinder<GreetingManagerActivity.GreetManagerHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity.GreetManagerHolder target, Object source) {
    return new GreetManagerHolderUnbinder<>(target, finder, source);
  }
}
