/*
 * Each bind call builds a ScreeningConsViewBinder for the target from finder and source and
 * returns it as the Unbinder that onDestroyView later calls.
 */
package com.lannevan.home.fragment.screening;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreeningConsFragment_ViewBinder implements ViewBinder<ScreeningConsFragment> {

	@Override
	public Unbinder bind(Finder finder, ScreeningConsFragment target, Object source) {
		return new ScreeningConsViewBinder<ScreeningConsFragment>(target, finder, source);
	}
}
