/*
 * ButterKnife entry point for TestResumtActivity: bind builds a TestResumtActivityUnbinder, which
 * does the lookups and is returned to undo them.
 */
package com.lannevan.home.activity.webview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestResumtActivity_ViewBinder implements ViewBinder<TestResumtActivity> {
  @Override public Unbinder bind(Finder finder, TestResumtActivity target, Object source) {
    return new TestResumtActivityUnbinder<>(target, finder, source);
  }
}
