/*
 * Butter Knife binder for GreetingActivity; bind builds a GreetingActivityUnbinder from target,
 * finder and source and returns it for later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetingActivityUnbinder;

public final class GreetingActivity_ViewBinder implements ViewBinder<GreetingActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity target, Object source) {
    return new GreetingActivityUnbinder<>(target, finder, source);
  }
}
