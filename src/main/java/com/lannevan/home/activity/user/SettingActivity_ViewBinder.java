/*
 * Butter Knife glue: bind returns a new SettingActivityUnbinder built from the SettingActivity
 * target, the view finder and the source object.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
