/*
 * Refresh layout that installs NormalRefreshViewHolder with load-more turned on, plus a delegate
 * that forwards begin-refresh and begin-load-more to one RefreshListener. Both are installed in
 * onFinishInflate, which the framework calls after XML inflation. The delegate reads the listener
 * field when each callback fires, so the listener may be set before or after that point.
 * loadMoreEnabled gates the load-more path.
 */
package com.ixlevan.utils.library.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class MyRefreshLayout2 extends BGARefreshLayout {

    RefreshListener refreshListener;
    boolean loadMoreEnabled = true;

    public MyRefreshLayout2(Context context) {
        super(context);
    }

    public MyRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 为BGARefreshLayout设置自定义的下拉刷新和上来加载更多的样式
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(getContext(), true);
        setRefreshViewHolder(refreshViewHolder);

        setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh(refreshLayout);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (loadMoreEnabled == false){
                    // When load-more is disabled, the listener is not called and false is returned
                    // to the base layout instead of true.
                    return false;
                }else {
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(refreshLayout);
                    }
                    return true;
                }

            }
        });
    }

    public void setMyRefreshLayoutListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void startRefreshing(){
        super.beginRefreshing();
    }

    public void startLoadingMore() {
        super.beginLoadingMore();
    }

    public void stopLoadingMore() {
        super.endLoadingMore();
    }

    public void setIsLoadingMoreEnabled(boolean isLoadingMoreEnabled) {
        loadMoreEnabled = isLoadingMoreEnabled;
    }


}
