/*
 * Lets ButterKnife bind a SearchAllFragment by returning a SearchAllFragmentUnbinder built from
 * the target, the finder and the source view.
 */
package com.lannevan.home.fragment.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAllFragment_ViewBinder implements ViewBinder<SearchAllFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SearchAllFragment target,
                                   Object source) {
    return new SearchAllFragmentUnbinder<>(target, finder, source);
  }
}
