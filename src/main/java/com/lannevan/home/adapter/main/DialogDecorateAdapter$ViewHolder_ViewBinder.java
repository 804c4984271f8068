package com.lannevan.home.adapter.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for DialogDecorateAdapter.ViewHolder. It returns a DialogDecorateViewHolderBinding over the given target, finder and
 * source.
 */
public final class DialogDecorateAdapter$ViewHolder_ViewBinder implements ViewBinder<DialogDecorateAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DialogDecorateAdapter.ViewHolder target, Object source) {
        return new DialogDecorateViewHolderBinding<>(target, finder, source);
    }
}
