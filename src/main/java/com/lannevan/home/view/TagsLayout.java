/*
 * Flow layout that places visible children left to right and wraps to a new row when the next
 * child would overflow the width inside the padding. onMeasure does all the positioning: it
 * computes each child's bounds and stores them as a ChildBounds in that child's tag. onLayout only
 * applies those tags, so a layout pass must follow a measure pass, and any tag a child carried is
 * overwritten. Gaps between children come from the TagsLayout styleable attributes.
 */
package com.lannevan.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lannevan.home.AppAttrs;

public class TagsLayout extends ViewGroup {
    private int horizontalSpacing; //水平间距
    private int verticalSpacing; //竖直间距
    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 is read as the horizontal spacing and index 0 as the vertical spacing; both
        // default to 0 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.styleable.TagsLayout);
        if (typedArray != null){
            horizontalSpacing = typedArray.getDimensionPixelSize(1,0);
            verticalSpacing = typedArray.getDimensionPixelSize(0,0);
            typedArray.recycle();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int totalWidth = 0;
        int totalHeight = 0;
        int currentWidth = 0;
        int currentHeight = 0;
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child's layout params must be MarginLayoutParams, or the cast below throws
            // ClassCastException.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //计算childView的left,top,right,bottom
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each slot's width and height include the margins plus one spacing, so a row's width
            // also counts a trailing spacing after its last child.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + verticalSpacing;
            //换行
            if (currentWidth + childWidth > selfWidth - getPaddingLeft() - getPaddingRight()) {
                totalWidth = Math.max(totalWidth, currentWidth);  //取最大的
                totalHeight += currentHeight;
                int left = paddingLeft;
                int top = paddingTop + totalHeight;
                // The right edge covers the measured width plus both horizontal margins but no
                // spacing; the bottom uses the measured height only.
                int right = left + childWidth - horizontalSpacing;
                int bottom = top + child.getMeasuredHeight();
                ChildBounds childBounds = new ChildBounds(left, top, right, bottom);
                child.setTag(childBounds);
                currentHeight = childHeight;
                currentWidth = childWidth; //重新开启新行，开始记录

            } else {
                int left = currentWidth;
                int top1 = paddingTop + totalHeight;
                int right1 = left + childWidth - horizontalSpacing;
                int bottom = top1 + child.getMeasuredHeight();
                ChildBounds childBounds = new ChildBounds(left + getPaddingLeft(), top1, right1 + getPaddingLeft(), bottom);
                child.setTag(childBounds);
                //叠加当前高度，
                currentHeight = Math.max(currentHeight, childHeight); //获取同一行内高度最高的
                currentWidth += childWidth; //宽度叠加
            }
        }
        // Width is the widest row plus padding, and height adds the still-open last row. An
        // EXACTLY spec wins; otherwise the content size is used without clamping to the spec.
        totalWidth = Math.max(totalWidth, currentWidth) + getPaddingLeft();
        totalWidth += getPaddingRight();
        totalHeight += currentHeight;
        totalHeight += getPaddingTop() + getPaddingBottom();
        //完成解析，根据模式设值
        setMeasuredDimension((selfWidthMode == MeasureSpec.EXACTLY) ? selfWidth : totalWidth,
                (selfHeightMode == MeasureSpec.EXACTLY) ? selfHeight : totalHeight);
    }
    /**
     * Ignores its arguments and applies the bounds stored during onMeasure, which are already in
     * this view's coordinates and include padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ChildBounds tag = (ChildBounds) child.getTag();
            child.layout(tag.left, tag.top, tag.right, tag.bottom);
        }
    }
    /**
     * Non-static inner class, so each instance also holds a reference to its TagsLayout.
     */
    public class ChildBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public ChildBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
