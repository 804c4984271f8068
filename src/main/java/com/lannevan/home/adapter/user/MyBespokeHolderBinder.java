/*
 * Resolves the five view fields of a MyBespokeAdapter.ViewHolder from the row layout and releases
 * them on unbind. The head image is looked up as OvalImage2Views rather than ImageView, so the
 * layout's img_head must be of that class or construction fails. unbind nulls every field it set
 * and then the holder reference, so it works only once.
 */
package com.lannevan.home.adapter.user;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.OvalImage2Views;

public class MyBespokeHolderBinder<T extends MyBespokeAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public MyBespokeHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", OvalImage2Views.class);
    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.relDecorate = finder.findRequiredViewAsType(source, R.id.rel_decorate, "field 'relDecorate'", RelativeLayout.class);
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
    holder.tvTime = null;
    holder.relDecorate = null;
    holder.tvCancle = null;

    this.holder = null;
  }
}
