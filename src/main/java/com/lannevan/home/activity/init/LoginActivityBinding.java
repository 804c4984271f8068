/*
 * Connects a LoginActivity to its layout. The constructor fetches each required view from source
 * and stores seven of them in the activity's fields. It also routes clicks on eight views to the
 * single onViewClicked method, passing the clicked view as the argument. Those eight views are
 * kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.lannevan.home.activity.init;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold only the clicked views, for unbind. The last five have no matching activity
   * field, so these references are the only way back to them.
   */
  private View registerView;

  private View sendView;

  private View loginTypeView;

  private View closeView;

  private View loginView;

  private View qqView;

  private View wxView;

  private View forgetView;

  public LoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, if tv_register is absent, and castView
    // then checks that it is a TextView. The same view object serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind removes the listener. The debouncing base class ignores a repeat click that arrives
    // before it re-enables on the main thread, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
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
    target.relCode = finder.findRequiredViewAsType(source, R.id.rel_code, "field 'relCode'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_code_login, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = finder.castView(view, R.id.tv_code_login, "field 'tvLoginType'", TextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound for clicks only, so they need no cast and no activity
    // field.
    view = finder.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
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
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    forgetView = view;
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
    // The first unbind sets target to null, so a second call stops here rather than failing with a
    // NullPointerException on the cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegister = null;
    target.etMobile = null;
    target.etPwd = null;
    target.etCode = null;
    target.tvSend = null;
    target.relCode = null;
    target.tvLoginType = null;

    // Each listener is removed rather than only dropped from this object, because a view that
    // outlives the binding would still hold the listener, and through it the activity.
    registerView.setOnClickListener(null);
    registerView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;

    this.target = null;
  }
}
