/*
 * Wires a ScreeningConsFragment to its inflated view and later undoes that wiring. The constructor
 * stores the fragment, fills its two RecyclerView fields and attaches one click listener to each
 * of two buttons. Both listeners call the fragment's single onViewClicked, which receives the
 * tapped view and so can tell the buttons apart. unbind clears everything the constructor set and
 * may run only once.
 */
package com.lannevan.home.fragment.screening;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class ScreeningConsViewBinder<T extends ScreeningConsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener attached here.
   */
  private View cancelView;

  private View confirmView;

  public ScreeningConsViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, using the quoted description, when the id is absent or the
    // view has another type, so the layout must hold both lists.
    target.listHousetype = finder.findRequiredViewAsType(source, R.id.list_housetype, "field 'listHousetype'", RecyclerView.class);
    target.listHousearea = finder.findRequiredViewAsType(source, R.id.list_housearea, "field 'listHousearea'", RecyclerView.class);
    cancelView = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores further taps until the tap being handled has been
    // dispatched.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    confirmView = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listHousetype = null;
    target.listHousearea = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer refer to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
