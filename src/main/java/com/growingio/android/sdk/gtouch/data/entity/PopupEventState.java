package com.growingio.android.sdk.gtouch.data.entity;

/**
 * How often a popup was shown to the current user, when last, and whether it was clicked.
 */
public class PopupEventState {
    private final int mId;
    private final int mShowCount;
    private final long mShowTimestamp;
    private final boolean mIsClick;

    public PopupEventState(int id, int showCount, long showTimestamp, boolean isClick) {
        mId = id;
        mShowCount = showCount;
        mShowTimestamp = showTimestamp;
        mIsClick = isClick;
    }

    public int getId() {
        return mId;
    }

    public int getShowCount() {
        return mShowCount;
    }

    public long getShowTimestamp() {
        return mShowTimestamp;
    }

    public boolean isClick() {
        return mIsClick;
    }
}
