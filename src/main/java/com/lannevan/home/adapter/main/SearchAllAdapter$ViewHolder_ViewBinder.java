/*
 * Butter Knife view binder for SearchAllAdapter's row holder; binding passes target, finder and
 * source to a new SearchAllViewUnbinder and returns it.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAllAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchAllAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SearchAllAdapter.ViewHolder target, Object source) {
        return new SearchAllViewUnbinder<>(target, finder, source);
    }
}
