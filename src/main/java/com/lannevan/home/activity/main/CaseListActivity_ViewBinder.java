/*
 * ButterKnife view binder for CaseListActivity: bind returns a new CaseListActivityUnbinder made
 * from the target, finder and source.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseListActivity_ViewBinder implements ViewBinder<CaseListActivity> {
  @Override
  public Unbinder bind(Finder finder, CaseListActivity target, Object source) {
    return new CaseListActivityUnbinder<>(target, finder, source);
  }
}
