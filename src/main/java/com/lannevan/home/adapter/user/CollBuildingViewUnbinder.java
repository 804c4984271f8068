/*
 * Fills the six view fields of a CollBuildingAdapter.ViewHolder from a row view and clears them on
 * unbind. The holder is kept only so unbind knows what to clear. Setting it to null afterwards is
 * how a repeated unbind is detected.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

/**
 * Binds the views of one CollBuildingAdapter row to its holder fields. Every lookup is required.
 */
public class CollBuildingViewUnbinder<T extends CollBuildingAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public CollBuildingViewUnbinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    // Each description string names the field for the finder's error when the id is missing or has
    // another type. Every id here must exist in the row layout that is bound.
    holder.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    holder.relBuilding = finder.findRequiredViewAsType(source, R.id.rel_building, "field 'relBuilding'", RelativeLayout.class);
    holder.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    holder.tvCancle = finder.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  /**
   * Clears every field set in the constructor. A second call throws.
   */
  @Override
  public void unbind() {
    // Reading the field into a local lets the null check and the clearing work on the same
    // reference.
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.imgHead = null;
    holder.tvTitle = null;
    holder.tvType = null;
    holder.relBuilding = null;
    holder.tvAddress = null;
    holder.tvCancle = null;

    // This must come after the fields are cleared; it is what makes the next unbind throw.
    this.holder = null;
  }
}
