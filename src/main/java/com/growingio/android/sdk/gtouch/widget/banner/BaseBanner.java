/*
 * Custom banner view: a ViewPager and a point row overlaid on it, configured from XML attributes.
 * setData builds one page per view, rebuilds the points and marks page 0 shown; each page
 * selection tags that view as shown, binds its click through the Adapter and enables only its
 * point. A main-thread task advances one page per interval, wrapping to the start, while more than
 * one view exists and the view is attached.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.gtouch.widget.banner.transformer.BasePageTransformer;
import com.growingio.android.sdk.gtouch.widget.banner.transformer.TransitionEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner: one view per item in a ViewPager, a row of points marking the current page, and
 * optional auto play. The adapter fills each item view when its page is created and binds its
 * click when the page is shown (tag gtouch_banner_showed).
 */
public class BaseBanner extends RelativeLayout {
    /**
     * In milliseconds, used when no gtouchAutoPlayInterval attribute is set.
     */
    private static final int DEFAULT_AUTO_PLAY_INTERVAL = 3000;
    /**
     * Index order follows the values of the android:scaleType attribute, so the attribute value
     * picks its entry directly.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};

    /**
     * fillBannerItem runs when the pager creates a page, with a null model when the page has none;
     * bindItemDataToClickView runs each time a page becomes the shown one.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BaseBanner banner, V itemView, @Nullable M model, int position);

        void bindItemDataToClickView(V clickView, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    /**
     * Bound to the main looper so page changes from the auto play task happen on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private int mPointDrawableResId = R.drawable.gtouch_banner_selector_point_solid;
    private int mIndicatorGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private boolean mAutoPlayAble = true;
    private int mAutoPlayInterval = DEFAULT_AUTO_PLAY_INTERVAL;
    private int mPlaceholderDrawableResId = 0;

    private Adapter mAdapter;
    private List<?> mModels = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();

    /**
     * Reschedules itself after each step. With 3 views on page 2, (2 + 1) % 3 moves to page 0.
     * With one view or none it stops, since there is nothing to cycle.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                mHandler.postDelayed(this, mAutoPlayInterval);
            }
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GTouchBaseBanner);
        // -1 means the attribute is absent; any value outside the table also leaves CENTER_CROP.
        int scaleType = array.getInt(R.styleable.GTouchBaseBanner_android_scaleType, -1);
        if (scaleType >= 0 && scaleType < SCALE_TYPES.length) {
            mScaleType = SCALE_TYPES[scaleType];
        }
        mPointDrawableResId = array.getResourceId(R.styleable.GTouchBaseBanner_gtouchPointDrawable, mPointDrawableResId);
        mIndicatorGravity = array.getInt(R.styleable.GTouchBaseBanner_gtouchIndicatorGravity, mIndicatorGravity);
        mAutoPlayAble = array.getBoolean(R.styleable.GTouchBaseBanner_gtouchAutoPlayAble, mAutoPlayAble);
        mAutoPlayInterval = array.getInt(R.styleable.GTouchBaseBanner_gtouchAutoPlayInterval, mAutoPlayInterval);
        // 0 means no placeholder, since 0 is never a valid resource id.
        mPlaceholderDrawableResId = array.getResourceId(R.styleable.GTouchBaseBanner_gtouchPlaceholderDrawable, 0);
        // The typed array must be recycled once all attributes are read.
        array.recycle();

        mViewPager = new ViewPager(context);
        mViewPager.setPageTransformer(true, BasePageTransformer.getPageTransformer(TransitionEffect.DEFAULT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onItemShowed(position);
            }
        });
        // Both children match the parent, so the point row lies over the pager and its gravity
        // places the points, by default centred at the bottom.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointContainer = new LinearLayout(context);
        mPointContainer.setId(R.id.gtouch_banner_indicator_id);
        mPointContainer.setGravity(mIndicatorGravity);
        // 6 dp in pixels, e.g. 12 px at density 2.0.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mPointContainer.setPadding(padding, padding, padding, padding);
        addView(mPointContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public int getPlaceholderDrawableResId() {
        return mPlaceholderDrawableResId;
    }

    /**
     * One page per model. Without views of its own, each page is a gtouch_banner_item_image.
     */
    public void setData(List<?> models, @Nullable List<View> views) {
        // Without supplied views, one image view is inflated per model, so the page count equals
        // the model count.
        if (views == null) {
            views = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                views.add(inflate(getContext(), R.layout.gtouch_banner_item_image, null));
            }
        }
        // A null model list becomes empty, and fillBannerItem then receives null for every page.
        mModels = models == null ? new ArrayList<>() : models;
        mViews = views;
        for (View view : mViews) {
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(mScaleType);
            }
        }
        // Cancels any pending step before the pages change, so the task never runs against the old
        // page set or twice.
        mHandler.removeCallbacks(mAutoPlayTask);
        mViewPager.setAdapter(new ItemPagerAdapter());
        initPoints();
        // The pager's listener fires only when the selected page changes, so page 0 is marked
        // shown directly here.
        mViewPager.setCurrentItem(0, false);
        onItemShowed(0);
        // A single page never auto plays and gets no points.
        if (mAutoPlayAble && mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, mAutoPlayInterval);
        }
    }

    /**
     * Pages without models.
     */
    public void setData(List<View> views) {
        // The models stay empty, so each page is filled with a null model.
        setData(null, views);
    }

    private void initPoints() {
        mPointContainer.removeAllViews();
        if (mViews.size() > 1) {
            // 3 dp on each side, e.g. 6 px at density 2.0.
            int margin = (int) (3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mViews.size(); i++) {
                ImageView point = new ImageView(getContext());
                point.setImageResource(mPointDrawableResId);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, 0, margin, 0);
                mPointContainer.addView(point, params);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void onItemShowed(int position) {
        // The bound check skips the click binding when there are no pages, but the point loop
        // still runs.
        if (position < mViews.size()) {
            View view = mViews.get(position);
            // The tag records that this page has been on screen at least once.
            view.setTag(R.id.gtouch_banner_showed, Boolean.TRUE);
            if (mAdapter != null) {
                mAdapter.bindItemDataToClickView(view, position);
            }
        }
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            // Only the current page's point is enabled; the point drawable is a selector, so it
            // draws that point differently from the others.
            mPointContainer.getChildAt(i).setEnabled(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a second copy of the task when the view is reattached.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, mAutoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from holding and paging a view that is no longer on
        // screen.
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class ItemPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the view itself, which is what instantiateItem returns.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            // A view can have only one parent, so a view still attached from an earlier adapter is
            // detached before being added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            if (mAdapter != null) {
                // Models shorter than views give null for the pages past the end of the model
                // list.
                mAdapter.fillBannerItem(BaseBanner.this, view, position < mModels.size() ? mModels.get(position) : null, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews and is added back when the pager
            // recreates the page.
            container.removeView((View) object);
        }
    }
}
