/*
 * Butter Knife binder for LvzhouChatActivity: bind forwards to createUnbinder, which wraps the
 * target, finder and source in a new LvzhouChatActivityUnbinder. The caller keeps it to undo the
 * bindings later.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LvzhouChatActivityUnbinder;

public final class LvzhouChatActivity_ViewBinder implements ViewBinder<LvzhouChatActivity> {
  @Override
  public Unbinder bind(Finder finder, LvzhouChatActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      LvzhouChatActivity target, Object source) {
    return new LvzhouChatActivityUnbinder<>(target, finder, source);
  }
}
