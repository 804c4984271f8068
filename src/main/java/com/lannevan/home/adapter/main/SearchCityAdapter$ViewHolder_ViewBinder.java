/*
 * Butter Knife view binder for SearchCityAdapter's row holder; binding passes target, finder and
 * source to a new SearchCityViewUnbinder and returns it.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCityAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchCityAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SearchCityAdapter.ViewHolder target, Object source) {
        return new SearchCityViewUnbinder<>(target, finder, source);
    }
}
