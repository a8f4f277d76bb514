package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyLocationActivityBinding;

/**
 * ButterKnife binder of MyLocationActivity; the binding work is done by MyLocationActivityBinding.
 */
public final class MyLocationActivity_ViewBinder implements ViewBinder<MyLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity target, Object source) {
    return new MyLocationActivityBinding<>(target, finder, source);
  }
}
