package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollStoresAdapter$ViewHolder_ViewBinder implements ViewBinder<CollStoresAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to CollStoresHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final CollStoresAdapter.ViewHolder target, Object source) {
        return new CollStoresHolderBinder<>(target, finder, source);
    }
}
