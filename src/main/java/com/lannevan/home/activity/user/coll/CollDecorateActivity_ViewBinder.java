/*
 * Gives ButterKnife a binder for CollDecorateActivity: bind returns a new CollDecorateBinder built
 * from target, finder and source.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollDecorateActivity_ViewBinder implements ViewBinder<CollDecorateActivity> {
  @Override public Unbinder bind(Finder finder, CollDecorateActivity target, Object source) {
    return new CollDecorateBinder<>(target, finder, source);
  }
}
