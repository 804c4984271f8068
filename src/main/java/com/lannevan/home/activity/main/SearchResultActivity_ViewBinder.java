/*
 * Hands ButterKnife's bind request for a SearchResultActivity to a new
 * SearchResultActivityBinding, which it returns as the Unbinder.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivityBinding<>(target, finder, source);
  }
}
