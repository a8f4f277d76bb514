/*
 * Connects SingleHeadPhoPreviewActivity to ButterKnife by passing the finder, target and source to
 * SingleHeadPhoPreviewUnbinder, which is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SingleHeadPhoPreviewUnbinder;

public final class SingleHeadPhoPreviewActivity_ViewBinder implements ViewBinder<SingleHeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleHeadPhoPreviewActivity target, Object source) {
    return new SingleHeadPhoPreviewUnbinder<>(target, finder, source);
  }
}
