/*
 * Performs the ButterKnife binding for TabActivity. The constructor looks up each required view by
 * id and writes it into the activity's package-visible fields. It also attaches debouncing click
 * listeners to the four bar cells, all routed to onViewClicked. unbind reverses this by nulling
 * the fields and detaching the listeners, and it refuses to run twice.
 */
package com.lannevan.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.view.SuspensionButtonView;

public class TabActivityUnbinder<T extends TabActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * The bar cells are kept only so unbind can remove their click listeners; the activity has no
   * fields for them.
   */
  private View linMain;

  private View linBrand;

  private View linPackage;

  private View linUser;

  public TabActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed. The quoted text names the field in the finder's error
    // when the view is missing or of the wrong type.
    target.imgMain = finder.findRequiredViewAsType(source, R.id.img_main, "field 'imgMain'", ImageView.class);
    target.tvMain = finder.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.imgBrand = finder.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.tvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.imgPackage = finder.findRequiredViewAsType(source, R.id.img_package, "field 'imgPackage'", ImageView.class);
    target.tvPackage = finder.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.imgUser = finder.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.suspensionView = finder.findRequiredViewAsType(source, R.id.suspensionView, "field 'suspensionView'", SuspensionButtonView.class);
    // This binding is later replaced in initTabs by the value of getTabHost().
    target.tabhost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", TabHost.class);
    View view;
    view = finder.findRequiredView(source, R.id.lin_main, "method 'onViewClicked'");
    linMain = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before passing the view on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_brand, "method 'onViewClicked'");
    linBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_package, "method 'onViewClicked'");
    linPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_user, "method 'onViewClicked'");
    linUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgMain = null;
    target.tvMain = null;
    target.imgBrand = null;
    target.tvBrand = null;
    target.imgPackage = null;
    target.tvPackage = null;
    target.imgUser = null;
    target.tvUser = null;
    target.suspensionView = null;
    target.tabhost = null;

    // The listeners must be detached before the cell references are cleared, because afterwards
    // there is no handle left to reach them.
    linMain.setOnClickListener(null);
    linMain = null;
    linBrand.setOnClickListener(null);
    linBrand = null;
    linPackage.setOnClickListener(null);
    linPackage = null;
    linUser.setOnClickListener(null);
    linUser = null;

    this.target = null;
  }
}
