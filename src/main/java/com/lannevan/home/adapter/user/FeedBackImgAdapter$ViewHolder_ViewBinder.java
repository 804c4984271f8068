package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackImgAdapter$ViewHolder_ViewBinder implements ViewBinder<FeedBackImgAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to FeedBackImgHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final FeedBackImgAdapter.ViewHolder target, Object source) {
        return new FeedBackImgHolderBinder<>(target, finder, source);
    }
}
