/*
 * Binds DecorateFragment's listView and reList from the given source and clears them again in
 * unbind. The constructor fails through findRequiredViewAsType when a view is absent. unbind nulls
 * target, so a second call throws instead of running twice.
 */
package com.lannevan.home.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class DecorateFragmentUnbinder<T extends DecorateFragment> implements Unbinder {
	protected T target;

	public DecorateFragmentUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
		target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'",
				MyRefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.listView = null;
		target.reList = null;
		this.target = null;
	}
}
