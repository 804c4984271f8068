/*
 * Each bind call returns a new ScreeningCaseFragmentUnbinder, which does the view lookups and
 * click wiring when constructed and undoes them on unbind.
 */
package com.lannevan.home.fragment.screening;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreeningCaseFragment_ViewBinder implements ViewBinder<ScreeningCaseFragment> {

	@Override
	public Unbinder bind(Finder finder, ScreeningCaseFragment target, Object source) {
		return new ScreeningCaseFragmentUnbinder<ScreeningCaseFragment>(target, finder, source);
	}
}
