/*
 * Connects an UpdatePwdActivity to its layout. Three required EditText views fill the activity's
 * etPwd, etNew1 and etNew2 fields, and the lin_back and tv_register views forward clicks to
 * onViewClicked. Only those two clicked views are kept here, so unbind can detach their listeners
 * before releasing the target.
 */
package com.lannevan.home.activity.init;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class UpdatePwdActivityBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View registerView;

  public UpdatePwdActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The three text fields are bound before either listener, so a missing one throws before any
    // click wiring happens.
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNew1 = finder.findRequiredViewAsType(source, R.id.et_new1, "field 'etNew1'", EditText.class);
    target.etNew2 = finder.findRequiredViewAsType(source, R.id.et_new2, "field 'etNew2'", EditText.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // tv_register is bound for clicks only, with no activity field, and shares the handler with
    // lin_back.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPwd = null;
    target.etNew1 = null;
    target.etNew2 = null;

    // Only the two clicked views carry listeners, so only they need detaching; the text fields are
    // simply set to null above.
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
