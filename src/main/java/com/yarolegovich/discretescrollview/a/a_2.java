package com.yarolegovich.discretescrollview.a;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class a_2<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.c<T> {

    private DiscreteScrollView.b_2<T> a;

    public a_2(@NonNull DiscreteScrollView.b_2<T> delegate) {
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
        if (obj instanceof a_2)
            return a.equals(((a_2) obj).a);
        return super.equals(obj);
    }
}
