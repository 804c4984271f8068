/*
 * Each bind call builds a ScreeningPhotoViewBinder for the target from finder and source and
 * returns it as the Unbinder released in onDestroyView.
 */
package com.lannevan.home.fragment.screening;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreeningPhotoFragment_ViewBinder implements ViewBinder<ScreeningPhotoFragment> {

	@Override
	public Unbinder bind(Finder finder, ScreeningPhotoFragment target, Object source) {
		return new ScreeningPhotoViewBinder<ScreeningPhotoFragment>(target, finder, source);
	}
}
