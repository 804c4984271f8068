/*
 * Binds PhotoListActivity's list, drawer, refresh layout and tv_no text view. Taps on the back and
 * screening views go to the target's shared onViewClicked(View). The two click-only views are kept
 * here so unbind can clear their listeners after nulling the target's fields. The target is
 * dropped last, so a second unbind throws IllegalStateException.
 */
package com.lannevan.home.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class PhotoListActivityBinding<T extends PhotoListActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View screeningView;

    public PhotoListActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        // If the view at this id is not a DrawerLayout, the Finder throws instead of assigning.
        target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
        target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Both listeners call the same handler with the clicked view, so the target must tell back
        // from screening by the view it receives.
        view = finder.findRequiredView(source, R.id.tv_screening, "method 'onViewClicked'");
        screeningView = view;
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

        target.listView = null;
        target.drawerLayout = null;
        target.reList = null;
        target.tvNo = null;

        // Each listener is removed before its reference is dropped, since each one captures the
        // target.
        backView.setOnClickListener(null);
        backView = null;
        screeningView.setOnClickListener(null);
        screeningView = null;

        this.target = null;
    }
}
