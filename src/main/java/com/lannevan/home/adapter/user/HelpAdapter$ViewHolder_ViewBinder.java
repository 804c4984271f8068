package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpAdapter$ViewHolder_ViewBinder implements ViewBinder<HelpAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to HelpHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final HelpAdapter.ViewHolder target, Object source) {
        return new HelpHolderBinder<>(target, finder, source);
    }
}
