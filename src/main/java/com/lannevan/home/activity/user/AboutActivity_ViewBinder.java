/*
 * ButterKnife entry point for AboutActivity: bind creates an AboutActivityBinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, final AboutActivity target, Object source) {
    return new AboutActivityBinder<>(target, finder, source);
  }
}
