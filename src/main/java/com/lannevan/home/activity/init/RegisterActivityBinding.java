/*
 * Connects a RegisterActivity to its layout. The constructor fetches each required view from
 * source and stores six of them in the activity's fields. It also sends clicks on nine views to
 * the one onViewClicked method, with the clicked view as the argument. The nine clicked views are
 * held here so that unbind, which may run only once, can detach their listeners before dropping
 * the target.
 */
package com.lannevan.home.activity.init;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class RegisterActivityBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * agreementView is the img_agreement image and agreementTextView is the separate tv_agreement
   * text. Both are routed to the same handler, so the view passed in is what distinguishes them.
   */
  private View loginView;

  private View sendView;

  private View agreementView;

  private View closeView;

  private View registerView;

  private View qqView;

  private View wxView;

  private View agreementTextView;

  private View privacyPolicyView;

  public RegisterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If tv_login is missing, findRequiredView throws, and castView throws if it is not a
    // TextView. One lookup feeds both the tvLogin field and the listener.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    // The listener captures target, so until unbind clears it the view keeps the activity
    // reachable. The debouncing base class drops a second click that comes before it re-enables on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // img_agreement is both an ImageView field and a click target, so the same found view is cast
    // for the field and given a listener.
    view = finder.findRequiredView(source, R.id.img_agreement, "field 'imgAgreement' and method 'onViewClicked'");
    target.imgAgreement = finder.castView(view, R.id.img_agreement, "field 'imgAgreement'", ImageView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound for clicks only and get no activity field.
    view = finder.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wx, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    agreementTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacypolicy, "method 'onViewClicked'");
    privacyPolicyView = view;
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
    // A second unbind call fails here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogin = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvSend = null;
    target.etPwd = null;
    target.imgAgreement = null;

    // Listeners are removed so that views outliving this binding no longer call into, or hold, the
    // activity.
    loginView.setOnClickListener(null);
    loginView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    agreementTextView.setOnClickListener(null);
    agreementTextView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    this.target = null;
  }
}
