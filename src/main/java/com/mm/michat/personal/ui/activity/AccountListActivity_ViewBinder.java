/*
 * ButterKnife binder for AccountListActivity; bind returns an AccountListActivityViewBinding built
 * from the target, finder and source as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListActivityViewBinding;

public final class AccountListActivity_ViewBinder implements ViewBinder<AccountListActivity> {
  @Override public Unbinder bind(Finder finder, AccountListActivity target, Object source) {
    return new AccountListActivityViewBinding<>(target, finder, source);
  }
}
