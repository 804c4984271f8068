/*
 * Connects a MyLikeStyleActivity to its layout. The RecyclerView with id listView goes into the
 * activity's listView field, and the skip and confirm views both forward clicks to onViewClicked.
 * Those two views are kept here so unbind can remove their listeners as well as clear the field.
 */
package com.lannevan.home.activity.init;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MyLikeStyleActivityBinding<T extends MyLikeStyleActivity> implements Unbinder {
  protected T target;

  private View skipView;

  private View confirmView;

  public MyLikeStyleActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    skipView = view;
    // Both buttons share one handler and differ only in the view passed to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    // After a first unbind, target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    skipView.setOnClickListener(null);
    skipView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
