/*
 * ButterKnife entry point for PackageActivity: bind returns a new PackageActivityUnbinder, which
 * assigns the views in its constructor.
 */
package com.lannevan.home.activity.packages;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PackageActivity_ViewBinder implements ViewBinder<PackageActivity> {
  @Override
  public Unbinder bind(Finder finder, final PackageActivity target, Object source) {
    return new PackageActivityUnbinder<>(target, finder, source);
  }
}
