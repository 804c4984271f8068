/*
 * Builds one TextView per ViewPager page in a horizontal LinearLayout. onDraw draws the underline,
 * the dividers and the selected tab's indicator itself. pageIndex is the shared state: the
 * page-change listener and setPageIndex set it, and tab taps reach it through setCurrentItem.
 * updateTabStyles restyles every tab from pageIndex and the style fields. Style setters store
 * their value and then either restyle the tabs or only redraw. They may run before or after
 * setViewPager, because setViewPager's own updateTabStyles applies the stored values to the tabs
 * it builds.
 */
package com.lannevan.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles of a ViewPager in a scrolling row: a tap selects the page, and the selected title gets
 * its own colour and size with an indicator line under it. The selected position is also reported to
 * the ValueListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ValueListener callBack;
    private int pageIndex;
    private boolean shouldExpand;
    private int indicatorColor = Color.parseColor("#007AFF");
    private int underlineColor = Color.parseColor("#1A000000");
    private int dividerColor = Color.parseColor("#1A000000");
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private int selectTextSize;
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#007AFF");
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int tabBackground;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets the tab row stretch to the strip's width when the tabs are
        // narrower, which shouldExpand relies on. setWillNotDraw(false) is needed because a
        // ViewGroup otherwise skips onDraw.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        tabPadding = dp(12);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Reacts to page changes, whether they come from swipes or from tab taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab in the strip. For example, a 200 px tab at left 500 in a 400
                    // px strip scrolls to 500 - (400 - 200) / 2 = 400; HorizontalScrollView clamps
                    // the value to its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (callBack != null) {
                    callBack.onValueChanged(position);
                }
            }
        });
        // The pager must already have an adapter. Earlier tabs are dropped and titles are read
        // only here, so a changed adapter needs another setViewPager call.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; the styling, scrolling and callback follow in
                    // onPageSelected.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, each tab gets zero width and weight 1, so the tabs share the
            // width equally; otherwise each tab is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setTypeface(typeface, typefaceStyle);
            boolean selected = i == pageIndex;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // The two sizes use different units. selectTextSize is in sp and applies only when it
            // is above 0. textSize is in pixels, which is why the default 14 sp was converted in
            // the constructor.
            if (selected && selectTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // Draws the underline along the bottom, across the full width of the tab row.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Draws one divider fewer than there are tabs: one at the right edge of every tab but the
        // last, inset 12 dp at top and bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dp(12), tab.getRight() + 1, height - dp(12), paint);
        }
        // getChildAt returns null for an index out of range, for example before setViewPager is
        // called, so no indicator is drawn then.
        View selected = tabsContainer.getChildAt(pageIndex);
        if (selected != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(selected.getLeft(), height - indicatorHeight, selected.getRight(), height, paint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPageIndex(int pageIndex) {
        // Highlights a tab without moving the pager, scrolling the strip or notifying callBack.
        this.pageIndex = pageIndex;
        updateTabStyles();
    }

    public void setViewPagerCallBack(ValueListener callBack) {
        this.callBack = callBack;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /** Size of the titles in pixels. */
    public void setTextSize(int px) {
        // Expects a size already converted to pixels; updateTabStyles applies it with
        // COMPLEX_UNIT_PX.
        textSize = px;
        updateTabStyles();
    }

    /** Size of the selected title in sp. */
    public void setSelectTextSize(int sp) {
        selectTextSize = sp;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    /** Background drawable of each tab; 0 for none. */
    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }
}
