/*
 * Fills a CollPhotoActivity's four view fields from its layout and nulls them on unbind. Each
 * lookup throws through the Finder if its id is missing or the view has another type; listView
 * here must be a RecyclerView, unlike the ListView binders.
 */
package com.lannevan.home.activity.user.coll;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class CollPhotoBinder<T extends CollPhotoActivity> implements Unbinder {
  protected T target;

  public CollPhotoBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null last, so calling unbind twice reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    target.reList = null;
    target.tvNo = null;

    this.target = null;
  }
}
