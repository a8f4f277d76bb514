/*
 * Links CountryCodeActivity into ButterKnife's binder lookup: bind passes the target activity,
 * finder and source to a CountryCodeViewBinding, returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CountryCodeViewBinding;

public final class CountryCodeActivity_ViewBinder implements ViewBinder<CountryCodeActivity> {
    @Override
    public Unbinder bind(Finder finder, CountryCodeActivity target, Object source) {
        return new CountryCodeViewBinding<>(target, finder, source);
    }
}
