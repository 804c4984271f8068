/*
 * Binds MyCollActivity's title field and hooks its six menu views to onViewClicked through
 * debouncing listeners, which unbind later detaches. Each view is kept in a field only so unbind
 * can remove its listener, and findRequiredView throws if any of the six ids is missing from the
 * layout.
 */
package com.lannevan.home.activity.user.coll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MyCollBinder<T extends MyCollActivity> implements Unbinder {
  protected T target;

  /**
   * Held until unbind so its listener can be removed; the other five view fields follow the same
   * rule.
   */
  private View caseView;

  private View photoView;

  private View constructionView;

  private View buildingView;

  private View decorateView;

  private View storesView;

  public MyCollBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    caseView = finder.findRequiredView(source, R.id.tv_case, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows too soon after another, so a quick
    // double tap opens one screen rather than two.
    caseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Uses the final constructor parameter, not the field, so this listener keeps reaching the
        // activity even after unbind nulls this.target.
        target.onViewClicked(view);
      }
    });
    photoView = finder.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    photoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    constructionView = finder.findRequiredView(source, R.id.tv_construction, "method 'onViewClicked'");
    constructionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    buildingView = finder.findRequiredView(source, R.id.tv_building, "method 'onViewClicked'");
    buildingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    decorateView = finder.findRequiredView(source, R.id.tv_decorate, "method 'onViewClicked'");
    decorateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    storesView = finder.findRequiredView(source, R.id.tv_stores, "method 'onViewClicked'");
    storesView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.tvTitle = null;

    // Each listener is detached because it still holds the activity through the captured target;
    // nulling the fields alone would not release it.
    caseView.setOnClickListener(null);
    caseView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    constructionView.setOnClickListener(null);
    constructionView = null;
    buildingView.setOnClickListener(null);
    buildingView = null;
    decorateView.setOnClickListener(null);
    decorateView = null;
    storesView.setOnClickListener(null);
    storesView = null;

    this.target = null;
  }
}
