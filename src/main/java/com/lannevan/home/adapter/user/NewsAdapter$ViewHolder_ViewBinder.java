package com.lannevan.home.adapter.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsAdapter$ViewHolder_ViewBinder implements ViewBinder<NewsAdapter.ViewHolder> {
    /**
     * Passes the target holder, finder and source to NewsHolderBinder and returns it as the Unbinder.
     */
    @Override
    public Unbinder bind(Finder finder, final NewsAdapter.ViewHolder target, Object source) {
        return new NewsHolderBinder<>(target, finder, source);
    }
}
