// Stand-in for DiscreteScrollView's orientation: the scrolling direction of its RecyclerView.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerViewOrientation;

    DSVOrientation(int recyclerViewOrientation) {
        this.recyclerViewOrientation = recyclerViewOrientation;
    }
}
