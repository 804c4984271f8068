/*
 * Factory used to bind a UserInfoActivity: bind creates its unbinder from the target, finder and
 * source and returns it.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoActivityUnbinder<>(target, finder, source);
  }
}
