/*
 * bind hands the fragment and source to a new SearchPhotoFragmentUnbinder, whose constructor does
 * the view lookups; the returned object later clears them.
 */
package com.lannevan.home.fragment.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPhotoFragment_ViewBinder implements ViewBinder<SearchPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchPhotoFragment target, Object source) {
    return new SearchPhotoFragmentUnbinder<>(target, finder, source);
  }
}
