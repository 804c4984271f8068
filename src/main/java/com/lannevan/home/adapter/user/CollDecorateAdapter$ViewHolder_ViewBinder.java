/*
 * Implements ButterKnife's ViewBinder for CollDecorateAdapter.ViewHolder and returns a new
 * CollDecorateHolderBinder for the given target holder, finder and source.
 */
package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollDecorateAdapter$ViewHolder_ViewBinder implements ViewBinder<CollDecorateAdapter
    .ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final CollDecorateAdapter .ViewHolder target, Object source) {
        return new CollDecorateHolderBinder<>(target, finder, source);
    }
}
