/*
 * Gives ButterKnife a binder for TabActivity; bind hands all lookups and listener wiring to a new
 * TabActivityUnbinder.
 */
package com.lannevan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabActivity_ViewBinder implements ViewBinder<TabActivity> {
  @Override public Unbinder bind(Finder finder, TabActivity target, Object source) {
    return new TabActivityUnbinder<>(target, finder, source);
  }
}
