/*
 * Binds a DetailsCaseListAdapter.ViewHolder by handing the target, finder and source to a
 * DetailsCaseListViewHolderBinding, which is returned as the Unbinder.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsCaseListAdapter$ViewHolder_ViewBinder implements ViewBinder<DetailsCaseListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DetailsCaseListAdapter.ViewHolder target, Object source) {
    return new DetailsCaseListViewHolderBinding<>(target, finder, source);
  }
}
