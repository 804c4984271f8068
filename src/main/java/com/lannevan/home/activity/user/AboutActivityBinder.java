/*
 * Binds the about screen's views into an AboutActivity and routes three click sources to its
 * onViewClicked(View), then undoes all of it on unbind. The constructor looks up each view by id
 * in source through the Finder, casts it and stores it in the activity's fields. Views that take
 * clicks are also kept in private fields so unbind can detach their listeners. unbind may run once
 * after construction: it nulls the activity's fields, clears the listeners and drops the target.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AboutActivityBinder<T extends AboutActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect that the bindings were
   * already cleared.
   */
  protected T target;

  private View mobileView;

  private View backView;

  private View urlView;

  public AboutActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
    // Looked up once as a plain View because it is both a field and a click source; the cast below
    // reuses the same lookup, and the description string names both in the error raised if the id
    // is missing.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    mobileView = view;
    // The debouncing listener keeps a quick second tap from reaching the activity again; all three
    // listeners pass the tapped view so the activity can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_url, "method 'onViewClicked'");
    urlView = view;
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
    target.tvVersion = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvMobile = null;

    mobileView.setOnClickListener(null);
    mobileView = null;
    backView.setOnClickListener(null);
    backView = null;
    urlView.setOnClickListener(null);
    urlView = null;

    this.target = null;
  }
}
