/*
 * Connects the six view fields of a CollStoresAdapter.ViewHolder to views inside the item layout
 * and releases them later. The constructor does one lookup per field, all against the same source
 * object. unbind reverses every assignment and then forgets the holder, so it must be called at
 * most once.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class CollStoresHolderBinder<T extends CollStoresAdapter.ViewHolder> implements Unbinder{

  protected T holder;
  /**
   * A missing id or a view of another class makes the Finder throw here, leaving the holder partly
   * filled.
   */
  public CollStoresHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    holder.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    holder.relStores = finder.findRequiredViewAsType(source, R.id.rel_stores, "field 'relStores'", RelativeLayout.class);
    holder.tvCancle = finder.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.imgHead = null;
    holder.tvTitle = null;
    holder.tvType = null;
    holder.tvAddress = null;
    holder.relStores = null;
    holder.tvCancle = null;

    this.holder = null;
  }
}
