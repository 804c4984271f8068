/*
 * unbind nulls the holder's title and then its own target reference, so only the first call
 * succeeds.
 */
package com.lannevan.home.adapter.main;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

/**
 * Binds the single title view of the ViewHolder nested in SelectCityDataAdapter.
 */
public class SelectCityDataViewUnbinder<T extends SelectCityDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectCityDataViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id, or a view under it that is not a TextView, fails with the 'title' description.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
