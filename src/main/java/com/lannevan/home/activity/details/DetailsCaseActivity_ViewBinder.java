/*
 * ButterKnife's binder for DetailsCaseActivity: each bind returns a new
 * DetailsCaseActivityUnbinder, which binds the views and click.
 */
package com.lannevan.home.activity.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsCaseActivity_ViewBinder implements ViewBinder<DetailsCaseActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailsCaseActivity target, Object source) {
    return new DetailsCaseActivityUnbinder<>(target, finder, source);
  }
}
