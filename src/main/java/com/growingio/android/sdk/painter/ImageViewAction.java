/*
 * Delivers a loaded bitmap to an ImageView and reports the outcome to a callback, but only while
 * the weakly held view is still alive; Painter decides when complete or error runs.
 */
package com.growingio.android.sdk.painter;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Puts the image into an ImageView, unless the view is gone, and tells the callback.
 */
class ImageViewAction extends Action {
    /**
     * Held weakly so a pending load does not keep the view, and through it its activity, from
     * being collected.
     */
    private final WeakReference<ImageView> mTarget;
    private final Callback mCallback;

    ImageViewAction(Painter painter, Request request, ImageView target, Callback callback) {
        super(painter, request);
        mTarget = new WeakReference<>(target);
        // A null callback is replaced by an EmptyCallback, so complete and error never need a null
        // check.
        mCallback = callback == null ? new Callback.EmptyCallback() : callback;
    }

    @Override
    void complete(RequestHandler.Result result) {
        ImageView target = mTarget.get();
        if (target != null) {
            target.setImageBitmap(result.getBitmap());
            mCallback.onSuccess();
        }
    }

    @Override
    public void error(Exception e) {
        // When the view is gone the error is dropped and the callback is not told.
        if (mTarget.get() != null) {
            mCallback.onError(e);
        }
    }

    @Override
    Object getTarget() {
        return mTarget.get();
    }
}
