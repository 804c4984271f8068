/*
 * Connects the forgot-password screen's layout to its activity. The constructor fills the
 * activity's mobile, code, send and password fields from the Finder. It gives the send, back and
 * forget views debounced listeners that all call the activity's onViewClicked with the clicked
 * view. Those three views are held here so that unbind can remove the listeners, null the
 * activity's fields and then release the target, which it may do only once.
 */
package com.lannevan.home.activity.init;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class ForgetPwdActivityUnbinder<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View tvSendView;

  private View linBackView;

  private View tvForgetView;

  public ForgetPwdActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap yields a single onViewClicked call.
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
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    tvForgetView = view;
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
    // This check reads the local copy, so a repeated unbind fails here before any view field is
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobile = null;
    target.etCode = null;
    target.tvSend = null;
    target.etPwd = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;

    this.target = null;
  }
}
