/*
 * Hands ButterKnife's bind request for a SelectCityActivity to a new SelectCityActivityBinding,
 * which it returns as the Unbinder.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCityActivity_ViewBinder implements ViewBinder<SelectCityActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCityActivity target, Object source) {
    return new SelectCityActivityBinding<>(target, finder, source);
  }
}
