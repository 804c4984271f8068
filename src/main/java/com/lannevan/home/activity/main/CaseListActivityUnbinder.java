/*
 * Binds a CaseListActivity's views to its fields and sends clicks on four views to its
 * onViewClicked. unbind reverses this. The constructor looks up each view by id in source through
 * the Finder. Typed views are written straight into the activity's fields. Views that only receive
 * clicks are kept in this object's own fields so their listeners can be cleared later. unbind is
 * meant to run once, after construction: it nulls the activity fields, detaches every listener and
 * drops the target.
 */
package com.lannevan.home.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class CaseListActivityUnbinder<T extends CaseListActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null is how a second unbind is
   * detected.
   */
  protected T target;

  private View backView;

  private View newView;

  private View screeningView;

  private View hotView;

  /**
   * Every lookup is a required one that throws when source lacks the id, so the layout must
   * contain all ten ids used here.
   */
  public CaseListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvNew = finder.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.imgNew = finder.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", ImageView.class);
    // tv_hot is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and also kept in hotView for unbind.
    View view = finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
    target.tvHot = finder.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    hotView = view;
    // The listener captures the final target, so clicks keep reaching the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    backView = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    newView = finder.findRequiredView(source, R.id.rel_new, "method 'onViewClicked'");
    newView.setOnClickListener(new DebouncingOnClickListener() {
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
    // The last step of this method nulls this.target, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.reList = null;
    target.drawerLayout = null;
    target.tvNew = null;
    target.imgNew = null;
    target.tvHot = null;
    target.tvNo = null;

    // Each anonymous listener holds the activity, so listeners are removed from the views before
    // the references here are dropped.
    hotView.setOnClickListener(null);
    hotView = null;
    backView.setOnClickListener(null);
    backView = null;
    newView.setOnClickListener(null);
    newView = null;
    screeningView.setOnClickListener(null);
    screeningView = null;

    this.target = null;
  }
}
