/*
 * Fetches a request's URL with a blocking OkHttp call and decodes the body into a Bitmap, turning
 * an unsuccessful status, a missing body or undecodable bytes into an IOException; Painter calls
 * load on its worker threads.
 */
package com.growingio.android.sdk.painter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Loads and decodes the image of a request.
 */
class RequestHandler {
    /**
     * Connecting and reading each give up after ten seconds, which execute reports as an
     * IOException.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    Result load(Request request) throws IOException {
        // Try-with-resources closes the response, and with it the body, on every path, including
        // the throws.
        try (Response response = mClient.newCall(new okhttp3.Request.Builder().url(request.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            // decodeStream returns null when the bytes are not a decodable image, which the next
            // check turns into an error.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) {
                throw new IOException("Can not decode " + request.url);
            }
            return new Result(bitmap);
        }
    }

    static final class Result {
        private final Bitmap mBitmap;

        Result(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        Bitmap getBitmap() {
            return mBitmap;
        }
    }
}
