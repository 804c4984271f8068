/*
 * Binds the message detail screen's title and HTML content into a NewsDetailsActivity, and makes
 * the back view call the activity. unbind, allowed once, nulls both fields, clears the back
 * listener and drops the target.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsDetailsActivityBinder<T extends NewsDetailsActivity> implements Unbinder {
  protected T target;

  private View backView;

  public NewsDetailsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other binders, this one calls the no-argument onViewClicked(): there is a
        // single click source, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
