/*
 * Binds a CaseImgAdapter row's image and type label into its holder by ID through the Finder;
 * unbind clears both fields and the target, and a second call throws.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class CaseImgViewHolderBinding<T extends CaseImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CaseImgViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvType = null;

    this.target = null;
  }
}
