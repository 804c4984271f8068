/*
 * Binds MoreActivity's title and list views to its fields and routes taps on the back view to the
 * target's no-argument onViewClicked. unbind nulls those fields, removes the listener and drops
 * the target, so a repeat call throws.
 */
package com.lannevan.home.activity.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MoreActivityBinding<T extends MoreActivity> implements Unbinder {
    protected T target;
    private View backView;

    public MoreActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        View view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is not passed on here, because the target method takes no
                // argument and only one view uses it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.listView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
