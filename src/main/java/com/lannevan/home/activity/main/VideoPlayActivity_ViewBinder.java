/*
 * bind builds a VideoPlayActivityBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayActivity_ViewBinder implements ViewBinder<VideoPlayActivity> {
  @Override public Unbinder bind(Finder finder, VideoPlayActivity target, Object source) {
    return new VideoPlayActivityBinding<>(target, finder, source);
  }
}
