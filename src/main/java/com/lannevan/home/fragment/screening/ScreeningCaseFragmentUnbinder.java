/*
 * Binds ScreeningCaseFragment's three RecyclerViews and routes clicks on the confirm and cancel
 * views to onViewClicked. unbind undoes all of it. The listeners are DebouncingOnClickListener
 * instances, so rapid repeat taps are dropped. unbind nulls the fields, detaches both listeners
 * and drops target, and calling it again throws.
 */
package com.lannevan.home.fragment.screening;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;

public class ScreeningCaseFragmentUnbinder<T extends ScreeningCaseFragment> implements Unbinder {

	protected T target;

	/**
	 * Kept so that unbind can detach the listeners set here.
	 */
	private View cancelView, confirmView;

	public ScreeningCaseFragmentUnbinder(final T target, Finder finder, Object source) {

		this.target = target;

		target.listHousetype = finder.findRequiredViewAsType(source, R.id.list_housetype, "field 'listHousetype'", RecyclerView.class);
		target.listHousearea = finder.findRequiredViewAsType(source, R.id.list_housearea, "field 'listHousearea'", RecyclerView.class);
		target.listDstyle = finder.findRequiredViewAsType(source, R.id.list_dstyle, "field 'listDstyle'", RecyclerView.class);

		cancelView = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
		cancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		confirmView = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
		confirmView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

	}

	@Override
	public void unbind() {

		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.listHousetype = null;
		target.listHousearea = null;
		target.listDstyle = null;

		// Detaching the listeners stops any later tap from reaching the fragment after unbind.
		cancelView.setOnClickListener(null);
		cancelView = null;

		confirmView.setOnClickListener(null);
		confirmView = null;

		this.target = null;
	}
}
