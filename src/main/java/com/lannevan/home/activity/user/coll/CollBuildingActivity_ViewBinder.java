/*
 * Lets ButterKnife bind CollBuildingActivity by returning a CollBuildingBinder built from the
 * target, finder and source as that binding's Unbinder.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollBuildingActivity_ViewBinder implements ViewBinder<CollBuildingActivity> {
  @Override
  public Unbinder bind(Finder finder, CollBuildingActivity target, Object source) {
    return new CollBuildingBinder<>(target, finder, source);
  }
}
