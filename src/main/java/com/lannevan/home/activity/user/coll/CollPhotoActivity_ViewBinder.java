/*
 * Gives ButterKnife a binder for CollPhotoActivity: bind returns a new CollPhotoBinder built from
 * target, finder and source.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollPhotoActivity_ViewBinder implements ViewBinder<CollPhotoActivity> {
  @Override public Unbinder bind(Finder finder, CollPhotoActivity target, Object source) {
    return new CollPhotoBinder<>(target, finder, source);
  }
}
