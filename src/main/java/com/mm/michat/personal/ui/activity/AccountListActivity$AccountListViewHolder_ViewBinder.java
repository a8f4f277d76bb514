/*
 * ButterKnife binder for the account row holder; its bind method hands back an
 * AccountListHolderViewBinding built from the holder, finder and source, which serves as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListHolderViewBinding;

public final class AccountListActivity$AccountListViewHolder_ViewBinder implements ViewBinder<AccountListActivity.AccountListViewHolder> {
  @Override public Unbinder bind(Finder finder, AccountListActivity.AccountListViewHolder target, Object source) {
    return new AccountListHolderViewBinding<>(target, finder, source);
  }
}
