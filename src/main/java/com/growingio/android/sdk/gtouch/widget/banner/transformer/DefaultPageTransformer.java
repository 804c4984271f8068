/*
 * Leaves all three position hooks empty, so applying this transformer changes no property of any
 * page.
 */
package com.growingio.android.sdk.gtouch.widget.banner.transformer;

import android.view.View;

/**
 * Plain sliding: pages keep their look.
 */
public class DefaultPageTransformer extends BasePageTransformer {
    @Override
    public void handleInvisiblePage(View page, float position) {
    }

    @Override
    public void handleLeftPage(View page, float position) {
    }

    @Override
    public void handleRightPage(View page, float position) {
    }
}
