/*
 * Collects an optional placeholder for one Request, then into shows it and hands an
 * ImageViewAction to Painter.enqueue.
 */
package com.growingio.android.sdk.painter;

import android.widget.ImageView;

/**
 * Builds one image request.
 */
public class RequestCreator {
    private final Painter mPainter;
    private final Request mRequest;
    /**
     * Zero means no placeholder.
     */
    private int mPlaceholderResId;

    RequestCreator(Painter painter, Request request) {
        mPainter = painter;
        mRequest = request;
    }

    public RequestCreator placeholder(int placeholderResId) {
        mPlaceholderResId = placeholderResId;
        return this;
    }

    public void into(ImageView target, Callback callback) {
        // Set before enqueue, so a memory-cache hit replaces it at once with the bitmap.
        if (mPlaceholderResId != 0) {
            target.setImageResource(mPlaceholderResId);
        }
        mPainter.enqueue(new ImageViewAction(mPainter, mRequest, target, callback));
    }
}
