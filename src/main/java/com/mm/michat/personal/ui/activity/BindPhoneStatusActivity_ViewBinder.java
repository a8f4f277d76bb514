/*
 * Butter Knife view binder for BindPhoneStatusActivity: bind creates its _ViewBinding and returns
 * it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneStatusActivity_ViewBinding;

public final class BindPhoneStatusActivity_ViewBinder
  implements ViewBinder<BindPhoneStatusActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, BindPhoneStatusActivity paramBindPhoneStatusActivity, Object paramObject)
  {
    // The finder and source object reach the binding unchanged.
    return new BindPhoneStatusActivity_ViewBinding<>(paramBindPhoneStatusActivity, paramFinder, paramObject);
  }
}
