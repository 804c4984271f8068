/*
 * Butter Knife glue: bind wraps the HelpDetailsActivity target, the view finder and the source
 * object in a new HelpDetailsActivityBinder and returns it as the Unbinder.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HelpDetailsActivity_ViewBinder implements ViewBinder<HelpDetailsActivity> {
  @Override public Unbinder bind(Finder finder, HelpDetailsActivity target, Object source) {
    return new HelpDetailsActivityBinder<>(target, finder, source);
  }
}
