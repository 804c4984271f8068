/*
 * Butter Knife view binder for SearchActivity; it creates a SearchActivityBinding from the given
 * finder and source.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;

public final class SearchActivity_ViewBinder implements butterknife.internal.ViewBinder<SearchActivity> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, SearchActivity target, Object source) {
    return new SearchActivityBinding<>(target, finder, source);
  }
}
