package com.lannevan.home;

/**
 * The app's styleables, by number: the attrs are pinned to these ids in res/values/public.xml.
 */
public final class AppAttrs {
	public static final class styleable {
		/** TagsLayout: 0 tagVerticalSpacing, 1 tagHorizontalSpacing (dimensions). */
		public static final int[] TagsLayout = { 0x7f0100fc, 0x7f0100fd };
	}
}
