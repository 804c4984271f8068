/*
 * ButterKnife's binder for DetailsConstructionActivity: each bind returns a new
 * DetailsConstructionActivityUnbinder that binds the views and click.
 */
package com.lannevan.home.activity.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsConstructionActivity_ViewBinder implements ViewBinder<DetailsConstructionActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailsConstructionActivity target, Object source) {
    return new DetailsConstructionActivityUnbinder<>(target, finder, source);
  }
}
