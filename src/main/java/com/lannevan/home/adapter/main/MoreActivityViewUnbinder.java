/*
 * Fills seven view fields of a MoreActivityAdapter.ViewHolder from the given source when
 * constructed: a clickable LinearLayout, an ImageView and five TextViews. unbind releases all of
 * them and the holder reference, after which the object cannot be used again.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MoreActivityViewUnbinder<T extends MoreActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MoreActivityViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The assignment order has no effect, but every id must exist in the source with the stated
    // type, or construction fails with that field's description.
    target.linClick = finder.findRequiredViewAsType(source, R.id.lin_click, "field 'linClick'", LinearLayout.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLookNum = finder.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is set to null as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linClick = null;
    target.imgHead = null;
    target.tvTitle = null;
    target.tvLookNum = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvStatus = null;

    this.target = null;
  }
}
