/*
 * Fills seven fields of a StoresListAdapter.ViewHolder when constructed, one ImageView, five
 * TextViews and one plain View, and nulls them again on unbind. The binding cannot be reused after
 * unbind.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class StoresListViewUnbinder<T extends StoresListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public StoresListViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCaseNum = finder.findRequiredViewAsType(source, R.id.tv_case_num, "field 'tvCaseNum'", TextView.class);
    target.tvLookNum = finder.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvBespoke = finder.findRequiredViewAsType(source, R.id.tv_bespoke, "field 'tvBespoke'", TextView.class);
    // This lookup uses findRequiredView without a type, so any view under this id is accepted and
    // stored as a plain View.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last in unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvTitle = null;
    target.tvCaseNum = null;
    target.tvLookNum = null;
    target.tvMobile = null;
    target.tvBespoke = null;
    target.view = null;

    this.target = null;
  }
}
