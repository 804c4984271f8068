/*
 * Butter Knife view binder for PhotoListActivity; it builds a PhotoListActivityBinding from the
 * given finder and source.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;

public final class PhotoListActivity_ViewBinder implements butterknife.internal.ViewBinder<PhotoListActivity> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, PhotoListActivity target, Object source) {
    return new PhotoListActivityBinding<>(target, finder, source);
  }
}
