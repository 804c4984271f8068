/*
 * Fills the six view fields of a CollDecorateAdapter.ViewHolder from a row layout and clears them
 * again. The constructor resolves each id through the Finder and stores the view straight into the
 * holder. unbind nulls those fields and its own holder reference, so a second unbind finds null
 * and throws.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class CollDecorateHolderBinder<T extends CollDecorateAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public CollDecorateHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.relDecorate = finder.findRequiredViewAsType(source, R.id.rel_decorate, "field 'relDecorate'", RelativeLayout.class);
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
    holder.tvTime = null;
    holder.relDecorate = null;
    holder.tvCancle = null;
    holder.right = null;

    // Clearing this reference last is what marks the binder as spent; the null check above relies
    // on it.
    this.holder = null;
  }
}
