/*
 * Butter Knife glue: bind creates a NewsDetailsActivityBinder from the NewsDetailsActivity target,
 * the view finder and the source object and returns it as the Unbinder.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NewsDetailsActivity_ViewBinder implements ViewBinder<NewsDetailsActivity> {
  @Override public Unbinder bind(Finder finder, NewsDetailsActivity target, Object source) {
    return new NewsDetailsActivityBinder<>(target, finder, source);
  }
}
