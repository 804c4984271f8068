/*
 * Each bind call returns a new DecorateFragmentUnbinder, which looks up the target's views when
 * built and clears them on unbind.
 */
package com.lannevan.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DecorateFragment_ViewBinder implements ViewBinder<DecorateFragment>{

	@Override
	public Unbinder bind(Finder finder, DecorateFragment target, Object source) {
		return new DecorateFragmentUnbinder<DecorateFragment>(target, finder, source);
	}
}
