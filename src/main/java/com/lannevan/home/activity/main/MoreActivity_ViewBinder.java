/*
 * Butter Knife view binder for MoreActivity; it creates a MoreActivityBinding from the given
 * finder and source.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;

public final class MoreActivity_ViewBinder implements butterknife.internal.ViewBinder<MoreActivity> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, MoreActivity target, Object source) {
    return new MoreActivityBinding<>(target, finder, source);
  }
}
