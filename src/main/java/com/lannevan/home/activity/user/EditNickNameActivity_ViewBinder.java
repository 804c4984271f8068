/*
 * ButterKnife entry point for EditNickNameActivity: bind creates an EditNickNameActivityBinder
 * from the target, finder and source and returns it.
 */
package com.lannevan.home.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditNickNameActivity_ViewBinder implements ViewBinder<EditNickNameActivity> {
  @Override
  public Unbinder bind(Finder finder, final EditNickNameActivity target, Object source) {
    return new EditNickNameActivityBinder<>(target, finder, source);
  }
}
