// Stand-in for DiscreteScrollView: a RecyclerView on a LinearLayoutManager that tracks the item
// nearest its centre (the current item), tells scroll state listeners when a scroll starts, moves
// and ends, and scales items through an optional ScaleTransformer. Snapping is left to a
// PagerSnapHelper, as the callers attach one.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final LinearLayoutManager mLayoutManager;
    private final List<ScrollStateChangeListener> mScrollStateChangeListeners = new ArrayList<>();
    private ScaleTransformer mItemTransformer;
    private int mCurrentItem = 0;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unlike the library, which always installs its own layout manager and snaps by itself,
        // this stub sets a plain LinearLayoutManager that starts horizontal and does no snapping
        // of its own.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void setOrientation(DSVOrientation orientation) {
        mLayoutManager.setOrientation(orientation.recyclerViewOrientation);
    }

    /**
     * Only a ScaleTransformer is accepted here, while the library takes any implementation of its
     * item transformer interface.
     */
    public void setItemTransformer(ScaleTransformer transformer) {
        mItemTransformer = transformer;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        mScrollStateChangeListeners.add(listener);
    }

    public void removeScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        mScrollStateChangeListeners.remove(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        mCurrentItem = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        ViewHolder holder = findViewHolderForAdapterPosition(mCurrentItem);
        if (state == SCROLL_STATE_IDLE) {
            View center = findCenterChild();
            if (center != null) {
                mCurrentItem = getChildAdapterPosition(center);
                holder = getChildViewHolder(center);
            }
            if (holder != null) {
                for (ScrollStateChangeListener listener : new ArrayList<>(mScrollStateChangeListeners)) {
                    listener.onScrollEnd(holder, mCurrentItem);
                }
            }
        } else if (holder != null && state == SCROLL_STATE_DRAGGING) {
            for (ScrollStateChangeListener listener : new ArrayList<>(mScrollStateChangeListeners)) {
                listener.onScrollStart(holder, mCurrentItem);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
        int delta = mLayoutManager.getOrientation() == HORIZONTAL ? dx : dy;
        if (delta == 0 || mScrollStateChangeListeners.isEmpty()) {
            return;
        }
        int newPosition = mCurrentItem + (delta > 0 ? 1 : -1);
        ViewHolder currentHolder = findViewHolderForAdapterPosition(mCurrentItem);
        View current = currentHolder == null ? null : currentHolder.itemView;
        // The value passed on is unsigned: the distance of the current item from the centre,
        // capped at one item size. For example, an item 400 px wide whose centre is 100 px off
        // gives 0.25. The library instead passes a signed value from -1 to 1, so here a listener
        // cannot tell the direction from it.
        float offset = current == null ? 0 : Math.min(1f, Math.abs(distanceToCenter(current)) / (float) itemSize(current));
        for (ScrollStateChangeListener listener : new ArrayList<>(mScrollStateChangeListeners)) {
            listener.onScroll(offset, mCurrentItem, newPosition, currentHolder, findViewHolderForAdapterPosition(newPosition));
        }
    }

    private void transformItems() {
        if (mItemTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mItemTransformer.transformItem(child, distanceToCenter(child) / (float) Math.max(1, itemSize(child)));
            }
        }
    }

    private View findCenterChild() {
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(distanceToCenter(child));
            if (distance < closestDistance) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    private int distanceToCenter(View child) {
        if (mLayoutManager.getOrientation() == HORIZONTAL) {
            return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
    }

    private int itemSize(View child) {
        return mLayoutManager.getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
    }
}
