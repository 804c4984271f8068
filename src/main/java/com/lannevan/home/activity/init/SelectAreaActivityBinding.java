/*
 * Connects a SelectAreaActivity to its layout. The two required RecyclerViews go into the
 * activity's listView and listView2 fields, and the skip and confirm views both forward clicks to
 * onViewClicked. Those two views are kept here so unbind can clear their listeners after nulling
 * the list fields.
 */
package com.lannevan.home.activity.init;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class SelectAreaActivityBinding<T extends SelectAreaActivity> implements Unbinder {
  protected T target;

  private View skipView;

  private View confirmView;

  public SelectAreaActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    // Both lists are required and are looked up before any listener is set, so a layout missing
    // either one makes the constructor throw with no click wiring done.
    target.listView2 = finder.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Skip and confirm share this handler and are told apart only by the view argument.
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
    // The first unbind leaves target null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.listView2 = null;

    skipView.setOnClickListener(null);
    skipView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
