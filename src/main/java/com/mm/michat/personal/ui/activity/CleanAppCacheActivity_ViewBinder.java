/*
 * Butter Knife view binder for CleanAppCacheActivity: bind constructs its _ViewBinding and returns
 * it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CleanAppCacheActivity_ViewBinding;

public final class CleanAppCacheActivity_ViewBinder
  implements ViewBinder<CleanAppCacheActivity>
{
  @Override
  public Unbinder bind(Finder paramFinder, CleanAppCacheActivity paramCleanAppCacheActivity, Object paramObject)
  {
    // The finder and source object are passed through to the binding unchanged.
    return new CleanAppCacheActivity_ViewBinding<>(paramCleanAppCacheActivity, paramFinder, paramObject);
  }
}
