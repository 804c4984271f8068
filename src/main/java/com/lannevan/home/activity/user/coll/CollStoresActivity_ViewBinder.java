package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind a CollStoresActivity by returning a CollStoresBinder, which also serves as
 * its Unbinder.
 */
public final class CollStoresActivity_ViewBinder implements ViewBinder<CollStoresActivity> {
  @Override
  public Unbinder bind(Finder finder, CollStoresActivity target, Object source) {
    return new CollStoresBinder<>(target, finder, source);
  }
}
