package com.yarolegovich.discretescrollview;

/**
 * Stand-in for DiscreteScrollView's older name of its orientation (see DSVOrientation).
 */
public final class Orientation {
    public static final DSVOrientation HORIZONTAL = DSVOrientation.HORIZONTAL;

    private Orientation() {
    }
}
