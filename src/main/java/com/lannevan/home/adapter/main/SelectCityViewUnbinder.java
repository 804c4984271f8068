/*
 * Binds a SelectCityAdapter.ViewHolder's catalog TextView and its MeasureListView from the given
 * source, and nulls both on unbind. A second unbind throws.
 */
package com.lannevan.home.adapter.main;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;

public class SelectCityViewUnbinder<T extends SelectCityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectCityViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.catalog = finder.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    // This id must hold a MeasureListView from the utils library, not a plain ListView.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has cleared target, any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.catalog = null;
    target.listView = null;

    this.target = null;
  }
}
