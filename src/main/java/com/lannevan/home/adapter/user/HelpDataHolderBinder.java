/*
 * Populates the four view fields of a HelpDataAdapter.ViewHolder (two texts, an image and a
 * layout) by resolving their ids against the source object, and clears them on unbind. The lookups
 * are independent, so their order only decides which missing id is reported first.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class HelpDataHolderBinder<T extends HelpDataAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public HelpDataHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.imgHelp = finder.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageView.class);
    holder.relHelp = finder.findRequiredViewAsType(source, R.id.rel_help, "field 'relHelp'", RelativeLayout.class);
    holder.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind can run once; it nulls the fields before releasing the holder itself.
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.tvName = null;
    holder.imgHelp = null;
    holder.relHelp = null;
    holder.tvDes = null;

    this.holder = null;
  }
}
