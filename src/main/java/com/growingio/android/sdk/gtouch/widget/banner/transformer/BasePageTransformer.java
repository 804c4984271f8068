/*
 * Routes ViewPager page transforms by page position: transformPage sends each page to one of three
 * abstract handlers, one for off-screen pages, one for [-1,0] and one for (0,1].
 * getPageTransformer picks a concrete subclass from a TransitionEffect value.
 */
package com.growingio.android.sdk.gtouch.widget.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 抽象的 PageTransformer, 封装默认实现
 *
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		// Position is the page's offset from the selected page in page widths; e.g. -0.3 means 30%
		// scrolled off to the left, so it goes to handleLeftPage.
		if (position < -1) { // [-Infinity,-1)，position < -1
			this.handleInvisiblePage(page, position);
		} else if (position <= 0) { // [-1,0]，position <= 0
			this.handleLeftPage(page, position);
		} else if (position <= 1) { // (0,1]，position <= 1
			this.handleRightPage(page, position);
		} else { // (1,+Infinity]
			this.handleInvisiblePage(page, position);
		}
	}

	/**
	 * 处理屏幕外的页面
	 *
	 * @param page
	 * @param position
	 */
	public abstract void handleInvisiblePage(View page, float position);

	/**
	 * 处理左侧页面
	 *
	 * @param page
	 * @param position
	 */
	public abstract void handleLeftPage(View page, float position);

	/**
	 * 处理右侧页面
	 *
	 * @param page
	 * @param position
	 */
	public abstract void handleRightPage(View page, float position);

	public static BasePageTransformer getPageTransformer(TransitionEffect transitionEffect) {
		BasePageTransformer basePageTransformer;
		switch (transitionEffect) {
		case DEFAULT:
			basePageTransformer = new DefaultPageTransformer();
			break;
		case ALPHA:
			basePageTransformer = new AlphaPageTransformer();
			break;
		// Any effect other than DEFAULT and ALPHA falls back to DefaultPageTransformer; a null
		// effect throws NullPointerException at the switch.
		default:
			basePageTransformer = new DefaultPageTransformer();
			break;
		}
		return basePageTransformer;
	}
}
