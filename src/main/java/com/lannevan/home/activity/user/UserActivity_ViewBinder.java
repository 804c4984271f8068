/*
 * Factory used to bind a UserActivity: bind builds its unbinder from the target, finder and source
 * and returns it.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserActivity_ViewBinder implements ViewBinder<UserActivity> {
  @Override
  public Unbinder bind(Finder finder, UserActivity target, Object source) {
    return new UserActivityUnbinder<>(target, finder, source);
  }
}
