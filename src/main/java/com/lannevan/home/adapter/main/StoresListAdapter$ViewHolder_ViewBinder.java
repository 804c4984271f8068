package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the Unbinder that binds this holder's fields. The caller keeps it so the fields can be
 * released later.
 */
public final class StoresListAdapter$ViewHolder_ViewBinder implements ViewBinder<StoresListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StoresListAdapter.ViewHolder target, Object source) {
    return new StoresListViewUnbinder(target, finder, source);
  }
}
