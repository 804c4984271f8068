/*
 * Binds the image and delete-icon views of a FeedBackImgAdapter.ViewHolder by id in the
 * constructor and nulls both in unbind, which throws if the bindings are already cleared.
 */
package com.lannevan.home.adapter.user;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class FeedBackImgHolderBinder<T extends FeedBackImgAdapter.ViewHolder> implements Unbinder {

  protected T holder;
  public FeedBackImgHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;
    holder.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.imgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }


  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.image = null;
    holder.imgDelete = null;

    // Nulling the holder makes any later unbind fail fast.
    this.holder = null;
  }
}
