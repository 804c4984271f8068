/*
 * Wraps a ScrollListener, which only cares about scroll progress, so that it can be passed where
 * the full ScrollStateChangeListener is expected. Only onScroll is forwarded, and start and end
 * events are dropped. Equality goes through the wrapped listener, so a new adapter around the same
 * listener equals one that is already held.
 */
package com.yarolegovich.discretescrollview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> delegate) {
        this.adaptee = delegate;
    }

    @Override
    public void onScrollStart(@NonNull T viewHolder, int position) {
        //do nothhing
    }

    @Override
    public void onScrollEnd(@NonNull T viewHolder, int position) {
        //do nothhing
    }

    @Override
    public void onScroll(float scrollPosition,
                  int currentPosition, int newPosition,
                  @Nullable T currentHolder, @Nullable T newCurrent) {
        adaptee.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newCurrent);
    }

    @Override
    public boolean equals(Object obj) {
        // Two adapters are equal when their delegates are equal; any other object falls back to
        // Object identity.
        if (obj instanceof ScrollListenerAdapter)
            return adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
        return super.equals(obj);
    }
}
