/*
 * ButterKnife entry point for FeedBackActivity: bind creates a FeedBackActivityBinder from the
 * target, finder and source and returns it.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, final FeedBackActivity target, Object source) {
    return new FeedBackActivityBinder<>(target, finder, source);
  }
}
