package com.yarolegovich.discretescrollview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.c<T> {

    private DiscreteScrollView.b_2<T> a;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.b_2<T> delegate) {
        this.a = delegate;
    }

    @Override
    public void a(@NonNull T viewHolder, int position) {
        //do nothhing
    }

    @Override
    public void b(@NonNull T viewHolder, int position) {
        //do nothhing
    }

    @Override
    public void a(float scrollPosition,
                  int currentPosition, int newPosition,
                  @Nullable T currentHolder, @Nullable T newCurrent) {
        a.a(scrollPosition, currentPosition, newPosition, currentHolder, newCurrent);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScrollListenerAdapter)
            return a.equals(((ScrollListenerAdapter) obj).a);
        return super.equals(obj);
    }
}
