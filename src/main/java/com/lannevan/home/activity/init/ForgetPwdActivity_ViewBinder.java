/*
 * Passes the Finder, target and source to a new ForgetPwdActivityUnbinder, returning it as the
 * Unbinder the caller keeps for releasing bindings.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ForgetPwdActivity_ViewBinder implements butterknife.internal.ViewBinder<ForgetPwdActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdActivityUnbinder<>(target, finder, source);
  }
}
