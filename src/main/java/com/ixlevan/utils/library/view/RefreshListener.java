/*
 * Callbacks for pull-down refresh and for load-more, each receiving the layout that triggered it.
 */
package com.ixlevan.utils.library.view;

import android.view.View;

public interface RefreshListener {
    void onRefresh(View view);

    void onLoadMore(View view);
}
