/*
 * Looks up the RecyclerView, MyRefreshLayout and empty-result TextView of a SearchCaseFragment by
 * id and assigns them to its fields; unbind nulls the same three fields and forgets the target.
 */
package com.lannevan.home.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class SearchCaseFragmentUnbinder<T extends SearchCaseFragment> implements Unbinder {
  protected T target;

  public SearchCaseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has cleared the target, any further call fails here with an
    // IllegalStateException rather than touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.reList = null;
    target.tvNo = null;

    this.target = null;
  }
}
