/*
 * Fills the four view fields of a MainTwoDecorateAdapter.ViewHolder from the given source when
 * constructed, and later nulls them through unbind. The ids and view types are the same as those
 * used for MainDecorateAdapter's holder.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MainTwoDecorateViewUnbinder<T extends MainTwoDecorateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainTwoDecorateViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs the id in the inflated row and a matching view type, or the Finder fails
    // and names the quoted field.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.relDecorate = finder.findRequiredViewAsType(source, R.id.rel_decorate, "field 'relDecorate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.relDecorate = null;

    this.target = null;
  }
}
