/*
 * Binds the single tvCity TextView of a SearchCityAdapter.ViewHolder when constructed, and clears
 * it on unbind. unbind may be called at most once.
 */
package com.lannevan.home.adapter.main;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class SearchCityViewUnbinder<T extends SearchCityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchCityViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCity = null;

    this.target = null;
  }
}
