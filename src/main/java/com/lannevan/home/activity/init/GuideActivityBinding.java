/*
 * Looks up the required ViewPager in the given source on construction and stores it in the
 * activity's viewPager field. unbind clears that field and the held target, and a second unbind
 * call throws.
 */
package com.lannevan.home.activity.init;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class GuideActivityBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
