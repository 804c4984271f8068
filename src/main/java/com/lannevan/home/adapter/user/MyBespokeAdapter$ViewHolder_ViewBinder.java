package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBespokeAdapter$ViewHolder_ViewBinder implements ViewBinder<MyBespokeAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to MyBespokeHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final MyBespokeAdapter.ViewHolder target, Object source) {
        return new MyBespokeHolderBinder<>(target, finder, source);
    }
}
