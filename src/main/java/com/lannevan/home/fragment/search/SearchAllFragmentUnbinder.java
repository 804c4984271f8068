/*
 * Connects a SearchAllFragment to its layout: the constructor finds the required listView in
 * source and assigns it to the fragment, and unbind nulls that field and then drops the target.
 */
package com.lannevan.home.fragment.search;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class SearchAllFragmentUnbinder<T extends SearchAllFragment> implements Unbinder {
  protected T target;

  public SearchAllFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
