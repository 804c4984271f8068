/*
 * Binds the help list screen's title and ListView into a HelpActivity; it has no click bindings.
 * unbind nulls both fields once and then drops the target.
 */
package com.lannevan.home.activity.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class HelpActivityBinder<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one nulled this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;

    this.target = null;
  }
}
