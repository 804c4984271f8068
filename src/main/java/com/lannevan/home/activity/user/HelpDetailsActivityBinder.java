/*
 * Binds the help detail screen's scroll container, title and HTML content view into a
 * HelpDetailsActivity, with no click handling. unbind nulls all three fields and drops the target,
 * and it may be called only once.
 */
package com.lannevan.home.activity.user;

import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HelpDetailsActivityBinder<T extends HelpDetailsActivity> implements Unbinder {
  protected T target;

  public HelpDetailsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The layout's view at tv_content must be an HtmlTextView, or the typed lookup reports an
    // error.
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
