/*
 * ButterKnife entry point for HelpActivity: bind creates a HelpActivityBinder from the target,
 * finder and source and returns it.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(Finder finder, final HelpActivity target, Object source) {
    return new HelpActivityBinder<>(target, finder, source);
  }
}
