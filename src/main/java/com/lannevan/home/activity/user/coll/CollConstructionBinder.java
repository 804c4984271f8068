/*
 * Fills a CollConstructionActivity's title, list, refresh layout and empty-state fields from its
 * layout, then nulls them on unbind. The Finder throws if any of the four ids is absent or its
 * view has the wrong type, so listView must be a ListView.
 */
package com.lannevan.home.activity.user.coll;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class CollConstructionBinder<T extends CollConstructionActivity> implements Unbinder {
  protected T target;

  public CollConstructionBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null, because it is cleared last, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    target.reList = null;
    target.tvNo = null;

    this.target = null;
  }
}
