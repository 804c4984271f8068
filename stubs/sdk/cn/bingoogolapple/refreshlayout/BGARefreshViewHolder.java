// Stand-in for BGARefreshLayout's view holder (not served), under the short member names the
// library's NormalRefreshViewHolder overrides: a() header view, a(float,int) pull progress,
// b() idle, c() pull down, d() release to refresh, e() refreshing, f() refresh ended.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {

    /** Context. */
    protected Context a;
    /** Header view, made by a(). */
    protected View c_3;
    /** Background colour resource of the header, -1 when unset. */
    protected int i_3 = -1;
    /** Background drawable resource of the header, -1 when unset. */
    protected int j_3 = -1;

    private final boolean loadingMoreEnabled;
    private TextView loadMoreFooterView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        a = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** The footer shown while more is loading, or null when loading more is off. */
    public View getLoadMoreFooterView() {
        if (loadingMoreEnabled && loadMoreFooterView == null) {
            int padding = (int) (10 * a.getResources().getDisplayMetrics().density);
            loadMoreFooterView = new TextView(a);
            loadMoreFooterView.setGravity(Gravity.CENTER);
            loadMoreFooterView.setPadding(padding, padding, padding, padding);
            loadMoreFooterView.setText("加载中...");
        }
        return loadMoreFooterView;
    }

    public abstract View a();

    public abstract void a(float moveYRate, int status);

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public abstract void e();

    public abstract void f();
}
