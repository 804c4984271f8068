// Stand-in for BGARefreshLayout's view holder (not served), with the members the library's
// NormalRefreshViewHolder overrides: getRefreshHeaderView(), handleScale(float,int) pull progress,
// changeToIdle(), changeToPullDown(), changeToReleaseRefresh(), changeToRefreshing(), onEndRefreshing().
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {

    /** Context. */
    protected Context mContext;
    /** Header view, made by getRefreshHeaderView(). */
    protected View mRefreshHeaderView;
    /** Background colour resource of the header, -1 when unset. */
    protected int mRefreshViewBackgroundColorRes = -1;
    /** Background drawable resource of the header, -1 when unset. */
    protected int mRefreshViewBackgroundDrawableRes = -1;

    private final boolean loadingMoreEnabled;
    private TextView loadMoreFooterView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** The footer shown while more is loading, or null when loading more is off. */
    public View getLoadMoreFooterView() {
        if (loadingMoreEnabled && loadMoreFooterView == null) {
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            loadMoreFooterView = new TextView(mContext);
            loadMoreFooterView.setGravity(Gravity.CENTER);
            loadMoreFooterView.setPadding(padding, padding, padding, padding);
            loadMoreFooterView.setText("加载中...");
        }
        return loadMoreFooterView;
    }

    public abstract View getRefreshHeaderView();

    public abstract void handleScale(float moveYRate, int status);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
