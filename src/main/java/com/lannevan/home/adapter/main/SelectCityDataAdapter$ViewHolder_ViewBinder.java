package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for SelectCityDataAdapter.ViewHolder. It returns a SelectCityDataViewUnbinder over the given target, finder and
 * source.
 */
public final class SelectCityDataAdapter$ViewHolder_ViewBinder implements ViewBinder<SelectCityDataAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SelectCityDataAdapter.ViewHolder target, Object source) {
        return new SelectCityDataViewUnbinder<>(target, finder, source);
    }
}
