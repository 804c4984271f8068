/*
 * Wires UserActivity to its layout: the constructor fills four view fields on the activity and
 * gives ten views a click listener. All ten forward to the single target.onViewClicked, so the
 * activity branches on the clicked view. img_head and tv_login serve both as fields and as click
 * sources. The clickable views are kept here so unbind can strip their listeners, clear the
 * activity's fields and drop the target. Bind once and unbind once; a second unbind throws
 * IllegalStateException.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.CircleImageView;

public class UserActivityUnbinder<T extends UserActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; it is the same instance as target.imgHead.
   */
  private View imgHeadView;

  private View tvLoginView;

  private View imgSettingView;

  private View imgNewsView;

  private View tvCollView;

  private View tvBespokeView;

  private View relTelView;

  private View relFeedbackView;

  private View relHelpView;

  private View relAboutView;

  /**
   * Lookups run in the order written and stop at the first missing or mistyped id, with an
   * exception whose message carries the description string.
   */
  public UserActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both a field and a method because this one view feeds both bindings.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView before it is stored on the target.
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_mobile and tv_tel are fields only and get no listener, so unbind clears them but has
    // nothing to detach.
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    // The remaining views are click-only: they get no target field and reach the activity only as
    // the View argument of onViewClicked.
    view = finder.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    imgSettingView = view;
    // All ten listeners call the same method; a quick second tap inside the debounce window is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_news, "method 'onViewClicked'");
    imgNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coll, "method 'onViewClicked'");
    tvCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bespoke, "method 'onViewClicked'");
    tvBespokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_tel, "method 'onViewClicked'");
    relTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_feedback, "method 'onViewClicked'");
    relFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_help, "method 'onViewClicked'");
    relHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about, "method 'onViewClicked'");
    relAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to its bound views.
    target.imgHead = null;
    target.tvMobile = null;
    target.tvLogin = null;
    target.tvTel = null;

    // Removing each listener drops the view's reference to the anonymous listener that captured
    // target.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    imgNewsView.setOnClickListener(null);
    imgNewsView = null;
    tvCollView.setOnClickListener(null);
    tvCollView = null;
    tvBespokeView.setOnClickListener(null);
    tvBespokeView = null;
    relTelView.setOnClickListener(null);
    relTelView = null;
    relFeedbackView.setOnClickListener(null);
    relFeedbackView = null;
    relHelpView.setOnClickListener(null);
    relHelpView = null;
    relAboutView.setOnClickListener(null);
    relAboutView = null;

    // Nulling the target last marks this binding as spent.
    this.target = null;
  }
}
