package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackAdapter$ViewHolder_ViewBinder implements ViewBinder<FeedbackAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to FeedbackHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final FeedbackAdapter.ViewHolder target, Object source) {
        return new FeedbackHolderBinder<>(target, finder, source);
    }
}
