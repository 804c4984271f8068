/*
 * Lets ButterKnife bind a SearchCaseFragment by returning a SearchCaseFragmentUnbinder built from
 * the target, the finder and the source view.
 */
package com.lannevan.home.fragment.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCaseFragment_ViewBinder implements ViewBinder<SearchCaseFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SearchCaseFragment target,
                                   Object source) {
    return new SearchCaseFragmentUnbinder<>(target, finder, source);
  }
}
