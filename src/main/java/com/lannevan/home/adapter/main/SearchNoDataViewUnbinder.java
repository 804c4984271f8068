/*
 * Fills seven fields of a SearchNoDataAdapter.ViewHolder from the given source: a ChildListView,
 * an ImageView, four TextViews and a clickable LinearLayout. unbind nulls each field and then
 * drops the holder, so the binding is single-use.
 */
package com.lannevan.home.adapter.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.view.ChildListView;

public class SearchNoDataViewUnbinder<T extends SearchNoDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchNoDataViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The list id must resolve to the project's ChildListView type, not just any list view, or the
    // lookup fails naming 'listView'.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ChildListView.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLookNum = finder.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvCollNum = finder.findRequiredViewAsType(source, R.id.tv_coll_num, "field 'tvCollNum'", TextView.class);
    target.linClick = finder.findRequiredViewAsType(source, R.id.lin_click, "field 'linClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice hits this check, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.imgHead = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvLookNum = null;
    target.tvCollNum = null;
    target.linClick = null;

    this.target = null;
  }
}
