/*
 * Binds the nickname editor's views into an EditNickNameActivity: the title, the text field and
 * the right-hand action, with both the right-hand view and the back view calling
 * onViewClicked(View). The tapped view is passed through so one handler serves both. unbind,
 * allowed once, nulls the three fields, clears both listeners and drops the target.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class EditNickNameActivityBinder<T extends EditNickNameActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View backView;

  public EditNickNameActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRight is both a field and a click source, so it is found once as a View and then cast,
    // rather than looked up twice.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup is independent and fails on its own if its id is absent, so binding etName
    // between the two click views changes nothing.
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
