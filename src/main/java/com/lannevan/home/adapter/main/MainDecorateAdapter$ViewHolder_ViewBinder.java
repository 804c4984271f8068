/*
 * Lets ButterKnife bind MainDecorateAdapter.ViewHolder by handing the target, finder and source to
 * a new MainDecorateViewUnbinder, which is returned as the Unbinder.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainDecorateAdapter$ViewHolder_ViewBinder implements ViewBinder<MainDecorateAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MainDecorateAdapter.ViewHolder target, Object source) {
    return new MainDecorateViewUnbinder<>(target, finder, source);
  }
}
