/*
 * Butter Knife view binder for AnchorVideoAuthActivity: bind builds the matching _ViewBinding and
 * returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVideoAuthActivity_ViewBinding;

public final class AnchorVideoAuthActivity_ViewBinder
  implements ViewBinder<AnchorVideoAuthActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, AnchorVideoAuthActivity paramAnchorVideoAuthActivity, Object paramObject)
  {
    // The finder and source object are handed on to the binding unchanged.
    return new AnchorVideoAuthActivity_ViewBinding<>(paramAnchorVideoAuthActivity, paramFinder, paramObject);
  }
}
