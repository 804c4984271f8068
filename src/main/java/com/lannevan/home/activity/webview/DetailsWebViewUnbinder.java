/*
 * Connects DetailsWebViewActivity's title, two image buttons and WebView, and routes clicks on
 * img_coll, img_share and lin_back to one onViewClicked(View). Because the clicked view is passed
 * in, the activity can tell the three apart by id. Every lookup is required, so a missing id fails
 * binding at once instead of leaving a null field. unbind reverses each assignment and listener
 * exactly once, and a second call throws because the target is already null.
 */
package com.lannevan.home.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class DetailsWebViewUnbinder<T extends DetailsWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields exist only so unbind can remove the listeners it added.
   */
  private View imgCollView;

  private View imgShareView;

  private View linBackView;

  public DetailsWebViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // really is an ImageView before assigning it.
    view = finder.findRequiredView(source, R.id.img_coll, "field 'imgColl' and method 'onViewClicked'");
    target.imgColl = finder.castView(view, R.id.img_coll, "field 'imgColl'", ImageView.class);
    imgCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // lin_back has no field on the activity and is bound only for its click handler.
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgColl = null;
    target.imgShare = null;
    target.webView = null;

    // Listeners are detached before the references are dropped, so a view that outlives the
    // activity no longer calls into it.
    imgCollView.setOnClickListener(null);
    imgCollView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
