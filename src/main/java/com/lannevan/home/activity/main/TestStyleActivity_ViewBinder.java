/*
 * bind builds a TestStyleActivityBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestStyleActivity_ViewBinder implements ViewBinder<TestStyleActivity> {
  @Override public Unbinder bind(Finder finder, TestStyleActivity target, Object source) {
    return new TestStyleActivityBinding<>(target, finder, source);
  }
}
