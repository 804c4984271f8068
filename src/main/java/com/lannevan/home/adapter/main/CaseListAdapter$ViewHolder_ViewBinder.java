/*
 * Connects ButterKnife to CaseListAdapter.ViewHolder: bind returns a CaseListViewHolderBinding
 * that fills the holder's annotated views.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseListAdapter$ViewHolder_ViewBinder implements ViewBinder<CaseListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CaseListAdapter.ViewHolder target, Object source) {
    return new CaseListViewHolderBinding<>(target, finder, source);
  }
}
