/*
 * ButterKnife entry point for CustomerWebView: bind builds a CustomerWebViewUnbinder, which does
 * the lookups and is returned to undo them.
 */
package com.lannevan.home.activity.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerWebView_ViewBinder implements ViewBinder<CustomerWebView> {
  @Override public Unbinder bind(Finder finder, CustomerWebView target, Object source) {
    return new CustomerWebViewUnbinder<>(target, finder, source);
  }
}
