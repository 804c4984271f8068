/*
 * Lets ButterKnife bind a SearchBuildingFragment by returning a SearchBuildingFragmentUnbinder
 * built from the target, the finder and the source view.
 */
package com.lannevan.home.fragment.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchBuildingFragment_ViewBinder implements ViewBinder<SearchBuildingFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SearchBuildingFragment target,
                                   Object source) {
    return new SearchBuildingFragmentUnbinder<>(target, finder, source);
  }
}
