package com.growingio.android.sdk.painter;

import android.support.annotation.NonNull;

/**
 * Reports the outcome of a request to the caller.
 */
public interface Callback {
    /**
     * Called when the request has completed successfully.
     */
    void onSuccess();

    /**
     * Called when the request has failed.
     */
    void onError(@NonNull Throwable e);

    /**
     * No-op implementation for callers that do not need the result.
     */
    class EmptyCallback implements Callback {
        public EmptyCallback() {
        }

        public void onSuccess() {
        }

        public void onError(@NonNull Throwable e) {
        }
    }
}
