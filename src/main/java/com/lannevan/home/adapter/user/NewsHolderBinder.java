/*
 * Assigns the four text views of a NewsAdapter.ViewHolder (title, content, time and details) by id
 * in the constructor, and clears them in unbind. Every field is required, so a layout missing any
 * of these ids fails at construction. A second unbind finds the holder already null and throws
 * IllegalStateException.
 */
package com.lannevan.home.adapter.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class NewsHolderBinder<T extends NewsAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public NewsHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvDetails = finder.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.tvTitle = null;
    holder.tvContent = null;
    holder.tvTime = null;
    holder.tvDetails = null;

    this.holder = null;
  }
}
