/*
 * Looks up the clickable layout, the name text and the check image for a
 * FeedbackAdapter.ViewHolder by id and stores them in its fields. unbind sets the same three
 * fields to null and drops the holder.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class FeedbackHolderBinder <T extends FeedbackAdapter.ViewHolder> implements Unbinder {


  protected T holder;
  public FeedbackHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.relClick = finder.findRequiredViewAsType(source, R.id.rel_click, "field 'relClick'", RelativeLayout.class);
    holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.imgOk = finder.findRequiredViewAsType(source, R.id.img_ok, "field 'imgOk'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy is checked so that a repeated unbind stops with an exception instead of
    // writing into a released holder.
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.relClick = null;
    holder.tvName = null;
    holder.imgOk = null;

    this.holder = null;
  }
}
