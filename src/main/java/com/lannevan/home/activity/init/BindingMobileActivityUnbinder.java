/*
 * Builds the click and field bindings for the mobile-binding screen. The constructor looks up each
 * view by id through the Finder and writes the text fields into the activity. It attaches
 * listeners to the send, back and register views, and every listener forwards the clicked view to
 * the activity's single onViewClicked. The clickable views are also kept here so that unbind can
 * detach their listeners before it drops the target.
 */
package com.lannevan.home.activity.init;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class BindingMobileActivityUnbinder<T extends BindingMobileActivity> implements Unbinder {
  protected T target;

  private View tvSendView;

  private View linBackView;

  private View tvRegisterView;

  /**
   * Each findRequired call fails when the id is missing from source, and the quoted text names the
   * field or method in that failure. tvSend is fetched once as a plain View and then cast, because
   * it is both a field and a click target.
   */
  public BindingMobileActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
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
    // A second call sees the cleared target and throws rather than touching the views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobile = null;
    target.etCode = null;
    target.tvSend = null;
    target.etPwd = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;

    // Clearing the listeners first matters because each anonymous listener captures target and
    // would otherwise keep the activity reachable from its views.
    this.target = null;
  }
}
