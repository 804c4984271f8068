/*
 * Binds SearchActivity's key input, the history and hot tag layouts, their containers and a
 * refresh image. Four click-only views (back, tv_cancle, clear and refresh) all go to the target's
 * shared onViewClicked(View). Each click view is held in a private field so unbind can detach its
 * listener. unbind nulls the target's fields, clears the listeners and then drops the target, so
 * calling it again throws IllegalStateException.
 */
package com.lannevan.home.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.view.TagsLayout;

public class SearchActivityBinding<T extends SearchActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View cancelView;
    private View clearView;
    private View refreshView;

    public SearchActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.etKey = finder.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.tagHistory = finder.findRequiredViewAsType(source, R.id.tag_history, "field 'tagHistory'", TagsLayout.class);
        target.tagHot = finder.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagsLayout.class);
        // imgRefresh and the lin_refresh view bound below use different ids. The image is stored
        // for the target to use, while taps are bound to the lin_refresh view instead.
        target.imgRefresh = finder.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
        target.relHot = finder.findRequiredViewAsType(source, R.id.rel_hot, "field 'relHot'", RelativeLayout.class);
        target.relHistory = finder.findRequiredViewAsType(source, R.id.rel_history, "field 'relHistory'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The id must match the name declared in R exactly. If the layout no longer contains it,
        // this required lookup throws.
        view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This listener also forwards the view itself, so one handler serves all four click views.
        view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_refresh, "method 'onViewClicked'");
        refreshView = view;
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
        // A null target means unbind already completed, and nothing below runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etKey = null;
        target.tagHistory = null;
        target.tagHot = null;
        target.imgRefresh = null;
        target.relHot = null;
        target.relHistory = null;

        // Listeners are cleared after the target's fields are nulled, using the private references
        // that still point at the views.
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;

        this.target = null;
    }
}
