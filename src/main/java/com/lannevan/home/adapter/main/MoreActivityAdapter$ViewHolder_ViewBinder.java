package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife's binder for the activity ViewHolder. It hands the binding to the matching
 * MoreActivityViewUnbinder.
 */
public final class MoreActivityAdapter$ViewHolder_ViewBinder
  implements ViewBinder<MoreActivityAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MoreActivityAdapter.ViewHolder target, Object source)
  {
    return new MoreActivityViewUnbinder<>(target, finder, source);
  }
}
