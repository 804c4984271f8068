/*
 * Gives ButterKnife a binder for CollConstructionActivity: bind returns a new
 * CollConstructionBinder built from target, finder and source.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollConstructionActivity_ViewBinder implements ViewBinder<CollConstructionActivity> {
  @Override public Unbinder bind(Finder finder, CollConstructionActivity target, Object source) {
    return new CollConstructionBinder<>(target, finder, source);
  }
}
