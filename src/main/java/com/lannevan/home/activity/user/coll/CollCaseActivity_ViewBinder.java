/*
 * Hands ButterKnife a CollCaseBinder for CollCaseActivity, built from the given target, finder and
 * source, as that binding's Unbinder.
 */
package com.lannevan.home.activity.user.coll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollCaseActivity_ViewBinder implements ViewBinder<CollCaseActivity> {
  @Override
  public Unbinder bind(Finder finder, CollCaseActivity target, Object source) {
    return new CollCaseBinder<>(target, finder, source);
  }
}
