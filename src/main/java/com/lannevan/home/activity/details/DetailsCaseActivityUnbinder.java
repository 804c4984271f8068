/*
 * Binds DetailsCaseActivity's views and back-click handler. The constructor assigns the list,
 * empty-state text and title fields and attaches a click listener to lin_back that calls
 * onViewClicked. unbind clears the fields, detaches the listener and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.lannevan.home.activity.details;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class DetailsCaseActivityUnbinder<T extends DetailsCaseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View linBackView;

  public DetailsCaseActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    linBackView = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    // ButterKnife's debouncing listener skips a click that follows another before the next frame,
    // so one tap cannot call finish twice.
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

    // Removing the listener stops the view from holding a reference to the target.
    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
