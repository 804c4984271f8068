// Stand-in for DiscreteScrollView's scale transformer: the centred item is full size, items
// further away shrink down to the minimum scale (Builder.setMinScale) one item width off centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private float mMinScale = 0.8f;

    /**
     * position: the item's distance from the centre in item sizes (0 = centred).
     */
    public void transformItem(View item, float position) {
        float closeness = 1 - Math.min(1f, Math.abs(position));
        float scale = mMinScale + (1 - mMinScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer mTransformer = new ScaleTransformer();

        /**
         * The minimum scale.
         */
        public Builder setMinScale(float minScale) {
            mTransformer.mMinScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
