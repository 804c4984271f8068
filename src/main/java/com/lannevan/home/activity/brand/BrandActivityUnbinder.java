/*
 * Binds the three views BrandActivity needs by id. The constructor looks up each required view and
 * assigns it to the target's field. unbind sets those fields and the target to null, so a second
 * unbind throws IllegalStateException.
 */
package com.lannevan.home.activity.brand;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class BrandActivityUnbinder<T extends BrandActivity> implements Unbinder {
  protected T target;

  public BrandActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.linBack = finder.findRequiredViewAsType(source, R.id.lin_back, "field 'linBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webView = null;
    target.linBack = null;

    this.target = null;
  }
}
