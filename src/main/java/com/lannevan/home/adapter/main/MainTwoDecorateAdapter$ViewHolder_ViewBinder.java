package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife's binder for the decorate ViewHolder. It hands the binding to the matching
 * MainTwoDecorateViewUnbinder.
 */
public final class MainTwoDecorateAdapter$ViewHolder_ViewBinder
  implements ViewBinder<MainTwoDecorateAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MainTwoDecorateAdapter.ViewHolder target, Object source)
  {
    return new MainTwoDecorateViewUnbinder<>(target, finder, source);
  }
}
