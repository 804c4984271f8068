/*
 * Binds a ConstructionListActivity's list, refresh layout, drawer and empty-state text to its
 * fields, and routes clicks on the back and screening views to its onViewClicked. The constructor
 * does all lookups through the Finder, and each lookup throws if its id is missing from source.
 * unbind nulls those fields, detaches both listeners and clears the target, and may run only once.
 */
package com.lannevan.home.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class ConstructionListActivityUnbinder<T extends ConstructionListActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View screeningView;

  public ConstructionListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Here listView is looked up as a RecyclerView, so the activity's field must be that type or a
    // supertype of it.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    // lin_back and tv_screening are click-only, so no activity field is set for them. The views
    // are kept here only so unbind can detach their listeners.
    backView = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    screeningView = finder.findRequiredView(source, R.id.tv_screening, "method 'onViewClicked'");
    screeningView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the final step of unbind nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.reList = null;
    target.drawerLayout = null;
    target.tvNo = null;

    // Listeners go first, since each captures the activity and would keep it reachable from the
    // view.
    backView.setOnClickListener(null);
    backView = null;
    screeningView.setOnClickListener(null);
    screeningView = null;

    this.target = null;
  }
}
