/*
 * Wires the seven view fields of a CollConstructionAdapter.ViewHolder to views found by id in a
 * row layout, and releases them on demand. The constructor looks up every field through the Finder
 * at once, so construction either fills the holder or fails. unbind clears the same fields and
 * drops the holder reference, so it may run only once per binder.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class CollConstructionHolderBinder<T extends CollConstructionAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  /**
   * Each lookup resolves an id against source and casts the view to the given class; the quoted
   * field name only labels the failure message.
   */
  public CollConstructionHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    holder.tvBespoke = finder.findRequiredViewAsType(source, R.id.tv_bespoke, "field 'tvBespoke'", TextView.class);
    holder.relConstruction = finder.findRequiredViewAsType(source, R.id.rel_construction, "field 'relConstruction'", RelativeLayout.class);
    holder.tvCancle = finder.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    holder.right = finder.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.imgHead = null;
    holder.tvTitle = null;
    holder.tvDes = null;
    holder.tvBespoke = null;
    holder.relConstruction = null;
    holder.tvCancle = null;
    holder.right = null;

    this.holder = null;
  }
}
