/*
 * Connects ButterKnife to CaseImgAdapter.ViewHolder: bind returns a CaseImgViewHolderBinding that
 * fills the holder's annotated views.
 */
package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseImgAdapter$ViewHolder_ViewBinder implements ViewBinder<CaseImgAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CaseImgAdapter.ViewHolder target, Object source) {
    return new CaseImgViewHolderBinding<>(target, finder, source);
  }
}
