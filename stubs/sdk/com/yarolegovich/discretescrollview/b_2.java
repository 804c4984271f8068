// Stand-in for DiscreteScrollView's orientation under its shrunk name (see DSVOrientation).
package com.yarolegovich.discretescrollview;

public final class b_2 {
    public static final DSVOrientation HORIZONTAL = DSVOrientation.HORIZONTAL;

    private b_2() {
    }
}
