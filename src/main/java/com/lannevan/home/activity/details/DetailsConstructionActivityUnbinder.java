/*
 * Binds DetailsConstructionActivity's views and back-click handler. The constructor assigns the
 * RecyclerView, empty text and title and attaches a debounced listener to lin_back that calls
 * onViewClicked. unbind clears the fields and listener and drops the target, so calling it twice
 * throws IllegalStateException.
 */
package com.lannevan.home.activity.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class DetailsConstructionActivityUnbinder<T extends DetailsConstructionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take the listener off again.
   */
  private View linBackView;

  public DetailsConstructionActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    linBackView = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    // The debouncing listener drops a second tap arriving before the next frame, so finish runs
    // once per tap.
    linBackView.setOnClickListener(new DebouncingOnClickListener() {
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
    target.tvNo = null;
    target.tvTitle = null;

    // Clearing the listener releases the view's reference to the target.
    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
