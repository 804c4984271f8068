/*
 * ButterKnife's binder for BrandActivity: each bind returns a BrandActivityUnbinder that assigns
 * the views at once.
 */
package com.lannevan.home.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandActivity_ViewBinder implements ViewBinder<BrandActivity> {
  @Override
  public Unbinder bind(Finder finder, BrandActivity target, Object source) {
    return new BrandActivityUnbinder<>(target, finder, source);
  }
}
