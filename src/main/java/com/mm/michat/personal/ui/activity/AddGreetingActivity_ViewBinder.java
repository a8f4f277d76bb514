/*
 * ButterKnife binder for AddGreetingActivity; bind returns an AddGreetingActivityViewBinding built
 * from the target, finder and source as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddGreetingActivityViewBinding;

public final class AddGreetingActivity_ViewBinder implements ViewBinder<AddGreetingActivity> {
  @Override public Unbinder bind(Finder finder, AddGreetingActivity target, Object source) {
    return new AddGreetingActivityViewBinding<>(target, finder, source);
  }
}
