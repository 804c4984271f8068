/*
 * Binds SearchResultActivity's key input, tab strip, pager, measured list and scrollView_no. Taps
 * on the back and tv_more views are routed to the target's shared onViewClicked(View). unbind
 * nulls those fields, detaches both listeners through the private references and drops the target
 * last, so a second call throws.
 */
package com.lannevan.home.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.view.PagerSlidingTabStrip;
import com.ixlevan.utils.library.view.MeasureListView;

public class SearchResultActivityBinding<T extends SearchResultActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View moreView;

    public SearchResultActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.etKey = finder.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        // The tab strip and pager are only fetched here. Any linking between them is left to the
        // target.
        target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // The Finder checks that the found view is a MeasureListView before assigning it, and
        // throws otherwise.
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
        target.scrollView_no = finder.findRequiredViewAsType(source, R.id.scrollView_no, "field 'scrollView_no'", ScrollView.class);
        view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This uses the same handler as the back view, so the target distinguishes the two by the
        // view passed in.
        view = finder.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etKey = null;
        target.tabs = null;
        target.pager = null;
        target.listView = null;
        target.scrollView_no = null;

        // Both listeners capture the target, so they are detached before the references are
        // dropped.
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        this.target = null;
    }
}
