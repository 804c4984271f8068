/*
 * Implements ButterKnife's ViewBinder for CollConstructionAdapter.ViewHolder by returning a new
 * CollConstructionHolderBinder built from the target holder, the finder and the source.
 */
package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollConstructionAdapter$ViewHolder_ViewBinder implements ViewBinder<CollConstructionAdapter
    .ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final CollConstructionAdapter .ViewHolder target, Object source) {
        return new CollConstructionHolderBinder<>(target, finder, source);
    }
}
