/*
 * Passes the Finder, target and source to a new GuideActivityBinding, returning it as the Unbinder
 * the caller keeps for releasing bindings.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class GuideActivity_ViewBinder implements butterknife.internal.ViewBinder<GuideActivity> {
  @Override public Unbinder bind(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityBinding<>(target, finder, source);
  }
}
