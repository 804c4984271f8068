/*
 * Assigns the target's single DiscreteScrollView field from a required lookup and clears it in
 * unbind. unbind throws IllegalStateException if called a second time.
 */
package com.lannevan.home.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.lannevan.home.R;

public class TestStyleActivityBinding<T extends TestStyleActivity> implements Unbinder {
  protected T target;

  public TestStyleActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", DiscreteScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
