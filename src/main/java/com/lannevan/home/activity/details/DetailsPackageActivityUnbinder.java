/*
 * Binds a DetailsPackageActivity's views into its fields and forwards clicks on the back view to
 * onViewClicked. The constructor fetches each required view from the source through the Finder.
 * unbind clears those fields and the listener, so the activity no longer holds them. The Unbinder
 * works once: a second unbind finds target null and throws IllegalStateException.
 */
package com.lannevan.home.activity.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;

public class DetailsPackageActivityUnbinder<T extends DetailsPackageActivity> implements Unbinder {

  protected T target;

  private View linBack;

  public DetailsPackageActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBespoke = finder.findRequiredViewAsType(source, R.id.tv_bespoke, "field 'tvBespoke'", TextView.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The back view stays in a field only so unbind can later detach its listener; the target has
    // no field for it.
    linBack = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvTitle = null;
    target.tvBespoke = null;
    target.tvNum = null;

    // The listener is removed before dropping the view, since the anonymous listener holds the
    // target.
    linBack.setOnClickListener(null);
    linBack = null;

    this.target = null;
  }
}
