// Stand-in for DiscreteScrollView's older name of its orientation (see DSVOrientation).
package com.yarolegovich.discretescrollview;

public final class Orientation {
    public static final DSVOrientation HORIZONTAL = DSVOrientation.HORIZONTAL;

    private Orientation() {
    }
}
