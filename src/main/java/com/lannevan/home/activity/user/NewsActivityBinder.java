/*
 * Binds the message list screen's title, ListView and empty-state text into a NewsActivity, with
 * no click handling. unbind nulls the three fields, drops the target and throws if called again.
 */
package com.lannevan.home.activity.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class NewsActivityBinder<T extends NewsActivity> implements Unbinder {
  protected T target;

  public NewsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    // After this, the activity's tvNo reference is gone, so any later use of it will meet null.
    target.tvNo = null;

    this.target = null;
  }
}
