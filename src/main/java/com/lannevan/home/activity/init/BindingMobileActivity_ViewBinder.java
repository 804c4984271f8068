/*
 * Passes the Finder, target and source to a new BindingMobileActivityUnbinder and returns it as
 * the Unbinder the caller keeps for releasing bindings.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class BindingMobileActivity_ViewBinder implements butterknife.internal.ViewBinder<BindingMobileActivity> {
  @Override public Unbinder bind(Finder finder, BindingMobileActivity target, Object source) {
    return new BindingMobileActivityUnbinder<>(target, finder, source);
  }
}
