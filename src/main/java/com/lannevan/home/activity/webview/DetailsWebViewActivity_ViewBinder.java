/*
 * ButterKnife entry point for DetailsWebViewActivity: bind builds a DetailsWebViewUnbinder, which
 * does the lookups and is returned to undo them.
 */
package com.lannevan.home.activity.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsWebViewActivity_ViewBinder implements ViewBinder<DetailsWebViewActivity> {
  @Override public Unbinder bind(Finder finder, DetailsWebViewActivity target, Object source) {
    return new DetailsWebViewUnbinder<>(target, finder, source);
  }
}
