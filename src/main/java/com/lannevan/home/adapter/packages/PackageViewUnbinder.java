/*
 * Fills all seventeen view fields of a PackageAdapter.ViewHolder from the given source when
 * constructed, and clears them on unbind. Construction happens through
 * PackageAdapter$ViewHolder_ViewBinder.bind, which runs when ButterKnife.bind is called in the
 * holder's constructor, so by the time PackageAdapter.getView reads the holder every field is set.
 * The ids and types here must match the @BindView annotations and the item_package layout. unbind
 * releases the fields once, and a second call throws.
 */
package com.lannevan.home.adapter.packages;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class PackageViewUnbinder<T extends PackageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PackageViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in item_package with the stated type. Otherwise construction fails with
    // the quoted field name, and the holder never reaches getView.
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvActivity = finder.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDes1 = finder.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
    target.tvDes2 = finder.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
    target.tvDes3 = finder.findRequiredViewAsType(source, R.id.tv_des3, "field 'tvDes3'", TextView.class);
    target.tvDes4 = finder.findRequiredViewAsType(source, R.id.tv_des4, "field 'tvDes4'", TextView.class);
    target.tvDes5 = finder.findRequiredViewAsType(source, R.id.tv_des5, "field 'tvDes5'", TextView.class);
    target.tvDes6 = finder.findRequiredViewAsType(source, R.id.tv_des6, "field 'tvDes6'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvBespoke = finder.findRequiredViewAsType(source, R.id.tv_bespoke, "field 'tvBespoke'", TextView.class);
    target.relClick = finder.findRequiredViewAsType(source, R.id.rel_click, "field 'relClick'", RelativeLayout.class);
    // relClick and relActivity are RelativeLayouts. PackageAdapter toggles relActivity's
    // visibility and attaches the row click handler to relClick.
    target.relActivity = finder.findRequiredViewAsType(source, R.id.rel_activity, "field 'relActivity'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is cleared at the end of unbind, calling it again throws here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvActivity = null;
    target.tvTitle2 = null;
    target.tvMoney = null;
    target.tvDes1 = null;
    target.tvDes2 = null;
    target.tvDes3 = null;
    target.tvDes4 = null;
    target.tvDes5 = null;
    target.tvDes6 = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvBespoke = null;
    target.relClick = null;
    target.relActivity = null;

    // Dropping the holder reference last is what makes the null check above reject a repeated
    // unbind.
    this.target = null;
  }
}
