/*
 * Binds the feedback screen's views into a FeedBackActivity: the title, a measuring list, a grid
 * and the content field, plus back and submit views that both call onViewClicked(View). Only the
 * click views are held here, so unbind can remove their listeners. unbind nulls the four fields,
 * clears both listeners and drops the target. A second call throws.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;
import com.ixlevan.utils.library.view.MyGridView;

public class FeedBackActivityBinder<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View submitView;

  public FeedBackActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The views at these ids must really be MeasureListView and MyGridView, because
    // findRequiredViewAsType casts to the given class and reports an error on a mismatch.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    target.gridView = null;
    target.etContent = null;

    // Clearing the listeners stops these views from calling into the activity after the bindings
    // are released.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
