/*
 * Butter Knife glue: bind returns a new MyBespokeActivityBinder built from the MyBespokeActivity
 * target, the view finder and the source object.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyBespokeActivity_ViewBinder implements ViewBinder<MyBespokeActivity> {
  @Override public Unbinder bind(Finder finder, MyBespokeActivity target, Object source) {
    return new MyBespokeActivityBinder<>(target, finder, source);
  }
}
