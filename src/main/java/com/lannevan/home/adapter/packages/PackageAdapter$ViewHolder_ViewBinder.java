/*
 * ButterKnife finds this binder by the holder's binary class name plus _ViewBinder and calls bind
 * when PackageAdapter.ViewHolder binds itself.
 */
package com.lannevan.home.adapter.packages;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PackageAdapter$ViewHolder_ViewBinder implements ViewBinder<PackageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PackageAdapter.ViewHolder target, Object source) {
    // All view lookup happens in the returned unbinder's constructor.
    return new PackageViewUnbinder<>(target, finder, source);
  }
}
