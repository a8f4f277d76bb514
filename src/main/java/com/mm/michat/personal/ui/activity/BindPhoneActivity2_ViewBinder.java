/*
 * Butter Knife view binder for BindPhoneActivity2, returning a new _ViewBinding as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivity2_ViewBinding;

public final class BindPhoneActivity2_ViewBinder
  implements ViewBinder<BindPhoneActivity2>
{
  @Override
  public Unbinder bind(Finder paramFinder, BindPhoneActivity2 paramBindPhoneActivity2, Object paramObject)
  {
    // Target, finder and source pass straight through to the binding's constructor.
    return new BindPhoneActivity2_ViewBinding<>(paramBindPhoneActivity2, paramFinder, paramObject);
  }
}
