package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for SelectCityAdapter.ViewHolder. It returns a SelectCityViewUnbinder over the given target, finder and
 * source.
 */
public final class SelectCityAdapter$ViewHolder_ViewBinder implements ViewBinder<SelectCityAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SelectCityAdapter.ViewHolder target, Object source) {
        return new SelectCityViewUnbinder<>(target, finder, source);
    }
}
