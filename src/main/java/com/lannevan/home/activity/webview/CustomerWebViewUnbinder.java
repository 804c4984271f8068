/*
 * Connects CustomerWebView's views for ButterKnife. The constructor looks up webView and tvTitle
 * by id, failing if either is missing, and sends lin_back clicks to onViewClicked through a
 * debouncing listener. unbind undoes all of this: it nulls the target's fields, detaches the
 * listener and drops the target, so a second call throws.
 */
package com.lannevan.home.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class CustomerWebViewUnbinder<T extends CustomerWebView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View linBackView;

  public CustomerWebViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.tvTitle = null;

    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
