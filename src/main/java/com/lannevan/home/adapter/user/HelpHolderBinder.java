/*
 * Binds the title text and the list view of a HelpAdapter.ViewHolder by id, with the list typed as
 * MeasureListView. unbind clears both fields and throws on a second call.
 */
package com.lannevan.home.adapter.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;

public class HelpHolderBinder<T extends HelpAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public HelpHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.tvTitle = null;
    holder.listView = null;

    this.holder = null;
  }
}
