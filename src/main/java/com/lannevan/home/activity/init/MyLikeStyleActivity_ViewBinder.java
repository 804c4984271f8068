/*
 * Lets ButterKnife bind a MyLikeStyleActivity by building a MyLikeStyleActivityBinding from the
 * target, finder and source and returning it as the Unbinder.
 */
package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLikeStyleActivity_ViewBinder implements ViewBinder<MyLikeStyleActivity> {
  @Override
  public Unbinder bind(Finder finder, MyLikeStyleActivity target, Object source) {
    return new MyLikeStyleActivityBinding<>(target, finder, source);
  }
}
