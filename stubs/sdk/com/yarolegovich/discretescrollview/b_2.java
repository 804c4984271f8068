package com.yarolegovich.discretescrollview;

/**
 * Stand-in for DiscreteScrollView's orientation under its shrunk name (see DSVOrientation).
 */
public final class b_2 {
    public static final DSVOrientation HORIZONTAL = DSVOrientation.HORIZONTAL;

    private b_2() {
    }
}
