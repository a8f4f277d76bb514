/*
 * Butter Knife view binder for BindPhoneActivityforother: each bind call creates a new
 * _ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivityforother_ViewBinding;

public final class BindPhoneActivityforother_ViewBinder
  implements ViewBinder<BindPhoneActivityforother>
{
  @Override
  public Unbinder bind(Finder paramFinder, BindPhoneActivityforother paramBindPhoneActivityforother, Object paramObject)
  {
    // Target, finder and source go to the binding constructor unchanged.
    return new BindPhoneActivityforother_ViewBinding<>(paramBindPhoneActivityforother, paramFinder, paramObject);
  }
}
