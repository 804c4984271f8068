package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpDataAdapter$ViewHolder_ViewBinder implements ViewBinder<HelpDataAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to HelpDataHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final HelpDataAdapter.ViewHolder target, Object source) {
        return new HelpDataHolderBinder<>(target, finder, source);
    }
}
