/*
 * ButterKnife view binder for ConstructionListActivity: bind wraps the target, finder and source
 * in a new ConstructionListActivityUnbinder and returns it.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstructionListActivity_ViewBinder implements ViewBinder<ConstructionListActivity> {
  @Override
  public Unbinder bind(Finder finder, ConstructionListActivity target, Object source) {
    return new ConstructionListActivityUnbinder<>(target, finder, source);
  }
}
