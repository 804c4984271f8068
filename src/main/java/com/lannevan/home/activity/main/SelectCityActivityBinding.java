/*
 * Binds SelectCityActivity's key input, two list views, a TextView named dialog, a SideBar and a
 * FrameLayout. The back and tv_search views send clicks to the target's shared
 * onViewClicked(View). unbind nulls all six fields, detaches both listeners and drops the target,
 * so a repeat call throws IllegalStateException.
 */
package com.lannevan.home.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.util.pinyin.SideBar;

public class SelectCityActivityBinding<T extends SelectCityActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View searchView;

    public SelectCityActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.etKey = finder.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // Despite the field name, this lookup requires a TextView, and a different class at this
        // id makes the Finder throw.
        target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sidrbar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        target.listView2 = finder.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
        // The field frameLayout is filled from the id reameLayout. The two names differ, so
        // renaming either one means editing this line and the matching null in unbind.
        target.frameLayout = finder.findRequiredViewAsType(source, R.id.reameLayout, "field 'frameLayout'", FrameLayout.class);
        view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // tv_search has no target field. searchView is the only reference kept for removing its
        // listener.
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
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
        target.listView = null;
        target.dialog = null;
        target.sidrbar = null;
        target.listView2 = null;
        target.frameLayout = null;

        // Listeners are removed before the references are dropped, since each one captures the
        // target.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
