/*
 * Butter Knife view binder for ChangeBindPhoneActivity; bind returns a new _ViewBinding that acts
 * as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChangeBindPhoneActivity_ViewBinding;

public final class ChangeBindPhoneActivity_ViewBinder
  implements ViewBinder<ChangeBindPhoneActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, ChangeBindPhoneActivity paramChangeBindPhoneActivity, Object paramObject)
  {
    // Target, finder and source are handed to the binding constructor as given.
    return new ChangeBindPhoneActivity_ViewBinding<>(paramChangeBindPhoneActivity, paramFinder, paramObject);
  }
}
