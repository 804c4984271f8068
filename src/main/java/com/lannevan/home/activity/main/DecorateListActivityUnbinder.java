/*
 * Binds a DecorateListActivity's header, type label, banner scroller, indicator list, tabs, pager
 * and image to its fields. Clicks on the type label and the back view are routed to its
 * onViewClicked. The constructor performs every required lookup through the Finder. unbind,
 * allowed only once, nulls the seven activity fields, clears both listeners and drops the target.
 */
package com.lannevan.home.activity.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.lannevan.home.R;
import com.lannevan.home.view.PagerSlidingTabStrip;

public class DecorateListActivityUnbinder<T extends DecorateListActivity> implements Unbinder {
  protected T target;

  private View typeView;

  private View backView;

  public DecorateListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.relHead = finder.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
    // tv_type is both a field and a click target, so the view is fetched once, cast for tvType and
    // kept in typeView for later listener removal.
    View view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    // Clicks are passed on with the clicked view, so onViewClicked tells tv_type from lin_back by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", DiscreteScrollView.class);
    target.listIndicator = finder.findRequiredViewAsType(source, R.id.list_indicator, "field 'listIndicator'", RecyclerView.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.imgSj = finder.findRequiredViewAsType(source, R.id.img_sj, "field 'imgSj'", ImageView.class);
    // lin_back only takes clicks, so it has no activity field, just this reference.
    backView = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relHead = null;
    target.tvType = null;
    target.banner = null;
    target.listIndicator = null;
    target.tabs = null;
    target.pager = null;
    target.imgSj = null;

    // Removing listeners releases the activity captured by each anonymous listener before the view
    // references are dropped.
    typeView.setOnClickListener(null);
    typeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
