package com.ixlevan.utils.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh and load more over RefreshListener, under the start/end names the screens use.
 * A screen marks its last page with setLoadingMoreText(true); load-more then stays off until a page
 * is marked as not the last.
 */
public class MyRefreshLayout extends MyRefreshLayout2 {

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRefresh() {
        startRefreshing();
    }

    public void stopRefresh() {
        endRefreshing();
    }

    public void refreshComplete() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopLoadMore() {
        stopLoadingMore();
    }

    public void loadMoreComplete() {
        stopLoadMore();
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    public void setLoadingMoreText(boolean noMore) {
        setIsLoadingMoreEnabled(!noMore);
    }
}
