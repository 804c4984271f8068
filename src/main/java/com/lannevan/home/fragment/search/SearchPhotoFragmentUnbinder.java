/*
 * Assigns the required listView, reList and tvNo of a SearchPhotoFragment from source by id;
 * unbind sets them back to null, which the fragment's handler relies on to ignore late replies.
 */
package com.lannevan.home.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class SearchPhotoFragmentUnbinder<T extends SearchPhotoFragment> implements Unbinder {
  protected T target;

  public SearchPhotoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call reaches this throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.reList = null;
    target.tvNo = null;

    this.target = null;
  }
}
