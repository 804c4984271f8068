/*
 * Binds a DialogDecorateAdapter row's imgOk image and name label into its holder by ID through the
 * Finder; unbind nulls both fields and drops target, throwing if it was already dropped.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class DialogDecorateViewHolderBinding<T extends DialogDecorateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DialogDecorateViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups require the view to exist in source with the named type.
    target.imgOk = finder.findRequiredViewAsType(source, R.id.img_ok, "field 'imgOk'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgOk = null;
    target.tvName = null;

    this.target = null;
  }
}
