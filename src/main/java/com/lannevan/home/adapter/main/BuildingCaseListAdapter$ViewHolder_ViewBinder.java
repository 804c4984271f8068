/*
 * Connects ButterKnife to BuildingCaseListAdapter.ViewHolder: bind returns a
 * BuildingCaseViewHolderBinding that fills the holder's annotated views from the given source.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuildingCaseListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<BuildingCaseListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BuildingCaseListAdapter.ViewHolder target, Object source) {
    return new BuildingCaseViewHolderBinding<>(target, finder, source);
  }
}
