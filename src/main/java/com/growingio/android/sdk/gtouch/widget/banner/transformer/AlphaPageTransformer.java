/*
 * Fades banner pages by position: invisible pages get alpha 0, and left and right pages move
 * linearly between MIN_ALPHA and full opacity.
 */
package com.growingio.android.sdk.gtouch.widget.banner.transformer;

import android.view.View;

/**
 * Pages fade out as they slide away.
 */
public class AlphaPageTransformer extends BasePageTransformer {
    private static final float MIN_ALPHA = 0.4f;

    @Override
    public void handleInvisiblePage(View page, float position) {
        page.setAlpha(0);
    }

    @Override
    public void handleLeftPage(View page, float position) {
        // Example: position -0.5 gives 0.4 + 0.6 × 0.5 = 0.7; position 0 gives 1 and position -1
        // gives 0.4.
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 + position));
    }

    @Override
    public void handleRightPage(View page, float position) {
        // Mirrors the left case: position 0.5 gives 0.7 and position 1 gives 0.4.
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - position));
    }
}
