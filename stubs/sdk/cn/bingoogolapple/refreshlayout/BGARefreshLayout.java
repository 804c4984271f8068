// Stand-in for BGARefreshLayout (not served), with the members the library calls: beginRefreshing(),
// beginLoadingMore(), endLoadingMore(), endRefreshing(); the delegate's onBGARefreshLayoutBeginRefreshing
// is told a refresh began, its onBGARefreshLayoutBeginLoadingMore a load-more (false refuses it).
// A vertical layout: the holder's header, the one content child, the holder's footer.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL_DOWN = 1;
    public static final int STATE_RELEASE_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshViewHolder viewHolder;
    private BGARefreshLayoutDelegate delegate;
    private View header;
    private View footer;
    private int headerHeight;
    private int state = STATE_IDLE;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        viewHolder = holder;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        header = holder.getRefreshHeaderView();
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showHeader(-headerHeight);
        footer = holder.getLoadMoreFooterView();
        if (footer != null) {
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Begins refreshing: shows the header in its refreshing state and tells the delegate. */
    public void beginRefreshing() {
        if (viewHolder == null || state == STATE_REFRESHING || loadingMore) {
            return;
        }
        state = STATE_REFRESHING;
        showHeader(0);
        viewHolder.changeToRefreshing();
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /** Begins loading more when the delegate accepts it, showing the footer meanwhile. */
    public void beginLoadingMore() {
        if (viewHolder == null || footer == null || state == STATE_REFRESHING || loadingMore) {
            return;
        }
        if (delegate != null && delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
        }
    }

    /** Ends loading more. */
    public void endLoadingMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /** Ends refreshing and hides the header. */
    public void endRefreshing() {
        if (state != STATE_REFRESHING) {
            return;
        }
        viewHolder.onEndRefreshing();
        toIdle();
    }

    private void toIdle() {
        state = STATE_IDLE;
        showHeader(-headerHeight);
        viewHolder.changeToIdle();
    }

    /**
     * This stub sets the header's top padding at once. The library's BGARefreshLayout animates the
     * header into view when refreshing begins and out of view when it ends, while this stub shows
     * and hides it in a single step.
     */
    private void showHeader(int paddingTop) {
        header.setPadding(header.getPaddingLeft(), paddingTop, header.getPaddingRight(), header.getPaddingBottom());
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (viewHolder == null || content == null || state == STATE_REFRESHING || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    beginLoadingMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (viewHolder == null || state == STATE_REFRESHING || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (state == STATE_IDLE && content != null && (dy < 0 || content.canScrollVertically(-1))) {
                    if (dy < -touchSlop && !content.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                    return true;
                }
                int pulled = (int) Math.max(0, dy / 2);
                int newState = pulled >= headerHeight ? STATE_RELEASE_REFRESH : STATE_PULL_DOWN;
                if (newState != state) {
                    state = newState;
                    if (state == STATE_PULL_DOWN) {
                        viewHolder.changeToPullDown();
                    } else {
                        viewHolder.changeToReleaseRefresh();
                    }
                }
                viewHolder.handleScale(headerHeight == 0 ? 1f : Math.min(1f, pulled / (float) headerHeight), state);
                showHeader(Math.min(0, pulled - headerHeight));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RELEASE_REFRESH) {
                    state = STATE_IDLE;
                    beginRefreshing();
                } else if (state == STATE_PULL_DOWN) {
                    toIdle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
