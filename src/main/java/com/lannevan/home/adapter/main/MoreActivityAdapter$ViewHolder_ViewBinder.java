package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife's binder for the activity ViewHolder. It hands the binding to the matching
 * ViewHolder_ViewBinding class.
 */
public final class MoreActivityAdapter$ViewHolder_ViewBinder
  implements ViewBinder<MoreActivityAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MoreActivityAdapter.ViewHolder target, Object source)
  {
    return new MoreActivityAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
