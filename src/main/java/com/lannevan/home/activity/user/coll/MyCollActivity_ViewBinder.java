/*
 * Lets ButterKnife bind a MyCollActivity by returning a MyCollBinder, which also serves as its
 * Unbinder.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollActivity_ViewBinder implements ViewBinder<MyCollActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCollActivity target, Object source) {
    return new MyCollBinder<>(target, finder, source);
  }
}
