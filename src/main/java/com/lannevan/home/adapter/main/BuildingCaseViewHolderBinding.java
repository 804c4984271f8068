/*
 * Attaches the eight views of a BuildingCaseListAdapter row to its holder's fields, and later
 * detaches them. The constructor looks up each view by ID in source through the Finder and stores
 * it on target. unbind then nulls those same fields and drops target, so it must run after
 * construction and only once.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class BuildingCaseViewHolderBinding<T extends BuildingCaseListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BuildingCaseViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the ID is missing from source or the view has another type, and the
    // quoted field name labels that failure.
    target.linClick = finder.findRequiredViewAsType(source, R.id.lin_click, "field 'linClick'", LinearLayout.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLookNum = finder.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvCollNum = finder.findRequiredViewAsType(source, R.id.tv_coll_num, "field 'tvCollNum'", TextView.class);
    // view is fetched as a plain View, so no type check applies to it.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.imgClick = finder.findRequiredViewAsType(source, R.id.img_click, "field 'imgClick'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends up here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linClick = null;
    target.imgHead = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvLookNum = null;
    target.tvCollNum = null;
    target.view = null;
    target.imgClick = null;

    this.target = null;
  }
}
