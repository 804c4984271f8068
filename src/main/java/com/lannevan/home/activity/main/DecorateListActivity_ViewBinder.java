/*
 * ButterKnife view binder for DecorateListActivity: bind returns a new
 * DecorateListActivityUnbinder made from the target, finder and source.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DecorateListActivity_ViewBinder implements ViewBinder<DecorateListActivity> {
  @Override
  public Unbinder bind(Finder finder, DecorateListActivity target, Object source) {
    return new DecorateListActivityUnbinder<>(target, finder, source);
  }
}
