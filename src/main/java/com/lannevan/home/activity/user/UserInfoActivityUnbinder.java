/*
 * Binds UserInfoActivity's three display views into its fields and routes clicks on three other
 * views to target.onViewClicked, then undoes both in unbind. None of the click views is stored on
 * the activity, so the activity identifies them by the View passed in. unbind may run once; the
 * nulled target makes a second call throw.
 */
package com.lannevan.home.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.CircleImageView;

public class UserInfoActivityUnbinder<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  private View linBackView;

  private View relHeadView;

  private View relNameView;

  public UserInfoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view must be a CircleImageView in the layout, or the lookup throws.
    target.imgUser = finder.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    // lin_back, rel_head and rel_name get listeners only; their references are kept here solely so
    // unbind can detach them.
    view = finder.findRequiredView(source, R.id.lin_back, "method 'onViewClicked'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_head, "method 'onViewClicked'");
    relHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_name, "method 'onViewClicked'");
    relNameView = view;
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
    target.imgUser = null;
    target.tvNickName = null;

    // Detaching each listener drops the captured target from that view.
    linBackView.setOnClickListener(null);
    linBackView = null;
    relHeadView.setOnClickListener(null);
    relHeadView = null;
    relNameView.setOnClickListener(null);
    relNameView = null;

    this.target = null;
  }
}
