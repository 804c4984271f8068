/*
 * ButterKnife's binder for DetailsPackageActivity: each bind returns a new
 * DetailsPackageActivityUnbinder for the target, finder and source.
 */
package com.lannevan.home.activity.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsPackageActivity_ViewBinder implements ViewBinder<DetailsPackageActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailsPackageActivity target, Object source) {
    return new DetailsPackageActivityUnbinder<>(target, finder, source);
  }
}
