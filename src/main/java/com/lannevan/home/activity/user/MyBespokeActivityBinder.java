/*
 * Binds the bookings screen's title, list, refresh layout and empty-state text into a
 * MyBespokeActivity. There are no click bindings, so nothing but the target is held. unbind,
 * allowed once, nulls the four fields and drops the target.
 */
package com.lannevan.home.activity.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class MyBespokeActivityBinder<T extends MyBespokeActivity> implements Unbinder {
  protected T target;

  public MyBespokeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The refresh wrapper is bound as the custom MyRefreshLayout, so the layout's view at re_list
    // must be of that class.
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    target.reList = null;
    target.tvNo = null;

    this.target = null;
  }
}
