/*
 * Lets ButterKnife bind a LoginActivity by building a LoginActivityBinding from the target, finder
 * and source and returning it as the Unbinder.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityBinding<>(target, finder, source);
  }
}
