/*
 * Hands ButterKnife's bind request for a StoresListActivity to a new StoresListActivityBinding,
 * which it returns as the Unbinder.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoresListActivity_ViewBinder implements ViewBinder<StoresListActivity> {
  @Override
  public Unbinder bind(Finder finder, StoresListActivity target, Object source) {
    return new StoresListActivityBinding<>(target, finder, source);
  }
}
