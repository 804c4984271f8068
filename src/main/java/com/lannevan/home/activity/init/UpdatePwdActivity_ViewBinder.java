/*
 * Hands UpdatePwdActivity's view binding to UpdatePwdActivityBinding and returns that object so
 * the bindings can later be released.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePwdActivity_ViewBinder implements ViewBinder<UpdatePwdActivity> {
  @Override public Unbinder bind(Finder finder, UpdatePwdActivity target, Object source) {
    return new UpdatePwdActivityBinding<>(target, finder, source);
  }
}
