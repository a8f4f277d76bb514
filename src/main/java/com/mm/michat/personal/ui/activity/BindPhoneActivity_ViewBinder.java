/*
 * Butter Knife view binder for BindPhoneActivity; bind returns a fresh _ViewBinding as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivity_ViewBinding;

public final class BindPhoneActivity_ViewBinder
  implements ViewBinder<BindPhoneActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, BindPhoneActivity paramBindPhoneActivity, Object paramObject)
  {
    // The finder and source object are passed on unchanged.
    return new BindPhoneActivity_ViewBinding<>(paramBindPhoneActivity, paramFinder, paramObject);
  }
}
