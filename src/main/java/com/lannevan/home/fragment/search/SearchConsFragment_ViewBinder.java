/*
 * Lets ButterKnife bind a SearchConsFragment by returning a SearchConsFragmentUnbinder built from
 * the target, the finder and the source view.
 */
package com.lannevan.home.fragment.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchConsFragment_ViewBinder implements ViewBinder<SearchConsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SearchConsFragment target,
                                   Object source) {
    return new SearchConsFragmentUnbinder<>(target, finder, source);
  }
}
