/*
 * Fills a SearchAllAdapter.ViewHolder's title and "more" TextViews and its nested RecyclerView
 * from the given source, then releases them on unbind. After the first unbind the target is gone,
 * and a second call throws.
 */
package com.lannevan.home.adapter.main;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class SearchAllViewUnbinder<T extends SearchAllAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchAllViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The row's inner list is required to be a RecyclerView; any other view type under this id
    // fails the lookup.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMore = null;
    target.listView = null;

    this.target = null;
  }
}
