package com.lannevan.home.activity.init;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife's ViewBinder entry point for SelectAreaActivity; each bind call creates a new
 * SelectAreaActivityBinding.
 */
public final class SelectAreaActivity_ViewBinder implements ViewBinder<SelectAreaActivity> {
  @Override public Unbinder bind(Finder finder, SelectAreaActivity target, Object source) {
    return new SelectAreaActivityBinding<>(target, finder, source);
  }
}
