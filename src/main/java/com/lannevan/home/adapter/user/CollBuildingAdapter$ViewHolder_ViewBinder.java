/*
 * Implements ButterKnife's ViewBinder for CollBuildingAdapter.ViewHolder by handing the target
 * holder, finder and source to a new CollBuildingViewUnbinder, which it returns.
 */
package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollBuildingAdapter$ViewHolder_ViewBinder implements ViewBinder<CollBuildingAdapter
    .ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final CollBuildingAdapter .ViewHolder target, Object source) {
        return new CollBuildingViewUnbinder<>(target, finder, source);
    }
}
