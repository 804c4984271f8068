/*
 * Supplies the binding for RegisterActivity by constructing RegisterActivityBinding, whose
 * returned Unbinder later releases the views.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityBinding<>(target, finder, source);
  }
}
