/*
 * Fills the four view fields of a MainDecorateAdapter.ViewHolder from the given source when
 * constructed, and later clears them through unbind. Binding happens entirely in the constructor,
 * and unbind may be called only once.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class MainDecorateViewUnbinder<T extends MainDecorateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainDecorateViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // If an id is missing or its view has another type, findRequiredViewAsType fails and reports
    // the quoted field name.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.relDecorate = finder.findRequiredViewAsType(source, R.id.rel_decorate, "field 'relDecorate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.relDecorate = null;

    this.target = null;
  }
}
