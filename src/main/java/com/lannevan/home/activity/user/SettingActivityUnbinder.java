/*
 * Binds SettingActivity's views when constructed and releases them in unbind. The constructor
 * fills five view fields on the activity and attaches a click listener to eight views. Every
 * listener forwards to target.onViewClicked, so the activity tells the clicks apart by the View it
 * receives. The clicked views are kept in private fields only so unbind can detach their listeners
 * later. unbind may run once per construction; a second call throws.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  /**
   * Activity that receives the views and clicks; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only for unbind; img_push is both a target field and a click source, so it is cleared in
   * both halves of unbind.
   */
  private View imgPushView;

  private View linBackView;

  private View relPwdView;

  private View relCacheView;

  private View relVersionView;

  private View relScoreView;

  private View relHelpView;

  private View tvLoginOutView;

  /**
   * Each findRequired call throws, naming the given field or method, when the id is missing from
   * source or has the wrong type, so the layout must contain all of them.
   */
  public SettingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // img_push is looked up once as a plain View and then cast for the field, so the same instance
    // backs both the field and the listener.
    view = finder.findRequiredView(source, R.id.img_push, "field 'imgPush' and method 'onViewClicked'");
    target.imgPush = finder.castView(view, R.id.img_push, "field 'imgPush'", ImageView.class);
    imgPushView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // re-enable runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // From here views are bound for clicks only: no target field is written, so the activity sees
    // them solely through the View passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_pwd, "method 'onViewClicked'");
    relPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_cache, "method 'onViewClicked'");
    relCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_version, "method 'onViewClicked'");
    relVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_score, "method 'onViewClicked'");
    relScoreView = view;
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
    view = finder.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    tvLoginOutView = view;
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
    // The target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields means the activity no longer holds references to these views.
    target.tvTitle = null;
    target.imgPush = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tvEdit = null;

    // Each listener captures target; removing it breaks the reference from the view back to the
    // activity.
    imgPushView.setOnClickListener(null);
    imgPushView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    relPwdView.setOnClickListener(null);
    relPwdView = null;
    relCacheView.setOnClickListener(null);
    relCacheView = null;
    relVersionView.setOnClickListener(null);
    relVersionView = null;
    relScoreView.setOnClickListener(null);
    relScoreView = null;
    relHelpView.setOnClickListener(null);
    relHelpView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;

    this.target = null;
  }
}
